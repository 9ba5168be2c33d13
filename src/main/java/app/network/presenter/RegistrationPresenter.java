/*
 * Registers a card against a mobile number and a national ID. The inputs are validated locally and
 * posted to the registration endpoint through MyService, and the reply status is mapped either to
 * a refresh on success or to an error message. validateRegistration returns a ValidationMsg, which
 * register either acts on or shows; registrationReceiver handles the single reply and then
 * unregisters itself.
 */
package app.network.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allenex.easypay.R;
import com.allenex.easypay.models.base.ValidationMsg;
import com.allenex.easypay.models.gen.StatusMsgRs;
import com.allenex.easypay.models.v3.RegistrationRq;
import com.allenex.easypay.services.MyService;

import app.ui.contract.RefreshableView;
import app.util.AppUtils;
import app.util.ServiceRequest;
import com.allenex.easypay.helper.ApiConstants;
import com.google.gson.Gson;

public class RegistrationPresenter {
    private RefreshableView view;
    private Gson gson;
    private Context context;

    public RegistrationPresenter(Context context) {
        this.context = context;
        this.view = (RefreshableView) context;
        this.gson = new Gson();
    }

    /**
     * The checks run in order and return at the first failure: connectivity, then non-empty
     * fields, then formats. So an offline device is reported as offline even when the form is
     * empty.
     */
    private ValidationMsg validateRegistration(String mobile, String nid, String cardNumber) {
        if (!AppUtils.isNetworkAvailable(context))
            return new ValidationMsg(false, context.getString(R.string.msg_no_internet));
        boolean isSubmittable = (mobile != null) && !mobile.isEmpty()
                && (nid != null) && !nid.isEmpty()
                && (cardNumber != null) && !cardNumber.isEmpty();
        if (!isSubmittable) {
            return new ValidationMsg(false, context.getString(R.string.msg_missing_fields));
        }
        // All format rules share one message: an NID of 14 characters that passes
        // AppUtils.validateChecksum, an 11-character mobile number and a 16-character card number.
        // A 15-digit card fails here with msg_invalid_data.
        if (nid.length() != 14 || !AppUtils.validateChecksum(nid) || mobile.length() != 11 || cardNumber.length() != 16) {
            return new ValidationMsg(false, context.getString(R.string.msg_invalid_data));
        }
        return new ValidationMsg(true);
    }

    public void register(String mobile, String nid, String cardNumber) {

        ValidationMsg validationMsg = validateRegistration(mobile, nid, cardNumber);
        if (validationMsg.isSuccess) {
            // Loading is shown before the receiver is registered, and it is cleared only when the
            // reply broadcast arrives.
            view.setLoading(true);
            // The filter action matches the requestAction extra set below.
            LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(registrationReceiver, new IntentFilter("registration"));

            ServiceRequest serviceRequest = new ServiceRequest();
            serviceRequest.setUrl(ApiConstants.REGISTRATION);
            serviceRequest.setMethod("POST");
            serviceRequest.setBody(gson.toJson(new RegistrationRq(mobile, nid, cardNumber)));

            Intent intent = new Intent(context, MyService.class);
            intent.putExtra("REQUEST_PACKAGE", serviceRequest);
            intent.putExtra("requestAction", "registration");
            context.startService(intent);
        } else {
            // On failure the validation message is shown, and no receiver is registered and no
            // service is started.
            view.showError(validationMsg.msg);
        }
    }

    private BroadcastReceiver registrationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering on the first broadcast limits this receiver to one reply per register
            // call.
            LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(registrationReceiver);
            view.setLoading(false);

            String payload = intent.getStringExtra("myServicePayload");
            if (payload != null) {
                StatusMsgRs statusMsgRs = gson.fromJson(payload, StatusMsgRs.class);
                // Known status codes map to fixed English messages, and codes 3 and 100 give the
                // same text. Any code not listed falls back to the server's statsDesc.
                switch (statusMsgRs.status) {
                    // Status 0 is success, and the view refreshes instead of showing a message.
                    case 0:
                        view.onRefresh();
                        break;
                    case 1:
                        view.showError("Please Check Data you Entered");
                        break;
                    case 2:
                        view.showError("Card Already Registered Please Remove Registration And Register Again");
                        break;
                    case 3:
                        view.showError("Service Not Available Now Please Try Again Later");
                        break;
                    case 51:
                        view.showError("Please Cancel Current Registration And Register Again");
                        break;
                    case 7:
                        view.showError("Card No Is Not valid with mobile No");
                        break;
                    case 100:
                        view.showError("Service Not Available Now Please Try Again Later");
                        break;
                    case 14:
                        view.showError("Wrong Card No ");
                        break;
                    case 4:
                        view.showError("Connection Error with Post");
                        break;
                    case 8:
                        view.showError("Card No Not Found");
                        break;
                    default:
                        view.showError(statusMsgRs.statsDesc);
                        break;
                }
            } else
                view.showError(context.getString(R.string.general_error));
        }
    };
}
