/*
 * Pays a bill through the background service, sending the session token together with the
 * epayRecId and billRef it is given. The numeric status in the reply is mapped to a paid callback
 * or an error message. payBill checks connectivity, registers the receiver for "billPaymentPay"
 * and then starts the service. The receiver unregisters itself when the reply arrives, and the
 * context must implement BillPaidView.
 */
package app.network.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.ApiConstants;
import com.allenex.easypay.models.amr.billPaymentPayRq;
import com.allenex.easypay.models.amr.billPaymentPayRs;
import com.allenex.easypay.services.MyService;

import app.databinding.UserSession;
import app.ui.contract.BillPaidView;
import app.util.AppUtils;
import app.util.ServiceRequest;

public class BillPaymentPresenter {

    private Context context;
    private BillPaidView view;
    private com.google.gson.Gson gson;

    public BillPaymentPresenter(Context context) {
        this.context = context;
        // Throws ClassCastException if the context does not implement BillPaidView.
        this.view = (BillPaidView) context;
        this.gson = new com.google.gson.Gson();
    }

    private BroadcastReceiver paymentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first means each payBill call handles one reply; later broadcasts are
            // ignored until the next call.
            LocalBroadcastManager.getInstance(context.getApplicationContext())
                    .unregisterReceiver(paymentReceiver);
            view.setLoading(false);

            String payload = intent.getStringExtra("myServicePayload");
            // Default message, kept when the payload is null or the status matches none of the
            // cases below.
            int errMsgRes = R.string.general_error;

            if (payload != null) {
                // handle application errors
                billPaymentPayRs.payBillRs rs = gson.fromJson(payload, billPaymentPayRs.payBillRs.class);

                // Uses the same status table as the inquiry reply. Status 0 passes the reply to
                // onBillPaid and returns. Codes 1 to 8 each pick their own error string, and any
                // other value keeps general_error, so status 12 shows the generic message.
                switch (rs.status) {
                    case 0:
                        view.onBillPaid(rs);
                        return;

                    case 1:
                        errMsgRes = R.string.already_paid_error;
                        break;

                    case 2:
                        errMsgRes = R.string.suspended_error;
                        break;

                    case 3:
                        errMsgRes = R.string.amount_exceeds_error;
                        break;

                    case 4:
                        errMsgRes = R.string.no_bill_error;
                        break;

                    case 5:
                        errMsgRes = R.string.no_pay_error;
                        break;

                    case 6:
                        errMsgRes = R.string.not_supported_account_error;
                        break;

                    case 7:
                        errMsgRes = R.string.not_supported_bill_error;
                        break;

                    case 8:
                        errMsgRes = R.string.no_match_error;
                        break;
                }
            }

            view.showError(context.getString(errMsgRes));
        }
    };

    public void payBill(String epayRecId, String billRef) {

        if (!AppUtils.isNetworkAvailable(context)) {
            view.showError(context.getString(R.string.msg_no_internet));
            return;
        }

        // Registration comes before startService so the reply cannot be broadcast before the
        // receiver is listening.
        LocalBroadcastManager
                .getInstance(context.getApplicationContext())
                .registerReceiver(paymentReceiver, new IntentFilter("billPaymentPay"));

        billPaymentPayRq request = new billPaymentPayRq();
        request.sessionToken = UserSession.getInstance().getSessionToken();
        request.epayRecId = epayRecId;
        request.billRef = billRef;

        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setUrl(ApiConstants.billPaymentPayUrl);
        serviceRequest.setMethod("POST");
        serviceRequest.setBody(gson.toJson(request));

        Intent intent = new Intent(context, MyService.class);
        intent.putExtra("REQUEST_PACKAGE", serviceRequest);
        intent.putExtra("requestAction", "billPaymentPay");
        // Loading is switched on just before the request starts and cleared in the receiver.
        view.setLoading(true);

        context.startService(intent);
    }
}
