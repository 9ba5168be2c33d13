/*
 * Concrete binding for the registration layout, with no variables and no included layouts. The
 * public constructor maps the root and eight id'd views into a nine-slot array, and the private
 * one passes them to the base class in parameter order, not slot order. It then clears the root's
 * tag, records this binding on the root and marks bindings pending. Because nothing is bound,
 * executeBindings() only zeroes the pending flag.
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

public class RegisterBinding extends RegisterBaseBinding {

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
        viewsWithIds.put(R.id.tl_mobile, 1);
        viewsWithIds.put(R.id.et_mobile, 2);
        viewsWithIds.put(R.id.tl_nid, 3);
        viewsWithIds.put(R.id.et_nid, 4);
        viewsWithIds.put(R.id.tl_card, 5);
        viewsWithIds.put(R.id.et_card_num, 6);
        viewsWithIds.put(R.id.btn_register, 7);
        // Slots 1 to 8 come from this order, with slot 0 for the root: the mobile field and its
        // layout are at 2 and 1, nid at 4 and 3, the card at 6 and 5, and the buttons at 7 and 8.
        viewsWithIds.put(R.id.btn_skip, 8);
    }

    // Constructors
    public RegisterBinding(DataBindingComponent bindingComponent, View root) {
        // 9 slots: the root plus the eight ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds));
    }

    private RegisterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings){
        super(bindingComponent, root, 0, ((Button) bindings[7]), ((Button) bindings[8]), ((TextInputEditText) bindings[6]), ((TextInputEditText) bindings[2]), ((TextInputEditText) bindings[4]), ((ConstraintLayout) bindings[0]), ((TextInputLayout) bindings[5]), ((TextInputLayout) bindings[1]), ((TextInputLayout) bindings[3]));
        // rootLayout is the base class field filled from slot 0 by the super call, so this class
        // needs no root field of its own.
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
