/*
 * Requests a PIN reset that identifies the user by mobile number and national ID, and reports
 * success through onCancel of a CancelableView. resetUsingNid checks connectivity and lets
 * ResetUsingNidRq validate itself. sendResetRequest registers resetReceiver and starts MyService
 * with a POST, and the receiver unregisters itself and maps the reply status to a message.
 */
package app.network.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allenex.easypay.R;
import com.allenex.easypay.models.gen.StatusRs;
import com.allenex.easypay.models.resettingPin.ResetUsingNidRq;
import com.allenex.easypay.services.MyService;

import app.ui.contract.CancelableView;
import app.util.AppUtils;
import app.util.ServiceRequest;
import com.allenex.easypay.helper.ApiConstants;
import com.google.gson.Gson;

public class ResetNidPresenter {


    private CancelableView view;
    private Gson gson;
    private Context context;

    public ResetNidPresenter(Context context) {
        this.context = context;
        this.view = (CancelableView) context;
        this.gson = new Gson();
    }

    public void resetUsingNid(String mobileNo, String nid) {
        // Connectivity is checked before the inputs, so an offline device never reaches
        // validation.
        if (!AppUtils.isNetworkAvailable(context)) {
            view.showError(context.getString(R.string.msg_no_internet));
            return;
        }

        ResetUsingNidRq resetUsingNidRq = new ResetUsingNidRq(mobileNo, nid);
        // validate returns 0 when the request may be sent, while 1 and 2 select the card and NID
        // errors. Any other value leaves the switch without a call to the view.
        switch (resetUsingNidRq.validate()) {
            case 0:
                sendResetRequest(resetUsingNidRq);
                break;
            case 1:
                this.view.showError(context.getString(R.string.msg_incorrect_card));
                break;
            case 2:
                this.view.showError(context.getString(R.string.msg_incorrect_nid));
                break;
        }
    }

    /**
     * This is reached only after validation passes. It does no connectivity check of its own and
     * relies on the one in resetUsingNid.
     */
    private void sendResetRequest(ResetUsingNidRq resetUsingNidRq) {
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(resetReceiver, new IntentFilter("resetUsingNid"));

        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setUrl(ApiConstants.RESET_USING_NID);
        serviceRequest.setMethod("POST");
        // The validated request object itself is serialised as the JSON body.
        serviceRequest.setBody(gson.toJson(resetUsingNidRq));

        Intent intent = new Intent(context, MyService.class);

        intent.putExtra("REQUEST_PACKAGE", serviceRequest);
        intent.putExtra("requestAction", "resetUsingNid");

        view.setLoading(true);
        context.startService(intent);
    }

    private BroadcastReceiver resetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first makes this a one-shot receiver for each reset request.
            LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(resetReceiver);

            view.setLoading(false);
            String payload = intent.getStringExtra("myServicePayload");
            if (payload != null) {
                StatusRs statusRs = gson.fromJson(payload, StatusRs.class);
                // Status 0 means success, and codes 1 to 4 each map to a string resource. A code
                // outside 0 to 4 only clears loading and shows nothing.
                switch (statusRs.status) {
                    case 0:
                        view.onCancel();
                        break;
                    case 1:
                        view.showError(context.getString(R.string.msg_account_not_found));
                        break;
                    case 2:
                        view.showError(context.getString(R.string.msg_incorrect_nid));
                        break;
                    case 3:
                        view.showError(context.getString(R.string.msg_cannot_send_sms));
                        break;
                    case 4:
                        view.showError(context.getString(R.string.msg_account_inactive));
                        break;
                }
            } else
                view.showError(context.getString(R.string.general_error));
        }
    };
}
