/*
 * Concrete binding for the remittance details screen, whose layout includes one layout bound as a
 * SenderInfoBinding. Construction maps the root, the include and the toolbar into three slots,
 * hands them to the base class, tags the root with this binding, and then invalidates both
 * bindings. The screen counts as pending when either its own flag or the included binding is
 * pending. executeBindings() clears its own flag and then runs the included binding's pending
 * work; this binding has no variables of its own.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allenex.easypay.R;

public class RemittanceDetailsBinding extends app.databinding2.RemittanceDetailsBaseBinding {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    // Views with id
    private static final SparseIntArray viewsWithIds;

    // region *** MEMBERS *******************************************************

    // Non-zero while bindings are pending
    private long dirtyFlags = -1;

    // endregion

    static {

        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        // setIncludes(0, ...) records that the root in slot 0 holds the include tagged
        // content_remittance_details, which is bound into slot 1; the IncludedLayouts size of 3
        // matches the slot count.
        includedLayouts.setIncludes(0,
                              new String[]{"content_remittance_details"},
                              new int[]{1},
                              new int[]{R.layout.content_remittance_details});

        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 2);
    }

    // Constructors
    public RemittanceDetailsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private RemittanceDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings){
        // coordinatorLayout is stored by the base class from slot 0, so its tag can be cleared
        // here without a local field.
        super(bindingComponent, root, 1, ((SenderInfoBinding) bindings[1]), ((CoordinatorLayout) bindings[0]), ((Toolbar) bindings[2]));
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Last step, since invalidateAll() dereferences remittanceDetailsContent.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks bindings pending; hasPendingBindings() only tests against zero.
            dirtyFlags = 2;
        }
        // The included sender info binding is invalidated too, so both bindings are rebound on the
        // next pass.
        remittanceDetailsContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending included binding makes the whole screen count as pending even when this
        // binding's own flag is 0.
        if (remittanceDetailsContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared first, so an invalidateAll() during the included binding's run is not lost.
            dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(remittanceDetailsContent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) { return false; }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
