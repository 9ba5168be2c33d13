/*
 * Abstract holder for the remittance details screen, exposing an included sender info binding, the
 * CoordinatorLayout root and a Toolbar. The included binding is registered with
 * setContainedBinding() right after it is stored, making this binding its container. The subclass
 * relies on this field being set before it calls invalidateAll().
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RemittanceDetailsBaseBinding extends ViewDataBinding {
    public final SenderInfoBinding remittanceDetailsContent;
    public final CoordinatorLayout coordinatorLayout;
    public final Toolbar toolbar;

    protected RemittanceDetailsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SenderInfoBinding remittanceDetailsContent,
        CoordinatorLayout coordinatorLayout, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.remittanceDetailsContent = remittanceDetailsContent;
        setContainedBinding(this.remittanceDetailsContent);
        this.coordinatorLayout = coordinatorLayout;
        this.toolbar = toolbar;
    }
}
