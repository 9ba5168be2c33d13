/*
 * Fills one history row for each bill payment in the list passed in. getView reuses or inflates
 * the row, looks up the transaction by position, and picks the English or Arabic biller name from
 * SettingsStore. It shows the amount between a label and the currency hint, and the date string as
 * it arrives. The click listener captures that position, so the context's onBillPaymentSelected
 * receives an index into the same list the caller holds.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.BillPayment.BillTrx;

import java.util.List;

/**
 * Rows of past bill payments: biller, amount and date. A tap on a row reports its position to the
 * context, which must implement TransactionClickListener.
 */
public class BillTrxAdapter extends ArrayAdapter<BillTrx> {
    private List<BillTrx> transactions;
    private Context context;
    private int resource;
    private TransactionClickListener listener;
    private SettingsStore languageHelper;

    public BillTrxAdapter(Context context, int resource, List<BillTrx> transactions) {
        super(context, resource, transactions);
        this.context = context;
        this.resource = resource;
        this.transactions = transactions;
        // If the context does not implement TransactionClickListener, this cast throws
        // ClassCastException at construction rather than on the first tap.
        this.listener = (TransactionClickListener) context;
        languageHelper = new SettingsStore(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resource, container, false);
        }
        BillTrx transaction = transactions.get(position);
        TextView billerName = convertView.findViewById(R.id.tv_biller_name);
        TextView amountView = convertView.findViewById(R.id.tv_amount);
        TextView dateView = convertView.findViewById(R.id.tv_date_time);
        billerName.setText(languageHelper.isEnglish() ? transaction.enName : transaction.arName);
        amountView.setText(String.format("%s %s %s", context.getString(R.string.label_amount), transaction.amount, context.getString(R.string.hint_amount)));
        // The date is shown exactly as stored on the transaction, with no parsing or formatting
        // here.
        dateView.setText(transaction.trxDateTime);
        // The listener is replaced on every bind, so a recycled row reports the position it now
        // shows, not the one it was first drawn for.
        convertView.setOnClickListener(v -> listener.onBillPaymentSelected(position));
        return convertView;
    }

    public interface TransactionClickListener {
        void onBillPaymentSelected(int position);
    }
}
