/*
 * Concrete binding for the account options layout, which has no variables and no included layouts.
 * The public constructor maps the root's views into a four-slot array, and the private one hands
 * the three buttons to the base class by slot. Construction ends by marking bindings pending and
 * asking for a rebind. executeBindings() then only clears the pending flag, since there are no
 * values to push into the views.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allenex.easypay.R;

public class AccountOptionsBinding extends AccountOptionsBaseBinding {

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
        // Slot numbers index the array that mapBindings() returns; slot 0 is the root, so these
        // three ids take 1 to 3, and the private constructor reads them back at those indexes.
        viewsWithIds.put(R.id.btn_manage_accounts, 1);
        viewsWithIds.put(R.id.btn_change_pin, 2);
        viewsWithIds.put(R.id.btn_add_account, 3);
    }

    //Constructor
    public AccountOptionsBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the slot count: the root at 0 plus the three ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private AccountOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings){
        super(bindingComponent, root, 0, ((Button) bindings[3]), ((Button) bindings[2]), ((Button) bindings[1]));
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the -1 that dirtyFlags started with by 1, so hasPendingBindings() reports true
        // until the first executeBindings().
        invalidateAll();
    }

    private final LinearLayout rootLayout;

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
