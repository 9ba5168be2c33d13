/*
 * Abstract holder for the status layout, exposing the continue-or-back button, the status icon,
 * the title and subtitle texts and the root ConstraintLayout as public final fields. The
 * constructor takes three ImageViews and two TextViews in a row. The subclass must pass each from
 * its matching slot, because a swap would still compile and expose the wrong view.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class StatusBaseBinding extends ViewDataBinding {
    public final Button continueButton;
    public final ImageView statusIcon;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final TextView subtitleText;

    protected StatusBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnContinueOrBack, ImageView ivFooterBg, ImageView ivIntroBg,
        ImageView ivStatusIcon, ConstraintLayout parent, TextView tvSubtitle,
        TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.continueButton = btnContinueOrBack;
        this.statusIcon = ivStatusIcon;
        this.rootLayout = parent;
        this.titleText = tvTitle;
        this.subtitleText = tvSubtitle;
    }
}
