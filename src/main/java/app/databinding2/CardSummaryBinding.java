/*
 * Concrete binding for the card summary layout, which has no variables and no included layouts.
 * The public constructor maps the root and eight id'd views into a nine-slot array, and the
 * private one casts each slot to its expected type and passes it to the base class. Construction
 * then clears the root's tag, records this binding on the root and marks bindings pending.
 * executeBindings() only zeroes the flag that hasPendingBindings() reads.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allenex.easypay.R;

public class CardSummaryBinding extends CardSummaryBaseBinding {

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
        viewsWithIds.put(R.id.tv_user_name, 1);
        viewsWithIds.put(R.id.iv_visa_logo, 2);
        viewsWithIds.put(R.id.tv_card_number, 3);
        viewsWithIds.put(R.id.guideline, 4);
        viewsWithIds.put(R.id.label_balance, 5);
        viewsWithIds.put(R.id.tv_balance, 6);
        viewsWithIds.put(R.id.label_currency, 7);
        // Slot numbers follow this put order, 1 to 8, with slot 0 left for the root. The private
        // constructor reads each view back by these numbers; for example, iv_refresh comes from
        // slot 8.
        viewsWithIds.put(R.id.iv_refresh, 8);
    }

    //Constructor
    public CardSummaryBinding(DataBindingComponent bindingComponent, View root) {
        // 9 slots: the root plus the eight ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds));
    }

    private CardSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings){
        // Each slot is cast to the type the base constructor expects at that position; a slot
        // holding a different view type fails here with ClassCastException.
        super(bindingComponent, root, 0, ((Guideline) bindings[4]), ((ImageView) bindings[8]), ((ImageView) bindings[2]), ((TextView) bindings[5]), ((TextView) bindings[7]), ((TextView) bindings[6]), ((TextView) bindings[3]), ((TextView) bindings[1]));
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Ends construction with dirtyFlags at 1 and a rebind requested, replacing the -1 the
        // field started with.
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
