/*
 * Binds each favourite bill to a view holder and keeps one selected index, selectedPosition, which
 * every row's check-box listener reads and writes. A bind sets the box from that index. A check
 * moves the index to the holder's current adapter position and rebinds the previously selected row
 * so its box clears. An uncheck resets the index to NO_POSITION. Each change goes to
 * FavoriteBillListener together with the bill, while a tap on the row starts BillListActivity with
 * the bill and the "isFromFav" flag.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageCache;

import com.allenex.easypay.R;
import com.allenex.easypay.activities.BillListActivity;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.response.FavoriteBill;

import java.util.List;

/**
 * Rows of favourite bills. A tap on a row opens BillListActivity for that bill. The check box
 * selects one bill at a time and reports each check or uncheck to the context, which must
 * implement FavoriteBillListener.
 */
public class FavoriteBillsAdapter extends RecyclerView.Adapter<FavoriteBillsAdapter.FavoriteViewHolder> {
    private List<FavoriteBill> favBills;
    private Context context;
    private FavoriteBillListener listener;
    private SettingsStore languageHelper;
    /**
     * NO_POSITION means no bill is selected. It is the state at construction and after the
     * selected box is unchecked.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public FavoriteBillsAdapter(List<FavoriteBill> favBills, Context context) {
        this.favBills = favBills;
        this.context = context;
        // If the context lacks FavoriteBillListener, this cast throws ClassCastException when the
        // adapter is built.
        this.listener = (FavoriteBillListener) context;
        languageHelper = new SettingsStore(context);
    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_fav_bill, parent, false);
        return new FavoriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FavoriteViewHolder holder, int position) {
        FavoriteBill bill = favBills.get(position);
        holder.nameView.setText(languageHelper.isEnglish() ? bill.nameEN : bill.nameAR);
        holder.accountView.setText(bill.billingAccount);
        // The logo comes from the cache the biller screens fill; otherwise the placeholder.
        Bitmap bitmap = ImageCache.loadBitmap(context, bill.imageName);
        if (bitmap != null) holder.logoView.setImageBitmap(bitmap);
        else holder.logoView.setImageDrawable(context.getDrawable(R.drawable.ic_empty_biller));
        // The listener is detached before setChecked, so restoring a recycled box neither reports
        // a change nor moves the selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(position == selectedPosition);
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The position is read when the box changes, not taken from the bound position,
            // because inserts or removals since binding can have shifted the row.
            int pos = holder.getAdapterPosition();
            int previous = selectedPosition;
            selectedPosition = isChecked ? pos : RecyclerView.NO_POSITION;
            // Example: with row 2 selected, checking row 5 sets selectedPosition to 5 and rebinds
            // row 2. Row 2 then shows unchecked, because 2 no longer matches, and with its
            // listener detached during that bind it reports nothing.
            if (isChecked && previous != RecyclerView.NO_POSITION) notifyItemChanged(previous);
            listener.onFavoriteBillUpdated(isChecked, pos, favBills.get(pos));
        });
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, BillListActivity.class);
            intent.putExtra("isFromFav", true);
            // The bill is looked up at tap time by the holder's current position, for the same
            // reason as the check box.
            intent.putExtra("favoriteBill", favBills.get(holder.getAdapterPosition()));
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return favBills.size();
    }

    class FavoriteViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView nameView;
        TextView accountView;
        CheckBox checkBox;

        FavoriteViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_biller_logo);
            nameView = itemView.findViewById(R.id.tv_biller_name);
            accountView = itemView.findViewById(R.id.tv_billing_account);
            checkBox = itemView.findViewById(R.id.cb_select);
        }
    }

    public interface FavoriteBillListener {
        void onFavoriteBillUpdated(boolean isChecked, int position, FavoriteBill favoriteBill);
    }
}
