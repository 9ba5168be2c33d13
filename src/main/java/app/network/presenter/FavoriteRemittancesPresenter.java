/*
 * Fetches the user's favourite remittances and removes one by ID. Both use the same asynchronous
 * steps: check connectivity, register a one-shot local receiver for an action name, start
 * MyService with a POST ServiceRequest that carries that action as requestAction, then show
 * loading. The matching receiver unregisters itself on its first broadcast, clears loading and
 * reads the reply from the myServicePayload extra. Both request bodies carry the session token
 * from UserSession.
 */
package app.network.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allenex.easypay.R;
import com.allenex.easypay.models.gen.Token;
import com.allenex.easypay.models.request.RemoveFavRq;
import com.allenex.easypay.models.response.FavoriteRem;
import com.allenex.easypay.services.MyService;

import java.util.Arrays;

import app.ui.contract.FavoriteRemovalView;
import app.databinding.UserSession;
import app.util.AppUtils;
import app.util.ServiceRequest;
import com.allenex.easypay.helper.ApiConstants;
import com.google.gson.Gson;

public class FavoriteRemittancesPresenter {

    private FavoriteRemovalView view;
    private Gson gson;
    private Context context;

    public FavoriteRemittancesPresenter(Context context) {
        this.context = context;
        // The hosting Context is cast to FavoriteRemovalView, so it must implement that interface
        // or construction fails with ClassCastException.
        this.view = (FavoriteRemovalView) context;
        this.gson = new Gson();
    }

    public void loadFavoriteRemittances() {
        if (!AppUtils.isNetworkAvailable(this.context)) {
            view.showError(context.getString(R.string.msg_no_internet));
            return;
        }

        // The receiver is registered before the service starts, so it is already listening when a
        // reply arrives; its filter string matches the requestAction extra set below.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(favoritesReceiver, new IntentFilter("getFavRemittances"));

        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setUrl(ApiConstants.GET_FAV_REMITTANCES);
        serviceRequest.setMethod("POST");
        // The body is only the session token, wrapped in Token and serialised to JSON.
        serviceRequest.setBody(gson.toJson(new Token(UserSession.getInstance().getSessionToken())));

        Intent intent = new Intent(context, MyService.class);

        intent.putExtra("REQUEST_PACKAGE", serviceRequest);
        intent.putExtra("requestAction", "getFavRemittances");

        view.setLoading(true);
        this.context.startService(intent);
    }

    public void removeFavoriteRemittance(int favRemittanceId) {
        if (!AppUtils.isNetworkAvailable(context)) {
            view.showError(context.getString(R.string.msg_no_internet));
            return;
        }

        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(removeReceiver, new IntentFilter("removeFavRemittance"));

        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setUrl(ApiConstants.REMOVE_FAV_REMITTANCE);
        serviceRequest.setMethod("POST");
        // RemoveFavRq pairs the session token with the ID of the favourite to delete.
        serviceRequest.setBody(gson.toJson(new RemoveFavRq(UserSession.getInstance().getSessionToken(), favRemittanceId)));

        Intent intent = new Intent(context, MyService.class);

        intent.putExtra("REQUEST_PACKAGE", serviceRequest);
        intent.putExtra("requestAction", "removeFavRemittance");

        view.setLoading(true);
        context.startService(intent);
    }

    private BroadcastReceiver favoritesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first makes the receiver one-shot, so each load call needs its own
            // registration.
            LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(favoritesReceiver);

            view.setLoading(false);
            String payload = intent.getStringExtra("myServicePayload");
            if (payload != null) {
                // The payload is parsed as a JSON array, and Arrays.asList gives a fixed-size list
                // backed by that array. A null payload only clears loading and shows no message.
                FavoriteRem[] favoriteRems = gson.fromJson(payload, FavoriteRem[].class);
                view.onFavoriteRemittancesLoaded(Arrays.asList(favoriteRems));
            }
        }
    };

    private BroadcastReceiver removeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(removeReceiver);
            view.setLoading(false);

            String payload = intent.getStringExtra("myServicePayload");
            // Any non-null payload counts as a completed removal and is not parsed; the success
            // text goes through onRemoveError. A null payload shows msg_null_response.
            if (payload != null)
                view.onRemoveError(context.getString(R.string.msg_fav_del_successfully));
            else
                view.showError(context.getString(R.string.msg_null_response));
        }
    };
}
