/*
 * Shows each own-account transfer as a single block of text. getView inflates the resource only
 * when no recycled row is offered, then casts the row itself to TextView, so the resource must be
 * a layout whose root is a TextView. The five lines are label and value pairs from string
 * resources, with the amount followed by the currency hint. The date is built from getTrxDate as a
 * millisecond timestamp through Date.toString.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allenex.easypay.R;
import com.allenex.easypay.models.OwnTransferTrx.OwnTrxsList;

import java.util.Date;
import java.util.List;

/**
 * Rows of own-account transfers: reference, amount, the two cards and the date, one per line in
 * the row's TextView.
 */
public class OwnTransferTrxAdapter extends ArrayAdapter<OwnTrxsList> {
    private List<OwnTrxsList> transactions;
    private Context context;
    private int resource;

    public OwnTransferTrxAdapter(Context context, int resource, List<OwnTrxsList> transactions) {
        super(context, resource, transactions);
        this.context = context;
        this.resource = resource;
        this.transactions = transactions;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resource, container, false);
        }
        OwnTrxsList transaction = transactions.get(position);
        TextView rowView = (TextView) convertView;
        // Example: reference 77, amount 50 and cards A and B give five lines: the reference label
        // and 77; the amount label, 50 and the hint; the from label and A; the to label and B;
        // then the date.
        rowView.setText(String.format("%s %s\n%s %s %s\n%s %s\n%s %s\n%s",
                context.getString(R.string.lbl_trx_num), transaction.getRefNum(),
                context.getString(R.string.label_amount), transaction.getAmount(), context.getString(R.string.hint_amount),
                context.getString(R.string.lbl_from_account), transaction.getSenderCard(),
                context.getString(R.string.bind_label_to_account), transaction.getReceiverCard(),
                new Date(transaction.getTrxDate()).toString()));
        return convertView;
    }
}
