/*
 * Submits a withdrawal authorised by a scanned QR code and reports the outcome to a
 * ConfirmableView. withdrawByQrCode checks the form and connectivity, registers qrWithdrawReceiver
 * and starts MyService with a POST QrCodeWithdrawRq. The receiver unregisters itself on the reply
 * and calls either onConfirm or showError.
 */
package app.network.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allenex.easypay.R;
import com.allenex.easypay.models.gen.StatusMsgRs;
import com.allenex.easypay.models.v3.QrCodeWithdrawRq;
import com.allenex.easypay.services.MyService;

import app.ui.contract.ConfirmableView;
import app.databinding.UserSession;
import app.util.AppUtils;
import app.util.ServiceRequest;
import com.allenex.easypay.helper.ApiConstants;
import com.google.gson.Gson;

public class QrWithdrawPresenter {
    private ConfirmableView view;
    private Gson gson;
    private Context context;

    public QrWithdrawPresenter(Context context) {
        this.context = context;
        this.view = (ConfirmableView) context;
        this.gson = new Gson();
    }

    public void withdrawByQrCode(String qrCode, String withdrawAmount, int bankId, int selectedAccountId) {
        // Only a selected account and an amount are required, and an account ID of 0 counts as no
        // account chosen. qrCode and bankId are sent as given, with no checks.
        boolean isSubmittable = (selectedAccountId != 0) && (withdrawAmount != null) && !withdrawAmount.isEmpty();
        if (isSubmittable) {

            // Connectivity is checked only after the fields pass, so a blank form reports missing
            // fields even when the device is offline.
            if (!AppUtils.isNetworkAvailable(context)) {
                view.showError(context.getString(R.string.msg_no_internet));
                return;
            }

            LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(qrWithdrawReceiver, new IntentFilter("qrCodeWithdraw"));

            ServiceRequest request = new ServiceRequest();
            request.setUrl(ApiConstants.QR_CODE_WITHDRAW);
            request.setMethod("POST");

            // The request bundles the session token, the QR text, the bank ID, the parsed amount
            // and the time from AppUtils.currentTimeMillis. An amount of "100" is sent as 100.0,
            // and unreadable text throws NumberFormatException.
            QrCodeWithdrawRq qrCodeWithdrawRq = new QrCodeWithdrawRq(UserSession.getInstance().getSessionToken(), qrCode,
                     bankId, Double.parseDouble(withdrawAmount),AppUtils.currentTimeMillis());
            request.setBody(gson.toJson(qrCodeWithdrawRq));

            Intent intent = new Intent(context, MyService.class);
            intent.putExtra("REQUEST_PACKAGE", request);
            intent.putExtra("requestAction", "qrCodeWithdraw");

            view.setLoading(true);
            context.startService(intent);
        } else {
            view.showError(context.getString(R.string.msg_missing_fields));
        }
    }

    private BroadcastReceiver qrWithdrawReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering on the first broadcast makes this receiver serve exactly one reply per
            // submission.
            LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(qrWithdrawReceiver);
            view.setLoading(false);

            String payload = intent.getStringExtra("myServicePayload");
            if (payload != null) {
                StatusMsgRs statusMsgRs = gson.fromJson(payload, StatusMsgRs.class);
                // Status 0 is success; any other status shows the server's statsDesc.
                if (statusMsgRs.status == 0) {
                    view.onConfirm();
                } else
                    view.showError(statusMsgRs.statsDesc);
            } else {
                // A missing payload shows the generic error string.
                view.showError(context.getString(R.string.general_error));
            }
        }
    };
}
