/*
 * Concrete binding for the tip entry layout. The static table maps each view id to a slot, and the
 * public constructor has mapBindings fill an 18-slot array from the inflated tree. The private
 * constructor then casts each slot into the parent's constructor. The layout binds no variables or
 * expressions, so executeBindings only clears the dirty flag that invalidateAll sets, and
 * setVariable and onFieldChange report nothing handled.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allenex.easypay.R;

public class AddTipBindingImpl extends AddTipBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id take slots 1 to 17, and slot 0 is the root, which is why mapBindings is
     * asked for 18 slots. A new id in the layout needs the next free slot here and a larger count
     * in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_error_msg, 1);
        sViewsWithIds.put(R.id.card_container, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.guideline, 4);
        sViewsWithIds.put(R.id.textView4, 5);
        sViewsWithIds.put(R.id.tv_merchant_name, 6);
        sViewsWithIds.put(R.id.tv_merchant_id, 7);
        sViewsWithIds.put(R.id.textView6, 8);
        sViewsWithIds.put(R.id.linearLayout2, 9);
        sViewsWithIds.put(R.id.sp_available_cards, 10);
        sViewsWithIds.put(R.id.textView7, 11);
        sViewsWithIds.put(R.id.et_amount, 12);
        sViewsWithIds.put(R.id.tv_tip_label, 13);
        sViewsWithIds.put(R.id.et_tip, 14);
        sViewsWithIds.put(R.id.btn_add_tip, 15);
        sViewsWithIds.put(R.id.btn_Continue, 16);
        sViewsWithIds.put(R.id.iv_footer_bg, 17);
    }

    // dirty flags
    private long mDirtyFlags = -1L;

    public AddTipBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Builds all view references in one pass over root. Passing null for sIncludes means no
        // included layouts are resolved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private AddTipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow AddTipBinding's constructor order, not slot order. For example,
        // slot 15 (btn_add_tip) goes first as btnAddTip, and slot 0, the root, is passed as
        // rootLayout.
        super(bindingComponent, root, 0
                , (Button) bindings[15]
                , (Button) bindings[16]
                , (CardView) bindings[2]
                , (ConstraintLayout) bindings[3]
                , (EditText) bindings[12]
                , (EditText) bindings[14]
                , (Guideline) bindings[4]
                , (ImageView) bindings[17]
                , (ConstraintLayout) bindings[0]
                , (LinearLayout) bindings[9]
                , (Spinner) bindings[10]
                , (TextView) bindings[5]
                , (TextView) bindings[8]
                , (TextView) bindings[11]
                , (TextView) bindings[1]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[13]
        );
        // Clears the root view's tag, then setRootTag ties this binding to root so it can be
        // retrieved from the view. invalidateAll then schedules the first, empty, binding pass.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Every method here reads and writes the flag under this object's lock, so updates from
        // different threads stay consistent. Nothing is bound, so a pass only marks the binding
        // clean.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Called after the lock is released; the pass it schedules will see the flag already set
        // to 1.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) { return false; }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
