/*
 * Validates an internal transfer between two of the user's accounts and posts it through
 * MyService. The asynchronous reply becomes either a reference number or an error on the
 * TextResultView. transfer checks the form, sendTransferRequest checks connectivity and sends the
 * request, and transferReceiver handles the single reply broadcast and then unregisters itself.
 */
package app.network.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allenex.easypay.R;
import com.allenex.easypay.models.v3.InternalTransferRq;
import com.allenex.easypay.models.v3.InternalTransferRs;
import com.allenex.easypay.services.MyService;

import app.ui.contract.TextResultView;
import app.databinding.UserSession;
import app.util.AppUtils;
import app.util.ServiceRequest;
import com.allenex.easypay.helper.ApiConstants;
import com.google.gson.Gson;

public class InternalTransferPresenter {
    private TextResultView view;
    private Gson gson;
    private Context context;

    public InternalTransferPresenter(Context context) {
        this.context = context;
        // The Context must implement TextResultView, or this cast throws ClassCastException.
        this.view = (TextResultView) context;
        this.gson = new Gson();
    }

    public void transfer(int fromAccountIndex, int toAccountIndex, int fromAccountId, int toAccountId, String transferAmount) {
        // Index 0 on either side counts as no selection. It is reported as a missing field, the
        // same as an empty amount.
        boolean isSubmittable = (fromAccountIndex != 0) && (toAccountIndex != 0) && (transferAmount != null) && !transferAmount.isEmpty();
        if (isSubmittable) {
            // Sameness is judged by list index, not by account ID: indexes 2 and 2 are rejected,
            // while 2 and 3 go through.
            if (fromAccountIndex == toAccountIndex) {
                view.showError(this.context.getString(R.string.msg_choose_diff_accounts));
                return;
            }
            // The amount text is parsed here: "250" becomes 250.0, and unreadable text throws
            // NumberFormatException.
            sendTransferRequest(new InternalTransferRq(UserSession.getInstance().getSessionToken(), fromAccountId, toAccountId, Double.parseDouble(transferAmount)));
        } else {
            view.showError(this.context.getString(R.string.msg_missing_fields));
        }
    }

    private void sendTransferRequest(InternalTransferRq internalTransferRq) {
        if (!AppUtils.isNetworkAvailable(context)) {
            view.showError(context.getString(R.string.msg_no_internet));
            return;
        }

        // The action name matches the requestAction extra below, which ties this receiver to the
        // reply for this request.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(transferReceiver, new IntentFilter("internalTransfer"));

        ServiceRequest request = new ServiceRequest();
        request.setUrl(ApiConstants.INTERNAL_TRANSFER);
        request.setMethod("POST");
        request.setBody(gson.toJson(internalTransferRq));

        Intent intent = new Intent(context, MyService.class);
        intent.putExtra("REQUEST_PACKAGE", request);
        intent.putExtra("requestAction", "internalTransfer");

        view.setLoading(true);
        context.startService(intent);
    }

    private BroadcastReceiver transferReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering on the first broadcast keeps the receiver to one reply per transfer.
            LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(transferReceiver);
            view.setLoading(false);

            String payload = intent.getStringExtra("myServicePayload");
            if (payload != null) {
                InternalTransferRs transferRs = gson.fromJson(payload, InternalTransferRs.class);
                // Status 0 means success, and the reference number is shown as a message. Any
                // other status shows the server's statsDesc text.
                if (transferRs.status == 0) {
                    view.onMessage(transferRs.refNum);
                } else
                    view.showError(transferRs.statsDesc);
            } else
                view.showError(context.getString(R.string.general_error));
        }
    };
}
