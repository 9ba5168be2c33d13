/*
 * Concrete binding for the sender details layout. mapBindings fills a 13-slot array using the id
 * table, with slot 0 as the root, and the private constructor casts each slot to its view type for
 * the parent. The layout binds no variables, so the dirty flag only records whether the one empty
 * pass scheduled by invalidateAll has run.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allenex.easypay.R;

public class SenderInfoBindingImpl extends SenderInfoBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 12. For example, tv_amount lands in slot 9 and becomes the parent's
     * tvAmount argument.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_footer_bg, 1);
        sViewsWithIds.put(R.id.card_sender_info, 2);
        sViewsWithIds.put(R.id.tv_sender_name, 3);
        sViewsWithIds.put(R.id.tv_mobile_number, 4);
        sViewsWithIds.put(R.id.tv_national_id, 5);
        sViewsWithIds.put(R.id.card_amount_info, 6);
        sViewsWithIds.put(R.id.label_amount, 7);
        sViewsWithIds.put(R.id.tv_currency, 8);
        sViewsWithIds.put(R.id.tv_amount, 9);
        sViewsWithIds.put(R.id.btn_add_to_easy_pay, 10);
        sViewsWithIds.put(R.id.btn_skip, 11);
        sViewsWithIds.put(R.id.guideline3, 12);
    }
    // dirty flags
    private long mDirtyFlags = -1L;

    public SenderInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SenderInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order. The buttons in slots 10 and 11 go first, and the
        // root in slot 0 is passed eighth as rootLayout.
        super(bindingComponent, root, 0
            , (Button) bindings[10]
            , (Button) bindings[11]
            , (CardView) bindings[6]
            , (CardView) bindings[2]
            , (Guideline) bindings[12]
            , (ImageView) bindings[1]
            , (TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
        );
        // The parent constructor assigns rootLayout, so it already holds slot 0 when its tag is
        // cleared here.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a pass just resets the flag, and
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Scheduled only after the flag is set, so the executeBindings it triggers finds a pass
        // pending.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) { return false; }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
