/*
 * Shows transactions in a list, one row per trx with the recipient's name and account and the
 * amount. It keeps its own reference to the list it also hands to ArrayAdapter, and it reads rows
 * from that list by position. A row layout is inflated only when no recycled view is given.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allenex.easypay.R;
import com.allenex.easypay.models.amr.trx;

import java.util.List;

public class TransactionAdapter extends ArrayAdapter<trx> {
    private List<trx> transactions;
    private Context context;

    /**
     * The resource id goes to ArrayAdapter, but getView always inflates list_item_transaction
     * instead.
     */
    public TransactionAdapter(Context context, int resource, List<trx> transactions) {
        super(context, resource, transactions);
        this.context = context;
        this.transactions = transactions;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        // A recycled row is reused as is, and all three text views are overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_transaction, container, false);
        }
        trx transaction = transactions.get(position);
        TextView merchantName = convertView.findViewById(R.id.tv_merchant_name);
        TextView accountView = convertView.findViewById(R.id.tv_account);
        TextView amountView = convertView.findViewById(R.id.tv_amount);
        // transaction.to must be non-null, or this line throws.
        merchantName.setText(transaction.to.getName());
        accountView.setText(transaction.to.getAccount());
        amountView.setText(transaction.amount);

        return convertView;
    }
}
