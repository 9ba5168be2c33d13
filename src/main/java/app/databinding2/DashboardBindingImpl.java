/*
 * Finds the dashboard's views and builds the nested user-info binding for the parent binding. The
 * include table places the user-info binding at slot 2, inside the view at slot 1. The id table
 * maps the other views to slots 3 to 19, and mapBindings fills a 20-element array from both
 * tables. Invalidation and pending checks cover this binding and the nested one. executeBindings
 * clears the flags, then runs the nested binding; no variable is bound.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allenex.easypay.R;

public class DashboardBindingImpl extends DashboardBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty slots: the root is 0, the card holding the include is 1, the included binding is
        // 2, and the id-mapped views are 3 to 19.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // The first argument, 1, names the view that contains the include, not the slot of the
        // include itself.
        sIncludes.setIncludes(
            1, new String[] {"user_info_layout"},
            new int[] {2}, new int[] {R.layout.user_info_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_footer_bg, 3);
        // Slot 4 reaches the parent as its divider parameter.
        sViewsWithIds.put(R.id.view, 4);
        sViewsWithIds.put(R.id.card_bill_payment, 5);
        sViewsWithIds.put(R.id.iv_logo_bill, 6);
        sViewsWithIds.put(R.id.tv_title_bill, 7);
        sViewsWithIds.put(R.id.card_scan_to_pay, 8);
        sViewsWithIds.put(R.id.iv_logo_scan, 9);
        sViewsWithIds.put(R.id.tv_title_scan, 10);
        sViewsWithIds.put(R.id.card_money_transfer, 11);
        sViewsWithIds.put(R.id.iv_logo_remittance, 12);
        sViewsWithIds.put(R.id.tv_title_remittance, 13);
        sViewsWithIds.put(R.id.cv_cash_by_code, 14);
        sViewsWithIds.put(R.id.iv_logo_cash_by_code, 15);
        sViewsWithIds.put(R.id.tv_title_cash_by_code, 16);
        sViewsWithIds.put(R.id.cv_scan_withdraw, 17);
        sViewsWithIds.put(R.id.iv_scan_withdraw, 18);
        sViewsWithIds.put(R.id.tv_scan_withdraw, 19);
    }
    private final ConstraintLayout rootLayout;

    public DashboardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private DashboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order. The bill card is bindings[5],
        // money transfer is bindings[11], scan-to-pay is bindings[8], and topUpCard gets
        // bindings[1], the card that holds the include.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (CardSummaryBaseBinding) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[4]
            );
        // Slot 1 has no entry in the id table, and its tag is cleared here just as the root's is
        // below.
        this.topUpCard.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // Invalidating the nested binding as well means that a full dashboard rebind also redraws
        // the user info.
        userInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the nested binding counts as pending here, so flushing the dashboard
        // also flushes the user info.
        if (userInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        // Flags are cleared under the lock first, and then the nested binding runs its own pending
        // pass, if it has one.
        ViewDataBinding.executeBindingsOn(userInfo);
    }
    /**
     * Starts with all bits set, and the constructor's invalidateAll then narrows it to 0x2.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) { return false; }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
