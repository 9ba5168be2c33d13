/*
 * Finds every view of the bill payment detail layout and hands them to the parent binding, which
 * keeps the ones callers use. A static table maps 24 view ids to slots 1 to 24, with the root at
 * slot 0. mapBindings fills a 25-element array from it, and the private constructor casts each
 * slot to its type. No layout is included and no variable is bound, so executeBindings only clears
 * the dirty flags, and setVariable and onFieldChange always return false.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allenex.easypay.R;

public class BillPaymentDetailBindingImpl extends BillPaymentDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout includes no other layout, so no nested binding is created.
        sIncludes = null;
        // Slot numbers are indexes into the bindings array. The root takes 0, so ids start at 1,
        // and the highest, 24, sets the array size of 25 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.error_message, 1);
        sViewsWithIds.put(R.id.iv_footer_bg, 2);
        sViewsWithIds.put(R.id.container_header, 3);
        sViewsWithIds.put(R.id.iv_biller_logo, 4);
        sViewsWithIds.put(R.id.tv_biller_name, 5);
        sViewsWithIds.put(R.id.card_amount_info, 6);
        sViewsWithIds.put(R.id.name_label, 7);
        sViewsWithIds.put(R.id.name, 8);
        sViewsWithIds.put(R.id.number_label, 9);
        sViewsWithIds.put(R.id.bill_number, 10);
        sViewsWithIds.put(R.id.line, 11);
        sViewsWithIds.put(R.id.amount_label, 12);
        sViewsWithIds.put(R.id.amount, 13);
        sViewsWithIds.put(R.id.fees_label, 14);
        sViewsWithIds.put(R.id.fees, 15);
        sViewsWithIds.put(R.id.line2, 16);
        sViewsWithIds.put(R.id.label_total, 17);
        sViewsWithIds.put(R.id.total, 18);
        sViewsWithIds.put(R.id.line3, 19);
        sViewsWithIds.put(R.id.label_description, 20);
        sViewsWithIds.put(R.id.description, 21);
        sViewsWithIds.put(R.id.btn_pay_now, 22);
        sViewsWithIds.put(R.id.btn_cancel, 23);
        sViewsWithIds.put(R.id.guideline3, 24);
    }
    /**
     * The root is kept here because the parent has no field for it.
     */
    private final ConstraintLayout rootLayout;

    public BillPaymentDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private BillPaymentDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, since nothing observable is bound. Each cast picks a slot by number
        // in the parent's parameter order; for example, bindings[13] is the amount view and
        // bindings[12] its label.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[23]
            , (android.widget.Button) bindings[22]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[24]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 is the root view itself, which mapBindings places first.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pass as pending. Unlike the screens with an included
                // layout, there is no nested binding to invalidate here.
                dirtyFlags = 0x1L;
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
        // Only clears the flags, because no expression writes to these views.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    /**
     * Replaced by 0x1 through the constructor's invalidateAll.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) { return false; }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
