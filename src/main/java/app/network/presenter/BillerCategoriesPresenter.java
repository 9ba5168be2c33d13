/*
 * Loads the list of biller categories through the background service, sending the session token as
 * a POST body, and gives the parsed list to the view. loadBillers checks connectivity, registers
 * the receiver for "billersList" and then starts the service. The receiver unregisters itself when
 * the reply arrives and does not check any status field. A null payload shows the generic error.
 */
package app.network.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.ApiConstants;
import com.allenex.easypay.models.BillPayment.BillerCategories;
import com.allenex.easypay.models.gen.Token;
import com.allenex.easypay.services.MyService;

import app.databinding.UserSession;
import app.ui.contract.BillerCategoriesView;
import app.util.AppUtils;
import app.util.ServiceRequest;

public class BillerCategoriesPresenter {

    private Context context;
    private BillerCategoriesView view;
    private com.google.gson.Gson gson;

    private BroadcastReceiver categoriesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering here means each loadBillers call handles one reply.
            LocalBroadcastManager.getInstance(context.getApplicationContext())
                    .unregisterReceiver(categoriesReceiver);
            view.setLoading(false);

            String payload = intent.getStringExtra("myServicePayload");

            if (payload != null) {
                // Any non-null payload is parsed and passed on as is; Gson returns null for an
                // empty string, and that null would reach onCategoriesLoaded.
                BillerCategories response = gson.fromJson(payload, BillerCategories.class);
                view.onCategoriesLoaded(response);

            } else
                view.showError(context.getString(R.string.general_error));
        }
    };

    public BillerCategoriesPresenter(Context context) {
        this.context = context;
        // Throws ClassCastException if the context does not implement BillerCategoriesView.
        this.view = (BillerCategoriesView) context;
        this.gson = new com.google.gson.Gson();
    }


    public void loadBillers() {

        // Without a connection the view gets the no-internet message, and no receiver is
        // registered and no loading is shown.
        if (!AppUtils.isNetworkAvailable(context)) {
            view.showError(context.getString(R.string.msg_no_internet));
            return;
        }

        // The receiver is registered before startService so it is listening when the reply is
        // broadcast.
        LocalBroadcastManager
                .getInstance(context.getApplicationContext())
                .registerReceiver(categoriesReceiver, new IntentFilter("billersList"));

        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setUrl(ApiConstants.billersListUrl);
        serviceRequest.setMethod("POST");
        serviceRequest.setBody(gson.toJson(new Token(UserSession.getInstance().getSessionToken())));

        Intent intent = new Intent(context, MyService.class);
        intent.putExtra("REQUEST_PACKAGE", serviceRequest);
        intent.putExtra("requestAction", "billersList");
        view.setLoading(true);

        context.startService(intent);
    }
}
