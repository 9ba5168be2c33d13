/*
 * Abstract binding for a bill transaction list row. It keeps the amount, biller name, date-time,
 * description and fees labels as fields, filled from positional constructor arguments after the
 * three ViewDataBinding arguments.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BillTrxItemBinding extends ViewDataBinding {
  public final TextView tvAmount;

  public final TextView tvBillerName;

  public final TextView tvDateTime;

  public final TextView tvDesc;

  public final TextView tvFees;

  protected BillTrxItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAmount, TextView tvBillerName, TextView tvDateTime, TextView tvDesc,
      TextView tvFees, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAmount = tvAmount;
    this.tvBillerName = tvBillerName;
    this.tvDateTime = tvDateTime;
    this.tvDesc = tvDesc;
    this.tvFees = tvFees;
  }
}
