/*
 * Abstract holder for the card summary layout, exposing the refresh icon and the user name, card
 * number and balance texts as public final fields. The subclass passes these views in by slot.
 * Several parameters share a type (five TextViews, two ImageViews), so swapping arguments in the
 * subclass call would still compile but would bind the wrong views.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class CardSummaryBaseBinding extends ViewDataBinding {
    public final ImageView refreshIcon;
    public final TextView userNameText;
    public final TextView cardNumberText;
    public final TextView balanceText;

    protected CardSummaryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Guideline guideline, ImageView ivRefresh,
        ImageView ivVisaLogo, TextView labelBalance,
        TextView labelCurrency, TextView tvBalance,
        TextView tvCardNumber, TextView tvUserName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshIcon = ivRefresh;
        this.balanceText = tvBalance;
        this.cardNumberText = tvCardNumber;
        this.userNameText = tvUserName;
    }
}
