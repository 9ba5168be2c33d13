/*
 * Fills each row from the bill at that position in the array held here. A recycled row is reused
 * when one is offered; otherwise the resource is inflated. The amount and fee lines wrap the raw
 * values between a label and the currency hint from string resources. The description takes the
 * English or Arabic message, depending on the language setting read through SettingsStore when the
 * adapter is built.
 */
package app.shared.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.amr.billPaymentInquiryRs;

/**
 * One row per bill of an inquiry: amount, fee and the bill's message in the app's language.
 */
public class BillListAdapter extends ArrayAdapter<billPaymentInquiryRs.inqBillRs.Bill> {
    /**
     * getView indexes this array by position, so it must be the same array the superclass was
     * built with, or rows and counts disagree.
     */
    private billPaymentInquiryRs.inqBillRs.Bill[] bills;
    private Context context;
    private int resource;
    private SettingsStore languageHelper;

    public BillListAdapter(Context context, int resource, billPaymentInquiryRs.inqBillRs.Bill[] bills) {
        super(context, resource, bills);
        this.context = context;
        this.resource = resource;
        this.bills = bills;
        // The language choice is read through this store on every bind, so a change of setting
        // shows on the next redraw.
        languageHelper = new SettingsStore(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resource, container, false);
        }
        billPaymentInquiryRs.inqBillRs.Bill bill = bills[position];
        TextView amountView = convertView.findViewById(R.id.tv_amount);
        TextView feesView = convertView.findViewById(R.id.tv_fees);
        TextView descView = convertView.findViewById(R.id.tv_desc);
        // Example: an amount of 150 gives the amount label, 150 and the currency hint, separated
        // by single spaces. The fee line below uses the same pattern with its own label.
        amountView.setText(String.format("%s %s %s", context.getString(R.string.label_amount), bill.amount, context.getString(R.string.hint_amount)));
        feesView.setText(String.format("%s %s %s", context.getString(R.string.fees_amount), bill.fee, context.getString(R.string.hint_amount)));
        descView.setText(languageHelper.isEnglish() ? bill.enMsg : bill.arMsg);
        return convertView;
    }
}
