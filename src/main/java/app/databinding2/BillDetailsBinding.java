package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allenex.easypay.R;

/**
 * Binding for the bill details screen; it counts as pending while either its own flags or the
 * included binding's state say so.
 */
public class BillDetailsBinding extends app.databinding2.BillDetailsBaseBinding {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    // Views with id
    private static final SparseIntArray viewsWithIds;

    // region *** MEMBERS *******************************************************

    // Non-zero while bindings are pending
    private long dirtyFlags = -1;

    // endregion

    static {

        // Three slots: 0 is the coordinator root, 1 the included fragment_bill_details binding, 2
        // the toolbar. The size must equal the count given to mapBindings.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        // The include sits inside the view at slot 0, and its binding is stored at slot 1.
        includedLayouts.setIncludes(0,
                              new String[]{"fragment_bill_details"},
                              new int[]{1},
                              new int[]{R.layout.fragment_bill_details});

        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 2);
    }

    // Constructors
    public BillDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the highest slot index, 2, plus one, matching IncludedLayouts(3).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }
    private BillDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings){
        // Each cast must match the slot layout above; a different view type at an index throws
        // ClassCastException here.
        super(bindingComponent, root, 1, (BillPaymentDetailBinding) bindings[1],((CoordinatorLayout) bindings[0]), ((Toolbar) bindings[2]));
        this.coordinatorLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Runs last because invalidateAll() dereferences billDetailsContent, which super has just stored.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks bindings pending. hasPendingBindings() only compares against zero, so the
            // exact value has no other effect here.
            dirtyFlags = 2;
        }
        // Called outside the lock, so this binding's monitor is never held while calling into the
        // included binding.
        billDetailsContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Also pending when only the included binding is, so a change there is not missed.
        if (billDetailsContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the included binding runs, so an invalidateAll() arriving meanwhile leaves the
            // flags set rather than being wiped.
            dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(billDetailsContent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) { return false; }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
