/*
 * Feeds a list of billers to an AdapterView, showing each biller's name in the chosen language and
 * its icon. getView reuses recycled rows, then takes the icon from ImageCache when it is there.
 * Otherwise it starts a background task that downloads and decodes the icon, sets it on the row
 * and saves it to the cache. Billers with no image URL get a fixed placeholder drawable.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ImageCache;
import app.util.ImageDownloader;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.BillPayment.Biller;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class BillerAdapter extends BaseAdapter {

    private List<Biller> billers;
    private Context context;
    /**
     * Read on every getView to choose between enName and arName.
     */
    private SettingsStore languageHelper;


    public BillerAdapter(Context context, List<Biller> services) {
        this.billers = services;
        this.context = context;
        languageHelper = new SettingsStore(context);
    }

    @Override
    public int getCount() {
        // The list is held by reference, so its current size is what the view sees.
        return billers.size();
    }

    @Override
    public Object getItem(int position) {
        return billers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {

        // A recycled row keeps its old views and icon, and only a null convertView is inflated
        // fresh.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.services_list_item, container, false);
        }

        Biller service = billers.get(position);
        TextView title = convertView.findViewById(R.id.service_name);
        ImageView imageView = convertView.findViewById(R.id.service_icon);

        title.setText(languageHelper.isEnglish() ? service.enName : service.arName);
        if (service.image != null) {
            Bitmap bitmap = ImageCache.loadBitmap(context,service.image);
            // On a cache miss the row's icon is left as it is until the task finishes.
            if(bitmap == null)
            {
                // The task carries the URL and the row view so that it can both set and cache the
                // result.
                BillerImageParams params = new BillerImageParams();
                params.imageUrl = service.image;
                params.convertView = convertView;
                new BillerImageLoadTask().execute(params);
            }else
            {
                imageView.setImageBitmap(bitmap);
            }

        } else {
            // A missing URL skips both the cache and the download.
            imageView.setImageDrawable(context.getDrawable(R.drawable.ic_empty_biller));
        }
        return convertView;
    }

    /**
     * Carries the input (URL and row) into the background task and the decoded bitmap back to the
     * UI thread.
     */
    private class BillerImageParams {
        String imageUrl;
        View convertView;
        Bitmap bitmap;
    }

    private class BillerImageLoadTask extends AsyncTask<BillerImageParams, Void, BillerImageParams> {
        @Override
        protected BillerImageParams doInBackground(BillerImageParams... asyncTaskParam) {
            // Only the first argument is read, and execute is always called with exactly one.
            BillerImageParams param = asyncTaskParam[0];
            String urlDisplay = param.imageUrl;
            try {
                InputStream in = ImageDownloader.fetchImage(urlDisplay);
                // decodeStream yields null for data it cannot decode, and onPostExecute skips such
                // a result.
                param.bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
                // The stack trace is the only record of the failure, and the row keeps its current
                // icon.
                param = null;
            }
            return param;
        }

        @Override
        protected void onPostExecute(BillerImageParams param) {
            // param is null when the download failed
            if (param != null && param.bitmap != null) {

                // Looks the ImageView up again from the stored row, on the UI thread where
                // onPostExecute runs.
                ImageView imageView = param.convertView.findViewById(R.id.service_icon);
                imageView.setImageBitmap(param.bitmap);
                // Cached only after a successful decode, so the next getView for this URL skips
                // the download.
                ImageCache.saveBitmap(context,param.imageUrl,param.bitmap);
            }
        }
    }
}
