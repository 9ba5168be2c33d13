/*
 * Concrete binding for the status layout, which has no variables and no included layouts. The
 * public constructor maps the root and six id'd views into a seven-slot array, and the private one
 * casts each slot and hands it to the base class. It then clears the root's tag, records this
 * binding on the root and marks bindings pending. executeBindings() only resets the flag that
 * hasPendingBindings() reads.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allenex.easypay.R;

public class StatusBinding extends StatusBaseBinding {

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
        viewsWithIds.put(R.id.iv_footer_bg, 1);
        viewsWithIds.put(R.id.iv_intro_bg, 2);
        viewsWithIds.put(R.id.iv_status_icon, 3);
        viewsWithIds.put(R.id.tv_title, 4);
        viewsWithIds.put(R.id.tv_subtitle, 5);
        // Slots 1 to 6 follow this order, with the root at 0, so the button is slot 6. The title
        // is slot 4, even though the super call reads it after the subtitle.
        viewsWithIds.put(R.id.btn_Continue_or_back, 6);
    }

    //Constructor
    public StatusBinding(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root plus six ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }

    private StatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings){
        super(bindingComponent, root, 0, ((Button) bindings[6]), ((ImageView) bindings[1]), ((ImageView) bindings[2]), ((ImageView) bindings[3]), ((ConstraintLayout) bindings[0]), ((TextView) bindings[5]), ((TextView) bindings[4]));
        // rootLayout is the base class field set from slot 0 by the super call.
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
