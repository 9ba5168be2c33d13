/*
 * Declares the abstract view binding for a tip entry screen. It exposes as final fields the tip
 * button, the amount and tip fields, the card spinner, the merchant and error labels and the root
 * layout. A subclass passes the inflated views to the protected constructor. That constructor
 * hands the binding component, root and observable-field count to ViewDataBinding, then stores the
 * views that callers use.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class AddTipBinding extends ViewDataBinding {
  public final Button btnAddTip;

  public final EditText etAmount;

  public final EditText etTip;

  public final ConstraintLayout rootLayout;

  public final Spinner spinnerAvailableCards;

  public final TextView tvErrorMsg;

  public final TextView tvMerchantId;

  public final TextView tvMerchantName;

  public final TextView tvTipLabel;

  /**
   * Receives the layout's views in a fixed positional order. Several arguments share a type, so a
   * swapped argument still compiles but binds the wrong view; subclasses must keep this order
   * exactly.
   */
  protected AddTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddTip, Button btnContinue, CardView cardContainer, ConstraintLayout container,
      EditText etAmount, EditText etTip, Guideline guideline, ImageView ivFooterBg,
      ConstraintLayout rootLayout, LinearLayout linearLayout2, Spinner spinnerAvailableCards,
      TextView textView4, TextView textView6, TextView textView7, TextView tvErrorMsg,
      TextView tvMerchantId, TextView tvMerchantName, TextView tvTipLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddTip = btnAddTip;
    this.etAmount = etAmount;
    this.etTip = etTip;
    this.rootLayout = rootLayout;
    this.spinnerAvailableCards = spinnerAvailableCards;
    this.tvErrorMsg = tvErrorMsg;
    this.tvMerchantId = tvMerchantId;
    this.tvMerchantName = tvMerchantName;
    this.tvTipLabel = tvTipLabel;
  }
}
