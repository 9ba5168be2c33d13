/*
 * Lists the user's favorite bills and removes one by id, both through the background service with
 * the session token in a POST body. Each operation has its own receiver and action: "ListFavBill"
 * for loading and "removeFavBill" for deletion. Each method registers its receiver before starting
 * the service, and each receiver unregisters itself when its reply arrives, so a load and a
 * removal can be waiting at the same time. The index given at construction is returned with both
 * kinds of result.
 */
package app.network.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.ApiConstants;
import com.allenex.easypay.models.BillPayment.DeleteFavBillerRq;
import com.allenex.easypay.models.gen.Token;
import com.allenex.easypay.models.response.FavoriteBill;
import com.allenex.easypay.services.MyService;

import java.util.Arrays;

import app.databinding.UserSession;
import app.ui.contract.FavoriteBillsView;
import app.util.AppUtils;
import app.util.ServiceRequest;

public class FavBillListPresenter {

    private Context context;
    private FavoriteBillsView view;
    private com.google.gson.Gson gson;
    /**
     * Index chosen by the caller and sent back unchanged with each result and each deletion
     * message.
     */
    private int itemIndex;

    private BroadcastReceiver listReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this receiver is removed; the removal receiver stays registered if a removal is
            // still waiting.
            LocalBroadcastManager.getInstance(context.getApplicationContext())
                    .unregisterReceiver(listReceiver);

            view.setLoading(false);
            String payload = intent.getStringExtra("myServicePayload");

            if (payload != null) {
                // The JSON array is parsed into an array, and Arrays.asList wraps it in a
                // fixed-size list, so the view cannot add or remove items in that list.
                FavoriteBill[] response = gson.fromJson(payload, FavoriteBill[].class);
                view.onFavoritesLoaded(Arrays.asList(response), itemIndex);
            } else
                view.showError("Error in Retrieving Data");
        }
    };

    /**
     * Any non-null reply counts as a completed deletion, and no field of the payload is read.
     */
    private BroadcastReceiver removeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(context.getApplicationContext())
                    .unregisterReceiver(removeReceiver);
            view.setLoading(false);

            String payload = intent.getStringExtra("myServicePayload");

            // A successful deletion is reported through onError with the deletion-success message
            // and itemIndex, while a null payload goes through showError.
            if (payload != null)
                view.onError(context.getString(R.string.msg_fav_del_successfully), itemIndex);
            else
                view.showError(context.getString(R.string.msg_null_response));
        }
    };

    public FavBillListPresenter(Context context, int index) {
        this.context = context;
        this.view = (FavoriteBillsView) context;
        this.gson = new com.google.gson.Gson();
        this.itemIndex = index;
    }

    public void removeFavBill(int favBillId) {

        if (!AppUtils.isNetworkAvailable(context)) {
            view.showError(context.getString(R.string.msg_no_internet));
            return;
        }

        // Registered before startService so the removal reply is not broadcast before the receiver
        // is listening.
        LocalBroadcastManager
                .getInstance(context.getApplicationContext())
                .registerReceiver(removeReceiver, new IntentFilter("removeFavBill"));

        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setUrl(ApiConstants.removeFavBillUrl);
        serviceRequest.setMethod("POST");
        serviceRequest.setBody(gson.toJson(new DeleteFavBillerRq(UserSession.getInstance().getSessionToken(), favBillId)));

        Intent intent = new Intent(context, MyService.class);
        intent.putExtra("REQUEST_PACKAGE", serviceRequest);
        intent.putExtra("requestAction", "removeFavBill");
        // Loading is switched on here and cleared by removeReceiver.
        view.setLoading(true);

        context.startService(intent);
    }

    public void loadFavBills() {

        if (!AppUtils.isNetworkAvailable(context)) {
            view.showError(context.getString(R.string.msg_no_internet));
            return;
        }

        LocalBroadcastManager
                .getInstance(context.getApplicationContext())
                .registerReceiver(listReceiver, new IntentFilter("ListFavBill"));

        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setUrl(ApiConstants.listFavBillUrl);
        serviceRequest.setMethod("POST");
        serviceRequest.setBody(gson.toJson(new Token(UserSession.getInstance().getSessionToken())));

        Intent intent = new Intent(context, MyService.class);
        intent.putExtra("REQUEST_PACKAGE", serviceRequest);
        intent.putExtra("requestAction", "ListFavBill");
        view.setLoading(true);

        context.startService(intent);
    }
}
