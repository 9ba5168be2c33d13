/*
 * Locates the account-adding screen's views and hands them to the parent binding. A static table
 * puts the root at slot 0, the included content binding at slot 1 and the toolbar at slot 2, and
 * mapBindings fills a three-element array from it. State is one dirty-flag word: invalidateAll
 * sets it and requests a rebind, hasPendingBindings checks it and the nested binding, and
 * executeBindings clears it and then runs the nested binding.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allenex.easypay.R;

public class AddAccountBindingImpl extends AddAccountBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits inside the root view at slot 0, and its binding fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(
            0, new String[] {"content_add_new_account"},
            new int[] {1}, new int[] {R.layout.content_add_new_account});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public AddAccountBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AddAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order, so bindings[0], the root,
        // arrives as coordinatorLayout.
        super(bindingComponent, root, 1
            , (AddCardBaseBinding) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // Clears the root view's tag before setRootTag stores this binding on it.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // The nested binding is invalidated too, so a full rebind also covers the included
        // content.
        contentAddAccount.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (contentAddAccount.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(contentAddAccount);
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces it with 0x2 at once.
     * Any nonzero value means a pass is pending.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) { return false; }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
