/*
 * Binds favourite remittances to view holders and tracks one selected index in selectedPosition,
 * which every row's check-box listener shares. A bind sets the box from that index. A check stores
 * the holder's current adapter position and rebinds the previously checked row, and an uncheck
 * clears the index to NO_POSITION. A tap anywhere on a row toggles its box, so both gestures reach
 * the same listener and the context's onFavoriteRemittanceResult.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allenex.easypay.R;
import com.allenex.easypay.models.response.FavoriteRem;

import java.util.List;

/**
 * Rows of saved favourite remittances, one of which can be checked at a time. Checking or
 * unchecking a row is reported to the context, which must implement FavoriteRemListener.
 */
public class FavoriteRemAdapter extends RecyclerView.Adapter<FavoriteRemAdapter.FavoriteRemViewHolder> {
    private List<FavoriteRem> favourites;
    private Context context;
    private FavoriteRemListener listener;
    private int selectedPosition = RecyclerView.NO_POSITION;

    public FavoriteRemAdapter(List<FavoriteRem> favourites, Context context) {
        this.favourites = favourites;
        this.context = context;
        // If the context does not implement FavoriteRemListener, the cast throws
        // ClassCastException at construction.
        this.listener = (FavoriteRemListener) context;
    }

    @Override
    public FavoriteRemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_item_fav_remittance, parent, false);

        return new FavoriteRemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FavoriteRemViewHolder holder, int position) {
        FavoriteRem favourite = favourites.get(position);
        holder.nameView.setText(favourite.getName());
        // The mobile number follows its label after a single space, as the getter returns it.
        holder.mobileView.setText(String.format("%s %s", context.getString(R.string.label_mobile_number), favourite.getMobile()));
        // The listener is detached while the recycled box is set, so binding reports nothing.
        holder.selectBox.setOnCheckedChangeListener(null);
        holder.selectBox.setChecked(position == selectedPosition);
        holder.selectBox.setOnCheckedChangeListener((button, checked) -> {
            // The position is read when the box changes rather than captured at bind time, since
            // rows may have moved since binding.
            int pos = holder.getAdapterPosition();
            int previous = selectedPosition;
            selectedPosition = checked ? pos : RecyclerView.NO_POSITION;
            // Checking a row unchecks the one checked before it.
            if (checked && previous != RecyclerView.NO_POSITION)
                notifyItemChanged(previous);
            // The remittance is looked up by the current position, so the listener gets the item
            // the row now shows.
            listener.onFavoriteRemittanceResult(checked, pos, favourites.get(pos));
        });
    }

    @Override
    public int getItemCount() {
        return favourites.size();
    }

    class FavoriteRemViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView mobileView;
        CheckBox selectBox;

        FavoriteRemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            mobileView = itemView.findViewById(R.id.tv_mobile_number);
            selectBox = itemView.findViewById(R.id.cb_select);
            // toggle fires the box's change listener, so a tap on the row selects or clears
            // exactly as a tap on the box does.
            itemView.setOnClickListener(view -> selectBox.toggle());
        }
    }

    public interface FavoriteRemListener {
        void onFavoriteRemittanceResult(boolean isSelected, int position, FavoriteRem favoriteRem);
    }
}
