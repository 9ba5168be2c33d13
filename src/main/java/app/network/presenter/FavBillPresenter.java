/*
 * Adds or updates a favorite bill through the background service, each with its own receiver and
 * action ("addFavBill", "updateFavBill"). addFavBill checks connectivity and required fields and
 * then hands the built request to sendAddFavBill, which registers the receiver and starts the
 * service. updateFavBill registers and starts directly, without those checks. Each receiver
 * unregisters itself when its reply arrives, and the context must implement SessionView.
 */
package app.network.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.ApiConstants;
import com.allenex.easypay.models.BillPayment.AddingFavBillRq;
import com.allenex.easypay.models.BillPayment.UpdatingFavBiller;
import com.allenex.easypay.services.MyService;

import app.databinding.UserSession;
import app.ui.contract.SessionView;
import app.util.AppUtils;
import app.util.ServiceRequest;

public class FavBillPresenter {
    private Context context;
    private SessionView view;
    private com.google.gson.Gson gson;

    private BroadcastReceiver addFavReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering here means each add call handles one reply.
            LocalBroadcastManager.getInstance(context.getApplicationContext())
                    .unregisterReceiver(addFavReceiver);
            view.setLoading(false);

            String payload = intent.getStringExtra("myServicePayload");

            // Any non-null payload leads to onSessionExpired without the payload being read; a
            // null payload shows the add-failed message.
            if (payload != null) {
                view.onSessionExpired();

            } else
                view.showError(context.getString(R.string.msg_fav_adding_failed));
        }
    };

    private BroadcastReceiver updateFavReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(context.getApplicationContext())
                    .unregisterReceiver(updateFavReceiver);
            view.setLoading(false);

            String payload = intent.getStringExtra("myServicePayload");

            // Any non-null payload counts as a successful update and calls onLoaded; the payload
            // itself is not read.
            if (payload != null) {
                view.onLoaded();

            } else
                view.showError(context.getString(R.string.msg_fav_updated_failed));
        }
    };

    public FavBillPresenter(Context context) {
        this.context = context;
        this.view = (SessionView) context;
        this.gson = new com.google.gson.Gson();
    }

    /**
     * Takes a request that addFavBill has already checked; it registers the receiver before
     * startService so the reply is not missed.
     */
    private void sendAddFavBill(AddingFavBillRq request) {
        LocalBroadcastManager
                .getInstance(context.getApplicationContext())
                .registerReceiver(addFavReceiver, new IntentFilter("addFavBill"));

        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setUrl(ApiConstants.addFavBillUrl);
        serviceRequest.setMethod("POST");
        serviceRequest.setBody(gson.toJson(request));

        Intent intent = new Intent(context, MyService.class);
        intent.putExtra("REQUEST_PACKAGE", serviceRequest);
        intent.putExtra("requestAction", "addFavBill");
        view.setLoading(true);

        context.startService(intent);
    }

    /**
     * Only billerCode is always required; customerId, phone and email are checked only when
     * isNewBiller is true.
     */
    public void addFavBill(
            boolean isNewBiller,
            String billAlias,
            String customerName,
            String customerId,
            String phone,
            String email, String billerCode) {
        if (!AppUtils.isNetworkAvailable(context)) {
            view.showError(context.getString(R.string.msg_no_internet));
            return;
        }

        // The request is built before validation, so it is simply dropped when validation fails.
        AddingFavBillRq request = new AddingFavBillRq(billerCode,
                UserSession.getInstance().getSessionToken(), billAlias, customerName, customerId, phone, email);
        // Because && binds tighter than ||, this reads as: billerCode missing, or (isNewBiller and
        // any of customerId, phone or email empty). With isNewBiller false, billerCode "X" and an
        // empty phone, the request is sent.
        if (billerCode == null || billerCode.isEmpty() ||
                isNewBiller && (customerId == null || customerId.isEmpty()
                        || phone.isEmpty() ||
                        email.isEmpty())) {
            view.showError(context.getString(R.string.msg_missing_fields));
            return;
        }

        sendAddFavBill(request);
    }

    /**
     * Unlike addFavBill, this performs no connectivity or field checks and sends whatever values
     * it is given, along with billId.
     */
    public void updateFavBill(String customerName, String customerId, String phone, String email, int billId) {

        LocalBroadcastManager
                .getInstance(context.getApplicationContext())
                .registerReceiver(updateFavReceiver, new IntentFilter("updateFavBill"));

        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setUrl(ApiConstants.updateFavBillUrl);
        serviceRequest.setMethod("POST");
        serviceRequest.setBody(gson.toJson(new UpdatingFavBiller(UserSession.getInstance().getSessionToken(), customerName, customerId, phone, email, billId)));

        Intent intent = new Intent(context, MyService.class);
        intent.putExtra("REQUEST_PACKAGE", serviceRequest);
        intent.putExtra("requestAction", "updateFavBill");
        // Loading is switched on here and cleared by updateFavReceiver.
        view.setLoading(true);

        context.startService(intent);
    }

}
