/*
 * Submits a cash-by-code request through the background service and reports completion or an error
 * to the view. The caller builds the request, and this presenter fills in the session token and a
 * timestamp before serializing it. requestCashByCode registers the receiver for "cashByCode"
 * before starting the service, and the receiver unregisters itself when the reply arrives. The
 * context must implement CompletionView.
 */
package app.network.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.ApiConstants;
import com.allenex.easypay.models.gen.StatusMsgRs;
import com.allenex.easypay.models.v3.CashByCodeRq;
import com.allenex.easypay.services.MyService;

import app.databinding.UserSession;
import app.ui.contract.CompletionView;
import app.util.AppUtils;
import app.util.ServiceRequest;

public class CashByCodePresenter {

    private Context context;
    private CompletionView view;
    private com.google.gson.Gson gson;

    private BroadcastReceiver cashReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first means each request handles one reply; a new call registers
            // again.
            LocalBroadcastManager.getInstance(context.getApplicationContext())
                    .unregisterReceiver(cashReceiver);
            view.setLoading(false);

            String payload = intent.getStringExtra("myServicePayload");
            String errMsg;

            if (payload != null) {
                StatusMsgRs response = gson.fromJson(payload, StatusMsgRs.class);

                // Status 0 is the only success case and calls onComplete; any other status shows
                // the server's statsDesc text.
                if (response.status == 0) {
                    view.onComplete();
                    return;
                }

                errMsg = response.statsDesc;
            } else {
                // A null payload is reported with the generic error string.
                errMsg = context.getString(R.string.general_error);
            }

            view.showError(errMsg);
        }
    };

    public CashByCodePresenter(Context context) {
        this.context = context;
        this.view = (CompletionView) context;
        this.gson = new com.google.gson.Gson();
    }


    public void requestCashByCode(CashByCodeRq request) {

        if (!AppUtils.isNetworkAvailable(context)) {
            view.showError(context.getString(R.string.msg_no_internet));
            return;
        }

        // Registration happens only after the connectivity check passes and before startService,
        // so the reply is not missed.
        LocalBroadcastManager
                .getInstance(context.getApplicationContext())
                .registerReceiver(cashReceiver, new IntentFilter("cashByCode"));

        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setUrl(ApiConstants.cashByCodeUrl);
        serviceRequest.setMethod("POST");

        // These two fields are written into the caller's own request object, overwriting any
        // values it already held, before it is turned into JSON.
        request.sessionToken = UserSession.getInstance().getSessionToken();
        request.trxDate = AppUtils.currentTimeMillis();

        serviceRequest.setBody(gson.toJson(request));

        Intent intent = new Intent(context, MyService.class);
        intent.putExtra("REQUEST_PACKAGE", serviceRequest);
        intent.putExtra("requestAction", "cashByCode");
        // Loading is switched on just before the service starts and is cleared in the receiver.
        view.setLoading(true);

        context.startService(intent);
    }


}
