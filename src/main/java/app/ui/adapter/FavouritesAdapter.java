/*
 * Shows one grid cell per favourite, with only its name bound. The view holder is its own click
 * listener, set once when the holder is created. On a tap it reads the holder's current adapter
 * position, so a reused holder opens the favourite it is showing now.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allenex.easypay.R;
import com.allenex.easypay.activities.CreateRemittanceActivity;
import com.allenex.easypay.models.response.FavoriteRem;

import java.util.List;

/**
 * Grid cells of the money-transfer screen, one per favourite remittance. A tap opens
 * CreateRemittanceActivity filled in from the favourite ("fav_rem").
 */
public class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.FavouriteViewHolder> {
    private List<FavoriteRem> favourites;
    private Context context;

    public FavouritesAdapter(List<FavoriteRem> favourites, Context context) {
        this.favourites = favourites;
        this.context = context;
    }

    @Override
    public FavouriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.grid_item_favourite, parent, false);

        return new FavouriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FavouriteViewHolder holder, int position) {
        // Only the name is rebound, since the click handler finds its item by position and needs
        // nothing stored on the holder.
        holder.nameView.setText(favourites.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return favourites.size();
    }

    class FavouriteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;

        FavouriteViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            // Set once here rather than in onBindViewHolder, because onClick looks up its item at
            // tap time and needs no bound data.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, CreateRemittanceActivity.class);
            // getAdapterPosition is the holder's place in the current list, so the intent carries
            // the favourite that is bound at the moment of the tap.
            intent.putExtra("fav_rem", favourites.get(getAdapterPosition()));
            context.startActivity(intent);
        }
    }
}
