/*
 * Locates the amount-entry screen's views and passes them to the parent binding. The root sits at
 * slot 0, the included content binding at slot 1 and the toolbar, found by id, at slot 2.
 * invalidateAll marks this binding and the nested one dirty, hasPendingBindings reports either
 * one, and executeBindings clears the flag before running the nested binding.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allenex.easypay.R;

public class AmountToPayBindingImpl extends AmountToPayBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots. The content layout is included under the root at slot 0, and its binding
        // lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(
            0, new String[] {"content_amount_to_pay"},
            new int[] {1}, new int[] {R.layout.content_amount_to_pay});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public AmountToPayBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AmountToPayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order decides the casts: slot 1 becomes contentAmountToPay and
        // slot 0, the root, becomes coordinatorLayout.
        super(bindingComponent, root, 1
            , (AddTipBinding) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // Drops the root view's existing tag so that setRootTag can store this binding there.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty, so the first pass runs even though no variable was ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        contentAmountToPay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the nested binding counts as pending here as well.
        if (contentAmountToPay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(contentAmountToPay);
    }
    /**
     * The initial all-ones value is overwritten to 0x2 by invalidateAll in the constructor body.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) { return false; }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
