/*
 * Holds references to the views of an amount-entry screen: a nested binding for its content, the
 * coordinator layout and the toolbar. The constructor only stores the views a subclass has already
 * located.
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AmountToPayBinding extends ViewDataBinding {
  public final AddTipBinding contentAmountToPay;

  public final CoordinatorLayout coordinatorLayout;

  public final Toolbar toolbar;

  protected AmountToPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AddTipBinding contentAmountToPay, CoordinatorLayout coordinatorLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentAmountToPay = contentAmountToPay;
    // Links the nested binding to this one as its container, so it is rebound together with this
    // binding.
    setContainedBinding(this.contentAmountToPay);
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
  }
}
