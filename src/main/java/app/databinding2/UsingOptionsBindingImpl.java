/*
 * Concrete binding for the three-button options layout. mapBindings fills a 4-slot array from the
 * id table, the buttons are cast into the parent's constructor, and the root LinearLayout is kept
 * in this class. invalidateAll marks one pending pass, which executeBindings clears without
 * binding anything.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allenex.easypay.R;

public class UsingOptionsBindingImpl extends UsingOptionsBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots run in reverse of the parent's argument order: btn_using_nid is slot 3, yet it is the
     * first button argument.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btn_using_questions, 1);
        sViewsWithIds.put(R.id.btn_using_otp, 2);
        sViewsWithIds.put(R.id.btn_using_nid, 3);
    }
    // views
    private final LinearLayout rootLayout;
    // dirty flags
    private long mDirtyFlags = -1L;

    public UsingOptionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private UsingOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (Button) bindings[2]
            , (Button) bindings[1]
        );
        // Slot 0 is the root. It is stored in this class, its tag is cleared, and setRootTag links
        // it to this binding.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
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
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) { return false; }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
