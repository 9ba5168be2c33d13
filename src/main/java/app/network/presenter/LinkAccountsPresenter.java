/*
 * Loads the accounts that can be linked for the current session and gives them to an
 * AccountLinkView, together with an account ID fixed at construction. loadAccounts checks
 * connectivity, registers accountsReceiver and starts MyService with a POST that carries the
 * session token. The receiver unregisters itself, clears loading and parses the myServicePayload
 * reply.
 */
package app.network.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allenex.easypay.R;
import com.allenex.easypay.models.AccountsRs;
import com.allenex.easypay.models.request.ListAccountsReq;
import com.allenex.easypay.services.MyService;

import java.util.ArrayList;

import app.ui.contract.AccountLinkView;
import app.databinding.UserSession;
import app.util.AppUtils;
import app.util.ServiceRequest;
import com.allenex.easypay.helper.ApiConstants;
import com.google.gson.Gson;

public class LinkAccountsPresenter {
    private AccountLinkView view;
    private Gson gson;
    private Context context;
    /**
     * This ID is not sent to the server; it is only passed back to the view with each loaded list.
     */
    private int accountId;

    public LinkAccountsPresenter(Context context,int accountId) {
        this.context = context;
        this.view = (AccountLinkView) context;
        this.gson = new Gson();
        this.accountId =accountId;
    }


    public void loadAccounts() {
        if (!AppUtils.isNetworkAvailable(context)) {
            view.showError(context.getString(R.string.msg_no_internet));
            return;
        }
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(accountsReceiver, new IntentFilter("listAccountRq"));

        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setUrl(ApiConstants.LIST_ACCOUNTS);
        serviceRequest.setMethod("POST");

        ListAccountsReq listAccountsReq = new ListAccountsReq();
        // ListAccountsReq wraps an inner listAccountsRq object, and the token is set on that
        // nested field so it serialises inside it.
        listAccountsReq.listAccountsRq.sessionToken = UserSession.getInstance().getSessionToken();
        serviceRequest.setBody(gson.toJson(listAccountsReq));

        Intent intent = new Intent(context, MyService.class);
        intent.putExtra("REQUEST_PACKAGE", serviceRequest);
        intent.putExtra("requestAction", "listAccountRq");

        view.setLoading(true);
        context.startService(intent);
    }

    private BroadcastReceiver accountsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first limits the receiver to one reply per loadAccounts call.
            LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(accountsReceiver);
            view.setLoading(false);

            String payload = intent.getStringExtra("myServicePayload");
            if (payload != null) {
                AccountsRs accountsRs = gson.fromJson(payload, AccountsRs.class);
                // The accountToLink list from the parsed AccountsRs is passed on as an ArrayList.
                // A null payload shows a fixed English error text instead of a string resource.
                view.onAccountsLoaded((ArrayList) accountsRs.accountToLink, accountId);
            } else
                view.showError("Error Happened In retrieving Data");
        }
    };
}
