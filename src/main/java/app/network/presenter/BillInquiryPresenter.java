/*
 * Sends a bill inquiry for a biller and billing account through the background service and maps
 * the numeric status in the reply to a result or an error message. inquireBill checks
 * connectivity, registers the receiver for "billPaymentInquiry" and then starts the service. The
 * receiver unregisters itself when the reply arrives. The context is cast to BillInquiryView, so
 * it must implement that interface.
 */
package app.network.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.ApiConstants;
import com.allenex.easypay.models.amr.billPaymentInquiryRq;
import com.allenex.easypay.models.amr.billPaymentInquiryRs;
import com.allenex.easypay.services.MyService;

import app.databinding.UserSession;
import app.ui.contract.BillInquiryView;
import app.util.AppUtils;
import app.util.ServiceRequest;

public class BillInquiryPresenter {

    private Context context;
    private BillInquiryView view;
    private com.google.gson.Gson gson;

    public BillInquiryPresenter(Context context, int index) {
        this.context = context;
        // Throws ClassCastException if the context does not implement BillInquiryView.
        this.view = (BillInquiryView) context;
        this.gson = new com.google.gson.Gson();
    }

    private BroadcastReceiver inquiryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering here means each inquireBill call handles one reply; a new call
            // registers again.
            LocalBroadcastManager.getInstance(context.getApplicationContext())
                    .unregisterReceiver(inquiryReceiver);
            view.setLoading(false);

            String payload = intent.getStringExtra("myServicePayload");
            // Default message, kept when the payload is null or the status is not one of the cases
            // below.
            int errMsgRes = R.string.general_error;

            if (payload != null) {
                // handle application errors
                billPaymentInquiryRs.inqBillRs rs = gson.fromJson(payload, billPaymentInquiryRs.inqBillRs.class);

                // Status 0 passes the parsed reply to onInquiryResult. Codes 1 to 8 each select
                // their own error string, and any other code keeps general_error, so status 9
                // shows the generic message.
                switch (rs.status) {
                    case 0:
                        view.onInquiryResult(rs);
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

    public void inquireBill(String billingAccount, String billerCode, boolean isAddingFav, String name) {

        if (!AppUtils.isNetworkAvailable(context)) {
            view.showError(context.getString(R.string.msg_no_internet));
            return;
        }

        // The receiver is registered before startService so it is already listening when the reply
        // is broadcast.
        LocalBroadcastManager
                .getInstance(context.getApplicationContext())
                .registerReceiver(inquiryReceiver, new IntentFilter("billPaymentInquiry"));

        // Only the biller code and billing account vary between calls; billNo is always sent empty
        // and amount always zero.
        billPaymentInquiryRq request = new billPaymentInquiryRq();
        request.sessionToken = UserSession.getInstance().getSessionToken();
        request.billerCode = billerCode;
        request.billNo = "";
        request.billingAccount = billingAccount;
        request.amount = 0d;

        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setUrl(ApiConstants.billPaymentInquiryUrl);
        serviceRequest.setMethod("POST");
        serviceRequest.setBody(gson.toJson(request));

        Intent intent = new Intent(context, MyService.class);
        intent.putExtra("REQUEST_PACKAGE", serviceRequest);
        intent.putExtra("requestAction", "billPaymentInquiry");
        // Loading is switched on here and cleared in the receiver once the reply comes back.
        view.setLoading(true);

        context.startService(intent);
    }

}
