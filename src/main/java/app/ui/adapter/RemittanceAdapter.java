package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allenex.easypay.R;
import com.allenex.easypay.models.remittance.Remittance;

import java.util.List;

/**
 * Rows of remittance transactions, each a single text view (the resource passed in): sent or
 * received, the remittance number, sender, amount and date.
 */
public class RemittanceAdapter extends ArrayAdapter<Remittance> {
    private List<Remittance> remittances;
    private Context context;
    private int resource;

    public RemittanceAdapter(Context context, int resource, List<Remittance> remittances) {
        super(context, resource, remittances);
        this.context = context;
        this.resource = resource;
        this.remittances = remittances;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resource, container, false);
        }
        Remittance remittance = remittances.get(position);
        // Type 1 is a remittance the user sent, type 2 one the user received.
        String type = context.getString(remittance.getType() == 2 ? R.string.label_rem_received : R.string.label_rem_sent);
        ((TextView) convertView).setText(String.format("%s  %s %s\n%s %s\n%s %s %s\n%s", type,
                context.getString(R.string.msg_rem_num), remittance.getRemNum(),
                context.getString(R.string.label_sender), remittance.getSenderName(),
                context.getString(R.string.label_amount), remittance.getAmount(), context.getString(R.string.label_currency),
                remittance.getDate()));

        return convertView;
    }
}
