/*
 * Binds a list of account statements to RecyclerView rows that show the description, amount, fee
 * and date. Each view holder looks up its four text views once, and onBindViewHolder only fills
 * them from the statement at that position. The context is kept to read the label strings used in
 * the amount and fee lines.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allenex.easypay.R;
import com.allenex.easypay.models.v3.Statement;

import java.util.Date;
import java.util.List;

public class StatementAdapter extends RecyclerView.Adapter<StatementAdapter.StatementViewHolder> {
    private List<Statement> statements;
    private Context context;

    public StatementAdapter(List<Statement> statements, Context context) {
        this.statements = statements;
        this.context = context;
    }

    @Override
    public StatementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_item_statement, parent, false);

        return new StatementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StatementViewHolder holder, int position) {
        // The list is read by reference, so the item count and content follow whatever list was
        // passed in.
        Statement statement = statements.get(position);
        holder.descriptionView.setText(statement.disc);
        // Builds "<label_amount>  <amount>  <hint_amount>" with two spaces between the parts. The
        // fee line below follows the same pattern with fees_amount and the fee value.
        holder.amountView.setText(String.format("%s  %s  %s", context.getString(R.string.label_amount), statement.amount, context.getString(R.string.hint_amount)));
        holder.feesView.setText(String.format("%s  %s  %s", context.getString(R.string.fees_amount), statement.fee, context.getString(R.string.hint_amount)));
        // trxDate is handed straight to the Date constructor, with no parsing or time-zone
        // handling here.
        Date d = new Date(statement.trxDate);
        // Date.toString gives a fixed English-format string in the device's default time zone, not
        // a localized one.
        holder.dateView.setText(d.toString());
    }

    @Override
    public int getItemCount() {
        return statements.size();
    }

    /**
     * Holds the row's four text views so that binding does not repeat the findViewById lookups.
     */
    class StatementViewHolder extends RecyclerView.ViewHolder {

        TextView descriptionView;
        TextView amountView;
        TextView feesView;
        TextView dateView;

        StatementViewHolder(View itemView) {
            super(itemView);
            descriptionView = itemView.findViewById(R.id.tv_desc);
            amountView = itemView.findViewById(R.id.tv_amount);
            feesView = itemView.findViewById(R.id.tv_fees);
            dateView = itemView.findViewById(R.id.tv_date_time);
        }

    }
}
