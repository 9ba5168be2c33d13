/*
 * Fetches the user's balance through the background service, sending the session token as the
 * body. The result is stored in UserSession and passed to the view together with the index given
 * at construction. requestBalance registers the receiver for "balanceInq" before starting the
 * service, and the receiver unregisters itself when the reply arrives. Any exception thrown while
 * parsing the reply is caught and ends in the balance-update error message.
 */
package app.network.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.ApiConstants;
import com.allenex.easypay.models.gen.BalanceRs;
import com.allenex.easypay.models.gen.Token;
import com.allenex.easypay.services.MyService;

import app.databinding.UserSession;
import app.ui.contract.ResultView;
import app.util.AppUtils;
import app.util.ServiceRequest;

public class BalanceInquiryPresenter {

    private Context context;
    private ResultView view;
    private com.google.gson.Gson gson;
    /**
     * Index supplied by the caller and returned unchanged with each result, so the view can tell
     * which item asked.
     */
    private int itemIndex;

    private BroadcastReceiver balanceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(context.getApplicationContext())
                    .unregisterReceiver(balanceReceiver);
            view.setLoading(false);

            String payload = intent.getStringExtra("myServicePayload");

            // A null payload skips parsing and goes straight to the error message at the bottom.
            if (payload != null) {
                try {
                    BalanceRs response = gson.fromJson(payload, BalanceRs.class);

                    // If the parse yields null, the method returns without calling either onResult
                    // or showError.
                    if (response != null) {
                        // The same String.valueOf text is stored in the session and sent to the
                        // view, so both show the same value.
                        UserSession.getInstance().setBalance(String.valueOf(response.amount));
                        view.onResult(String.valueOf(response.amount), itemIndex);
                    }

                    // Returning here keeps a handled reply from reaching showError below; only a
                    // null payload or a caught exception gets there.
                    return;

                } catch (Exception ignored) {
                }
            }

            view.showError(context.getString(R.string.msg_error_balance_update));
        }
    };

    public BalanceInquiryPresenter(Context context, int index) {
        this.context = context;
        this.view = (ResultView) context;
        this.gson = new com.google.gson.Gson();
        this.itemIndex = index;
    }

    public void requestBalance() {

        // With no connection the view gets the no-internet message, and neither the receiver nor
        // the loading state is touched.
        if (!AppUtils.isNetworkAvailable(context)) {
            view.showError(context.getString(R.string.msg_no_internet));
            return;
        }

        LocalBroadcastManager
                .getInstance(context.getApplicationContext())
                .registerReceiver(balanceReceiver, new IntentFilter("balanceInq"));
        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setUrl(ApiConstants.balanceInquiryUrl);
        serviceRequest.setBody(gson.toJson(new Token(UserSession.getInstance().getSessionToken())));

        Intent intent = new Intent(context, MyService.class);
        intent.putExtra("REQUEST_PACKAGE", serviceRequest);
        intent.putExtra("requestAction", "balanceInq");
        view.setLoading(true);

        context.startService(intent);
    }
}
