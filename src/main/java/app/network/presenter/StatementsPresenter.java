/*
 * Loads the statement list for a chosen account and gives it to a StatementView, together with an
 * account ID fixed at construction. loadStatements checks the selection and connectivity,
 * registers statementsReceiver and starts MyService with a POST StatementsRq. The receiver
 * unregisters itself, clears loading, and shows either the statements or the server's statusDesc.
 */
package app.network.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui.contract.StatementView;

import com.allenex.easypay.R;
import com.allenex.easypay.models.v3.StatementRs;
import com.allenex.easypay.models.v3.StatementsRq;
import com.allenex.easypay.services.MyService;

import app.databinding.UserSession;
import app.util.AppUtils;
import app.util.ServiceRequest;
import com.allenex.easypay.helper.ApiConstants;
import com.google.gson.Gson;

public class StatementsPresenter {
    private StatementView view;
    private Gson gson;
    private Context context;
    /**
     * This ID is not sent in the request; it is only handed back to the view with each loaded
     * list. The ID passed to loadStatements is the one the server receives.
     */
    private int accountId;

    public StatementsPresenter(Context context,int accountId) {
        this.context = context;
        this.view = (StatementView) context;
        this.gson = new Gson();
        this.accountId = accountId;
    }

    public void loadStatements(int selectedAccountId, int selectedIndex) {

        // Index 0 means no account is chosen, and it is rejected before the network check.
        if (selectedIndex == 0) {
            this.view.showError(context.getString(R.string.msg_choose_account));
            return;
        }

        if (!AppUtils.isNetworkAvailable(context)) {
            this.view.showError(context.getString(R.string.msg_no_internet));
            return;
        }

        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(statementsReceiver, new IntentFilter("statementsList"));

        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setUrl(ApiConstants.STATEMENTS_LIST);
        serviceRequest.setMethod("POST");
        // StatementsRq takes the account ID first and the session token second.
        serviceRequest.setBody(gson.toJson(new StatementsRq(selectedAccountId, UserSession.getInstance().getSessionToken())));

        Intent intent = new Intent(context, MyService.class);
        intent.putExtra("REQUEST_PACKAGE", serviceRequest);
        intent.putExtra("requestAction", "statementsList");

        view.setLoading(true);
        context.startService(intent);
    }

    private BroadcastReceiver statementsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering on the first broadcast keeps the receiver to one reply per
            // loadStatements call.
            LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(statementsReceiver);
            view.setLoading(false);
            String payload = intent.getStringExtra("myServicePayload");
            if (payload != null) {
                StatementRs statementRs = gson.fromJson(payload, StatementRs.class);
                // Status 0 is success. This response names its message field statusDesc, unlike
                // the statsDesc of the other responses in these presenters.
                if (statementRs.status == 0) {
                    view.onStatementsLoaded(statementRs.statements,accountId);
                } else {
                    view.showError(statementRs.statusDesc);
                }
            } else
                view.showError(context.getString(R.string.general_error));
        }
    };
}
