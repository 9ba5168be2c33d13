package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allenex.easypay.R;

/**
 * Binding for transaction details; it is pending while its own flags or the included binding are.
 */
public class TransactionDetailsBinding extends app.databinding2.TransactionDetailsBaseBinding {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    // Views with id
    private static final SparseIntArray viewsWithIds;

    // region *** MEMBERS *******************************************************

    // Non-zero while bindings are pending
    private long dirtyFlags = -1;

    // endregion

    static {

        // Three slots: 0 is the root CoordinatorLayout, 1 the included
        // content_bill_transaction_details binding, 2 the toolbar.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        includedLayouts.setIncludes(0,
                              new String[]{"content_bill_transaction_details"},
                              new int[]{1},
                              new int[]{R.layout.content_bill_transaction_details});

        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 2);
    }

    // Constructors
    public TransactionDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // 3 must equal the size given to IncludedLayouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private TransactionDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings){
        super(bindingComponent, root, 1, ((BillTrxItemBinding) bindings[1]), ((Toolbar) bindings[2]));
        // The root is kept in this class, not the base, and must be assigned before invalidateAll() runs.
        this.rootLayout = ((CoordinatorLayout) bindings[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Last step, since invalidateAll() dereferences transactionDetailsContent.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks bindings pending; hasPendingBindings() only tests against zero.
            dirtyFlags = 2;
        }
        // Outside the lock, so this monitor is not held while calling into the included binding.
        transactionDetailsContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending as well when only the included binding is.
        if (transactionDetailsContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared first, so an invalidateAll() arriving while the included binding runs is not lost.
            dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(transactionDetailsContent);
    }

    private final CoordinatorLayout rootLayout;

    @Override
    public boolean setVariable(int variableId, Object variable) { return false; }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
