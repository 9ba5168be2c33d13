/*
 * Checks a card number locally and, if it passes, asks the background service to post an add-card
 * request, then turns the service's broadcast reply into view callbacks. addCard registers the
 * receiver for the "addCard" action before starting the service. The receiver unregisters itself
 * when a reply arrives, so each call handles one reply. The context passed in is also cast to the
 * view, so it must implement ViewWithRetry.
 */
package app.network.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.ApiConstants;
import com.allenex.easypay.models.base.ValidationMsg;
import com.allenex.easypay.models.gen.StatusMsgRs;
import com.allenex.easypay.models.v3.AddCardRq;
import com.allenex.easypay.services.MyService;

import app.ui.contract.ViewWithRetry;
import app.util.AppUtils;
import app.util.ServiceRequest;

public class AddCardPresenter {

    /**
     * Used for strings, network checks and starting the service; the same object is also held as
     * the view.
     */
    private Context context;
    private ViewWithRetry view;
    private com.google.gson.Gson gson = new com.google.gson.Gson();

    private BroadcastReceiver addCardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first stops later broadcasts with the same action from reaching this
            // presenter until addCard registers again.
            LocalBroadcastManager.getInstance(context.getApplicationContext())
                    .unregisterReceiver(addCardReceiver);
            view.setLoading(false);

            // A null payload means the service sent no body, which is reported as the generic
            // error.
            String payload = intent.getStringExtra("myServicePayload");
            String errMsg;

            if (payload != null) {
                StatusMsgRs response = gson.fromJson(payload, StatusMsgRs.class);

                // Status 0 is the only success case and leads to onRetry; any other status shows
                // the server's statsDesc text instead.
                if (response.status == 0) {
                    view.onRetry();
                    return;
                }

                errMsg = response.statsDesc;
            } else {
                errMsg = context.getString(R.string.general_error);
            }

            view.showError(errMsg);
        }
    };

    public AddCardPresenter(Context context) {
        this.context = context;
        // Throws ClassCastException if the context does not implement ViewWithRetry.
        this.view = (ViewWithRetry) context;
    }

    /**
     * Checks run in a fixed order: connectivity, then presence, then length, and the first failure
     * wins. Only the length is tested, so "1234" gets msg_incorrect_card and any 16 characters
     * pass.
     */
    private ValidationMsg validateCardNumber(String cardNum) {

        if (!AppUtils.isNetworkAvailable(context))
            return new ValidationMsg(false, context.getString(R.string.msg_no_internet));

        if (cardNum == null || cardNum.isEmpty())
            return new ValidationMsg(false, context.getString(R.string.msg_missing_fields));

        if (cardNum.length() != 16)
            return new ValidationMsg(false, context.getString(R.string.msg_incorrect_card));

        return new ValidationMsg(true);
    }

    public void addCard(String cardNumber) {

        ValidationMsg msg = validateCardNumber(cardNumber);

        if (!msg.isSuccess) {
            view.showError(msg.msg);
            return;
        }

        // Registration comes before startService so the receiver is already listening when the
        // reply is broadcast.
        LocalBroadcastManager
                .getInstance(context.getApplicationContext())
                .registerReceiver(addCardReceiver, new IntentFilter("addCard"));

        ServiceRequest serviceRequest = new ServiceRequest(
                ApiConstants.addCardUrl,
                new AddCardRq(cardNumber)
        );

        Intent intent = new Intent(context, MyService.class);
        intent.putExtra("REQUEST_PACKAGE", serviceRequest);
        // Same string as the IntentFilter action above; the receiver only hears broadcasts with
        // the action "addCard".
        intent.putExtra("requestAction", "addCard");
        // Loading is switched on only after validation passes and is cleared in the receiver.
        view.setLoading(true);

        context.startService(intent);
    }
}
