/*
 * Abstract holder for the bill details screen, exposing an included bill payment detail binding,
 * the CoordinatorLayout root and a Toolbar. The constructor passes the included binding to
 * setContainedBinding() right after storing it. This makes this binding the container of the
 * included one, so the included binding's rebind requests go through this binding.
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BillDetailsBaseBinding extends ViewDataBinding {
    public final BillPaymentDetailBinding billDetailsContent;
    public final CoordinatorLayout coordinatorLayout;
    public final Toolbar toolbar;

    protected BillDetailsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        BillPaymentDetailBinding billDetailsContent, CoordinatorLayout coordinatorLayout,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.billDetailsContent = billDetailsContent;
        setContainedBinding(this.billDetailsContent);
        this.coordinatorLayout = coordinatorLayout;
        this.toolbar = toolbar;
    }
}
