/*
 * Abstract binding for a sender details screen. It exposes the root layout and the amount, mobile
 * number, national id and sender name labels. Subclasses pass all inflated views to the protected
 * constructor in a fixed order.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class SenderInfoBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final TextView tvAmount;

  public final TextView tvMobileNumber;

  public final TextView tvNationalId;

  public final TextView tvSenderName;

  /**
   * Thirteen views arrive by position after the three ViewDataBinding arguments. Many TextView
   * parameters sit in a row, so a call in the wrong order still compiles; callers must follow this
   * order exactly.
   */
  protected SenderInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddToEasyPay, Button btnSkip, CardView cardAmountInfo, CardView cardSenderInfo,
      Guideline guideline3, ImageView ivFooterBg, TextView labelAmount, ConstraintLayout rootLayout,
      TextView tvAmount, TextView tvCurrency, TextView tvMobileNumber, TextView tvNationalId,
      TextView tvSenderName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tvAmount = tvAmount;
    this.tvMobileNumber = tvMobileNumber;
    this.tvNationalId = tvNationalId;
    this.tvSenderName = tvSenderName;
  }
}
