/*
 * Concrete binding for the accounts list layout, which declares no variables and no included
 * layouts. Construction maps the root and three id'd views into a four-slot array and passes the
 * button, list and spinner to the base class by slot. It then clears the root's tag, records this
 * binding on the root and marks bindings pending. executeBindings() only resets the pending flag,
 * since nothing is bound into the views.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allenex.easypay.R;

public class AccountsListBinding extends AccountsListBaseBinding {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    // Views with id
    private static final SparseIntArray viewsWithIds;

    // region *** MEMBERS *******************************************************

    // Non-zero while bindings are pending
    private long dirtyFlags = -1;

    // endregion

    static {

        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.sp_accounts, 1);
        viewsWithIds.put(R.id.btn_search, 2);
        // This order sets the slot numbers the private constructor reads: spinner 1, button 2,
        // list 3. That is why its arguments do not come in ascending slot order.
        viewsWithIds.put(R.id.rv_items, 3);
    }

    //Constructor
    public AccountsListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private AccountsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings){
        super(bindingComponent, root, 0, ((Button) bindings[2]), ((RecyclerView) bindings[3]), ((Spinner) bindings[1]));
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        // The layout tag on the root is only needed by mapBindings(), so it is cleared once the
        // views are mapped; setRootTag() then records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private final ConstraintLayout rootLayout;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Non-zero marks bindings pending until executeBindings() writes 0.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) { return false; }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
