/*
 * Maps layout resource ids to generated view-binding classes for the data-binding framework. A
 * static table turns each of 19 layout ids into a local index from 1 to 19. The single-view
 * getDataBinder uses that index to pick a case, checks that the view's tag names the same layout,
 * and builds the matching binding. Layouts missing from the table fall through to null.
 * collectDependencies adds one more mapper from the data-binding library's baseAdapters package
 * alongside this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding2.AccountOptionsBinding;
import app.databinding2.AccountsListBinding;
import app.databinding2.AddAccountBindingImpl;
import app.databinding2.AddCardBinding;
import app.databinding2.AddTipBindingImpl;
import app.databinding2.AmountToPayBindingImpl;
import app.databinding2.BillDetailsBinding;
import app.databinding2.BillPaymentDetailBindingImpl;
import app.databinding2.BillTrxItemBindingImpl;
import app.databinding2.CardSummaryBinding;
import app.databinding2.DashboardBindingImpl;
import app.databinding2.ForgetPinBinding;
import app.databinding2.RegisterBinding;
import app.databinding2.RemittanceDetailsBinding;
import app.databinding2.SenderInfoBindingImpl;
import app.databinding2.StatusBinding;
import app.databinding2.TransactionDetailsBinding;
import app.databinding2.TransferBinding;
import app.databinding2.UsingOptionsBindingImpl;

import com.allenex.easypay.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The capacity 19 matches the number of entries below. SparseIntArray.get returns 0 for a
     * missing key, so the local indices start at 1 and 0 keeps the meaning "layout not handled
     * here".
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(19);

    static {

        layoutIds.put(R.layout.activity_add_new_account, 1);

        layoutIds.put(R.layout.activity_amount_to_pay, 2);

        layoutIds.put(R.layout.activity_bill_details, 3);

        layoutIds.put(R.layout.activity_bill_trx_details, 4);

        layoutIds.put(R.layout.activity_forget_pin_options, 5);

        layoutIds.put(R.layout.activity_registration, 6);

        layoutIds.put(R.layout.activity_remittance_details, 7);

        layoutIds.put(R.layout.activity_success_new, 8);

        layoutIds.put(R.layout.content_add_new_account, 9);

        layoutIds.put(R.layout.content_amount_to_pay, 10);

        layoutIds.put(R.layout.content_bill_transaction_details, 11);

        layoutIds.put(R.layout.content_forget_pin_options, 12);

        layoutIds.put(R.layout.content_remittance_details, 13);

        layoutIds.put(R.layout.fragment_bill_details, 14);

        layoutIds.put(R.layout.fragment_home, 15);

        layoutIds.put(R.layout.fragment_internal_transfer, 16);

        layoutIds.put(R.layout.fragment_settings, 17);

        layoutIds.put(R.layout.fragment_statements, 18);

        layoutIds.put(R.layout.user_info_layout, 19);

    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The list holds exactly one dependency, so its initial capacity is 1.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {

        // For example, R.layout.fragment_home gives 15, which selects the case that expects the
        // tag "layout/fragment_home_0". Any layout id not put in the static block gives 0 and
        // skips the whole block.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A null tag is an error only for layouts in the table. An unknown layout with a null
            // tag still reaches the final return null without throwing.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the tag with one exact string, always the layout name followed by
            // "_0". Because equals is called on the literal, a tag that is not an equal String
            // fails the check the same way a wrong name does. That failure throws
            // IllegalArgumentException with the received tag in the message, instead of returning
            // null.
            switch (localizedLayoutId) {

                case 1: {
                    if ("layout/activity_add_new_account_0".equals(tag)) {
                        return new AddAccountBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_new_account is invalid. Received: " + tag);
                }

                case 2: {
                    if ("layout/activity_amount_to_pay_0".equals(tag)) {
                        return new AmountToPayBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_amount_to_pay is invalid. Received: " + tag);
                }

                case 3: {
                    if ("layout/activity_bill_details_0".equals(tag)) {
                        return new BillDetailsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_bill_details is invalid. Received: " + tag);
                }

                case 4: {
                    if ("layout/activity_bill_trx_details_0".equals(tag)) {
                        return new TransactionDetailsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_bill_trx_details is invalid. Received: " + tag);
                }

                case 5: {
                    if ("layout/activity_forget_pin_options_0".equals(tag)) {
                        return new ForgetPinBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_forget_pin_options is invalid. Received: " + tag);
                }

                case 6: {
                    if ("layout/activity_registration_0".equals(tag)) {
                        return new RegisterBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_registration is invalid. Received: " + tag);
                }

                case 7: {
                    if ("layout/activity_remittance_details_0".equals(tag)) {
                        return new RemittanceDetailsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_remittance_details is invalid. Received: " + tag);
                }

                case 8: {
                    if ("layout/activity_success_new_0".equals(tag)) {
                        return new StatusBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_success_new is invalid. Received: " + tag);
                }

                // The binding class chosen depends on the index, not on the layout name. Here
                // content_add_new_account builds AddCardBinding, so renaming a layout means
                // updating both the table entry and this tag string.
                case 9: {
                    if ("layout/content_add_new_account_0".equals(tag)) {
                        return new AddCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for content_add_new_account is invalid. Received: " + tag);
                }

                case 10: {
                    if ("layout/content_amount_to_pay_0".equals(tag)) {
                        // Index 10 pairs content_amount_to_pay with AddTipBindingImpl. A mismatch
                        // between the table and the cases would build a binding for the wrong view
                        // tree.
                        return new AddTipBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for content_amount_to_pay is invalid. Received: " + tag);
                }

                case 11: {
                    if ("layout/content_bill_transaction_details_0".equals(tag)) {
                        return new BillTrxItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for content_bill_transaction_details is invalid. Received: " + tag);
                }

                case 12: {
                    if ("layout/content_forget_pin_options_0".equals(tag)) {
                        return new UsingOptionsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for content_forget_pin_options is invalid. Received: " + tag);
                }

                case 13: {
                    if ("layout/content_remittance_details_0".equals(tag)) {
                        return new SenderInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for content_remittance_details is invalid. Received: " + tag);
                }

                case 14: {
                    if ("layout/fragment_bill_details_0".equals(tag)) {
                        return new BillPaymentDetailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bill_details is invalid. Received: " + tag);
                }

                case 15: {
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new DashboardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }

                case 16: {
                    if ("layout/fragment_internal_transfer_0".equals(tag)) {
                        return new TransferBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_internal_transfer is invalid. Received: " + tag);
                }

                case 17: {
                    if ("layout/fragment_settings_0".equals(tag)) {
                        return new AccountOptionsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
                }

                case 18: {
                    if ("layout/fragment_statements_0".equals(tag)) {
                        return new AccountsListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_statements is invalid. Received: " + tag);
                }

                case 19: {
                    if ("layout/user_info_layout_0".equals(tag)) {
                        return new CardSummaryBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for user_info_layout is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the table lookup gave 0, because every case either returns a binding
        // or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before the table lookup, so views[0] below always
        // exists.
        if (views == null || views.length == 0) {
            return null;
        }
        // For a layout in the table, only the first view's tag is checked, and a null tag throws.
        // After that check, known and unknown layouts alike end at return null, so no binding is
        // built from an array of views.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) { return 0; }

    @Override
    public String convertBrIdToString(int localId) { return null; }
}
