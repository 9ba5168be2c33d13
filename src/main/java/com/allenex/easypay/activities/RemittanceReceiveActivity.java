/*
 * Fetches the remittances waiting for this user and lets the user receive or skip them one at a
 * time. onCreate hides the details view and registers two local-broadcast receivers, one for the
 * list reply and one for the pay reply. It then asks MyService for the list. The list receiver
 * stores the decoded array and shows position 0. Add sends a pay request for the entry at current,
 * and Skip shows current + 1. A successful pay reply shows the reference number and fetches the
 * list again, which restarts the display at position 0. Both requests go through sendRequest as
 * POSTs with Gson bodies.
 */
package com.allenex.easypay.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.databinding.UserSession;
import app.databinding2.RemittanceDetailsBinding;
import app.util.AppUtils;
import app.util.ServiceRequest;
import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.ApiConstants;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.RecRemittanceRs;
import com.allenex.easypay.models.remittance.PayRemittanceRs;
import com.allenex.easypay.models.remittance.Remittance;
import com.allenex.easypay.models.request.ListRecRemittanceRq;
import com.allenex.easypay.models.request.PayRemittanceRq;
import com.allenex.easypay.services.MyService;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

/**
 * Receives remittances sent to this user: they are shown one at a time (sender, mobile, national
 * id, amount). Add pays the shown one into the user's account, Skip moves to the next one.
 */
public class RemittanceReceiveActivity extends BaseProgressActivity {
    /**
     * Data binding for the details layout; it gives the coordinator, the toolbar and the detail
     * text views.
     */
    RemittanceDetailsBinding binding;
    SettingsStore settings;
    Gson gson;
    /**
     * Null until the first list reply arrives, and replaced by each later list reply.
     */
    Remittance[] remittances;
    /**
     * Index of the remittance on screen. Only showRemittance sets it, and only for a position
     * inside the array, so Add and Skip work from the last one shown.
     */
    int current;

    /**
     * Handles the "listRecRemittance" broadcast that answers requestRemittances.
     */
    private BroadcastReceiver listReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String response = intent.getStringExtra("myServicePayload");
            showProgress(false);
            if (response != null) {
                // If the reply has no array, remittances becomes null, and showRemittance treats
                // that as an empty list.
                remittances = gson.fromJson(response, RecRemittanceRs.class).getRemittance();
                // Every list reply starts again from the first entry, including the list fetched
                // again after a payment.
                showRemittance(0);
            } else {
                // On a null reply the previous list and the current position are left unchanged.
                Snackbar.make(binding.coordinatorLayout, R.string.msg_null_response, Snackbar.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Handles the "payRemittance" broadcast that answers payRemittance.
     */
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String response = intent.getStringExtra("myServicePayload");
            showProgress(false);
            if (response != null) {
                PayRemittanceRs payRemittanceRs = gson.fromJson(response, PayRemittanceRs.class);
                // The toast shows the received message followed by the reference number from the
                // reply.
                Toast.makeText(RemittanceReceiveActivity.this, String.format("%s %s",
                        getString(R.string.msg_remittance_received), payRemittanceRs.getRefNum()), Toast.LENGTH_LONG).show();
                // The paid remittance is no longer waiting, so the list is asked for again.
                requestRemittances();
            } else {
                // On a null reply nothing is fetched again, so the same remittance stays on
                // screen.
                Snackbar.make(binding.coordinatorLayout, R.string.msg_null_response, Snackbar.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(newBase));
    }

    /**
     * Shows the remittance at this position; past the last one there is nothing left to receive
     * and the screen closes.
     */
    private void showRemittance(int position) {
        // Both null and past the end close the screen. For example, with 3 entries, Skip on index
        // 2 asks for position 3, and 3 >= 3 closes the screen.
        if (remittances == null || position >= remittances.length) {
            // Position 0 here means there was nothing at all to show, so only then does the user
            // see the no-remittances message before the screen closes.
            if (position == 0)
                Toast.makeText(this, R.string.msg_no_remittances, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // current is updated only after the bounds check, so it never points past the end of the
        // array.
        current = position;
        Remittance remittance = remittances[position];
        binding.remittanceDetailsContent.tvSenderName.setText(String.format("%s %s", getString(R.string.label_sender), remittance.getSenderName()));
        binding.remittanceDetailsContent.tvMobileNumber.setText(String.format("%s %s", getString(R.string.label_mobile_number), remittance.getSenderMobile()));
        binding.remittanceDetailsContent.tvNationalId.setText(String.format("%s %s", getString(R.string.label_national_id), remittance.getSenderNatId()));
        // Unlike the other fields, the amount is shown without a label.
        binding.remittanceDetailsContent.tvAmount.setText(String.valueOf(remittance.getAmount()));
        // Reveals the details that onCreate hid until the first remittance arrived.
        binding.remittanceDetailsContent.rootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by the list and pay requests. The action string decides which of the two receivers
     * gets the reply.
     */
    private void sendRequest(String url, Object body, String action) {
        // Without a network, only a toast is shown: no progress appears and no request is made.
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
            return;
        }
        ServiceRequest request = new ServiceRequest();
        request.setUrl(url);
        request.setMethod("POST");
        request.setBody(gson.toJson(body));
        Intent intent = new Intent(this, MyService.class);
        intent.putExtra("REQUEST_PACKAGE", request);
        intent.putExtra("requestAction", action);
        // Progress is turned on here and turned off in whichever receiver handles the reply.
        showProgress(true);
        startService(intent);
    }

    private void requestRemittances() {
        // The body holds only the session token.
        sendRequest(ApiConstants.LIST_REC_REMITTANCE,
                new ListRecRemittanceRq(UserSession.getInstance().getSessionToken()), "listRecRemittance");
    }

    private void payRemittance() {
        // Identifies the shown remittance by its rem number, sent together with the session token.
        sendRequest(ApiConstants.PAY_REMITTANCE,
                new PayRemittanceRq(UserSession.getInstance().getSessionToken(), remittances[current].getRemNum()), "payRemittance");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_remittance_details);
        settings = new SettingsStore(this);
        // Sets the direction of the root layout from the stored language.
        ViewUtils.setRtlLayout(settings.isEnglish(), binding.coordinatorLayout);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_receive_remittance);
        gson = new Gson();

        // Nothing is shown until a remittance has arrived.
        binding.remittanceDetailsContent.rootLayout.setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_add_to_easy_pay).setOnClickListener(view -> payRemittance());
        // Skip moves forward one place. For example, from current 1 it shows index 2; from the
        // last index it closes the screen.
        findViewById(R.id.btn_skip).setOnClickListener(view -> showRemittance(current + 1));

        // Both receivers are registered before the first request, so the reply cannot come in
        // before anything is listening.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(listReceiver, new IntentFilter("listRecRemittance"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(payReceiver, new IntentFilter("payRemittance"));
        // The first list fetch; every later fetch follows a successful payment.
        requestRemittances();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters both receivers from the same application-level manager they were registered
        // on.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(listReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(payReceiver);
    }
}
