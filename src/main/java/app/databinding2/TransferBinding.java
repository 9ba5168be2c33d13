/*
 * Concrete binding for the transfer layout, with no variables and no included layouts. The public
 * constructor maps the root and nine id'd views into a ten-slot array, and the private one casts
 * each slot and passes it to the base class in parameter order. Construction keeps the root here,
 * clears its tag, records this binding on it and marks bindings pending. executeBindings() then
 * only zeroes the pending flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allenex.easypay.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class TransferBinding extends TransferBaseBinding {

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
        viewsWithIds.put(R.id.tv_title, 1);
        viewsWithIds.put(R.id.hor_line, 2);
        viewsWithIds.put(R.id.tv_from_account, 3);
        viewsWithIds.put(R.id.sp_from_accounts, 4);
        viewsWithIds.put(R.id.tv_to_account, 5);
        viewsWithIds.put(R.id.sp_to_accounts, 6);
        viewsWithIds.put(R.id.tl_amount, 7);
        viewsWithIds.put(R.id.et_amount, 8);
        // Slots 1 to 9 follow this order, with slot 0 for the root, so the from and to spinners
        // sit at 4 and 6 and the button at 9.
        viewsWithIds.put(R.id.btn_transfer, 9);
    }

    //Constructor
    public TransferBinding(DataBindingComponent bindingComponent, View root) {
        // 10 slots: the root plus the nine ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds));
    }

    private TransferBinding(DataBindingComponent bindingComponent, View root, Object[] bindings){
        // hor_line is cast only to View, so any view type it has in the layout is accepted there.
        super(bindingComponent, root, 0, ((Button) bindings[9]),
                (TextInputEditText) bindings[8], ((View)bindings[2]), ((Spinner)bindings[4]),
                                      ((Spinner)bindings[6]),
                                      ((TextInputLayout) bindings[7]),((TextView) bindings[3]),
                                      ((TextView) bindings[1]),((TextView) bindings[5]));
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 1 with a rebind requested, so the binding reports pending until its
        // first executeBindings().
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
