/*
 * Exposes the bill payment detail views that callers fill in: amount, fees, total, bill number,
 * payer name, biller name and logo, description, and the pay and cancel buttons. The constructor
 * accepts every located view of the layout but keeps only these ten as fields. The labels, lines,
 * card, header, error message, footer image and guideline are passed in and not stored.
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

public abstract class BillPaymentDetailBinding extends ViewDataBinding {
  public final TextView amount;
  public final TextView billNumber;
  public final Button cancelButton;
  public final Button payButton;
  public final TextView description;
  public final TextView fees;
  public final ImageView billerLogo;
  public final TextView name;
  public final TextView total;
  public final TextView billerName;
  /**
   * Views are matched by position against the concrete constructor's casts, not by name. Swapping
   * two TextView parameters would still compile but would wire the wrong views.
   */
  protected BillPaymentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     TextView amount, TextView amountLabel, TextView billNumber, Button cancelButton,
                                     Button payButton, CardView cardAmountInfo, ConstraintLayout containerHeader,
                                     TextView description, TextView errorMessage, TextView fees, TextView feesLabel,
                                     Guideline guideline3, ImageView billerLogo, ImageView footerBackground,
                                     TextView labelDescription, TextView labelTotal, View line, View line2,
                                     View line3, TextView name, TextView nameLabel, TextView numberLabel,
                                     TextView total, TextView billerName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount=amount;
    this.billNumber=billNumber;
    this.cancelButton=cancelButton;
    this.payButton=payButton;
    this.description=description;
    this.fees=fees;
    this.billerLogo=billerLogo;
    this.name=name;
    this.total=total;
    this.billerName=billerName;
  }
}
