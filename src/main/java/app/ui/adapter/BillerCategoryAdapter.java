/*
 * Shows biller categories in a RecyclerView, each with a name in the chosen language and a logo,
 * and reports taps back to the host. The context passed in must implement CategoryClickListener,
 * because the constructor casts it. Each view holder keeps that listener and calls it with the
 * tapped position. Logos come from ImageCache; on a miss, a background download sets the bitmap on
 * the holder and caches it. Categories without an image URL get a placeholder.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageCache;
import app.util.ImageDownloader;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.BillPayment.BillerCategory;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class BillerCategoryAdapter
        extends RecyclerView.Adapter<BillerCategoryAdapter.CategoryViewHolder> {

    private CategoryClickListener listener;
    private List<BillerCategory> categories;
    Context context;
    SettingsStore languageHelper;

    public BillerCategoryAdapter(Context context, List<BillerCategory> categories) {
        this.categories = categories;
        this.context = context;
        languageHelper = new SettingsStore(context);
        // The cast throws ClassCastException at construction if the context does not implement
        // CategoryClickListener.
        this.listener = (CategoryClickListener) context;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_service, parent, false);
        // The listener is given to each holder once, at creation, and a holder keeps it when it is
        // reused for other positions.
        return new CategoryViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        BillerCategory category = categories.get(position);
        // The language check runs on each bind, so rebinding picks up a changed setting.
        holder.nameView.setText(languageHelper.isEnglish() ? category.enName : category.arName);
        if (category.image != null) {
            Bitmap bitmap = ImageCache.loadBitmap(context, category.image);
            // On a miss, the holder's current logo stays until the task completes.
            if (bitmap == null) {
                ImageLoadParams params = new ImageLoadParams();
                params.imageUrl = category.image;
                params.holder = holder;
                new ImageLoadTask().execute(params);
            } else {
                holder.logoView.setImageBitmap(bitmap);
            }

        } else {
            // A missing URL skips both the cache and the download.
            holder.logoView.setImageDrawable(context.getDrawable(R.drawable.ic_empty_group));
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }


    /**
     * The item view itself is the click target, and each tap becomes an adapter position.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView nameView;
        ImageView logoView;
        CategoryClickListener listener;

        CategoryViewHolder(View itemView, CategoryClickListener listener) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_service_name);
            logoView = itemView.findViewById(R.id.iv_logo);
            this.listener = listener;
            // Registered once per holder, not per bind, because the position is read at click
            // time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an item is being
            // removed or a layout is pending, and the listener receives that value unchanged.
            listener.onCategoryClick(getAdapterPosition());
        }
    }

    /**
     * Implemented by the hosting context. pos is an index into the category list given to the
     * adapter.
     */
    public interface CategoryClickListener {
        void onCategoryClick(int pos);
    }

    /**
     * Bundles the URL and target holder going in, and the decoded bitmap coming back.
     */
    private class ImageLoadParams {
        String imageUrl;
        CategoryViewHolder holder;
        Bitmap bitmap;
    }

    private class ImageLoadTask extends AsyncTask<ImageLoadParams, Void, ImageLoadParams> {
        @Override
        protected ImageLoadParams doInBackground(ImageLoadParams... asyncTaskParam) {
            // Only the first argument is read, and execute passes exactly one.
            ImageLoadParams param = asyncTaskParam[0];
            String urlDisplay = param.imageUrl;
            try {
                InputStream in = ImageDownloader.fetchImage(urlDisplay);
                // A null result from decodeStream means the bytes were not a decodable image, and
                // onPostExecute drops it.
                param.bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
                param = null;
            }
            return param;
        }

        @Override
        protected void onPostExecute(ImageLoadParams param) {
            // param is null when the download failed
            if (param != null && param.bitmap != null) {
                // Runs on the UI thread, so the holder's view can be changed here.
                param.holder.logoView.setImageBitmap(param.bitmap);
                // Stored under the URL, the same key onBindViewHolder uses to look it up.
                ImageCache.saveBitmap(context, param.imageUrl, param.bitmap);
            }
        }
    }
}
