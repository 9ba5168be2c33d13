/*
 * Concrete binding for the add-card layout, with no variables and no included layouts. The public
 * constructor maps the root plus three id'd views into a four-slot array, and the private one
 * passes them to the base class by slot. The end of construction marks bindings pending and
 * requests a rebind. Since there is nothing to bind, executeBindings() only zeroes the pending
 * flag, and hasPendingBindings() reads that flag alone.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allenex.easypay.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class AddCardBinding extends AddCardBaseBinding {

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
        viewsWithIds.put(R.id.tl_card, 1);
        viewsWithIds.put(R.id.et_card_num, 2);
        viewsWithIds.put(R.id.btn_add, 3);
    }

    //Constructor
    public AddCardBinding(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root at 0, then tl_card, et_card_num and btn_add at 1, 2 and 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private AddCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings){
        super(bindingComponent, root, 0, ((Button) bindings[3]), ((TextInputEditText) bindings[2]), ((ConstraintLayout) bindings[0]), ((TextInputLayout) bindings[1]));
        // rootLayout here is the base class field, filled from slot 0 by the super call above, so
        // it is already set when its tag is cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
