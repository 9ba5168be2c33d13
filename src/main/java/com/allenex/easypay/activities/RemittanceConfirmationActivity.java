/*
 * Confirms and sends one outgoing remittance. onCreate reads the parcelled request and the edit
 * flag from the launching intent, fills five labelled text views from the request, and registers a
 * local-broadcast receiver for the "createRemittance" action. The confirm button runs
 * sendRemittance, which stamps the current session token on the request, serialises it with Gson
 * and starts MyService with a POST to the create-remittance address. The reply arrives through the
 * receiver, which hides the progress indicator and hands the request, the flag and the decoded
 * reply to the result screen. The receiver is registered in onCreate and removed in onDestroy, so
 * replies are handled only in that span.
 */
package com.allenex.easypay.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.databinding.UserSession;
import app.util.AppUtils;
import app.util.ServiceRequest;
import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.ApiConstants;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.remittance.CreateRemittanceRs;
import com.allenex.easypay.models.request.CreateRemittanceRq;
import com.allenex.easypay.services.MyService;
import com.google.gson.Gson;

/**
 * Shows the remittance entered in CreateRemittanceActivity ("remittance", "edit_mode") and sends
 * it. The reply, or its absence, goes to SuccessRemittanceActivity as "remittance_req",
 * "remittance_res", "edit_mode" and "is_succeed".
 */
public class RemittanceConfirmationActivity extends BaseProgressActivity {
    /**
     * Root view whose direction is set from the stored language in onCreate.
     */
    CoordinatorLayout layoutParent;
    SettingsStore settings;
    /**
     * One Gson instance serves both directions: it encodes the request in sendRemittance and
     * decodes the reply in the receiver.
     */
    Gson gson;
    /**
     * Read from the intent in onCreate. sendRemittance writes the session token into this same
     * object, and the receiver forwards it as sent.
     */
    CreateRemittanceRq remittance;
    /**
     * Not used on this screen; it is read from the intent and passed on unchanged to the result
     * screen.
     */
    boolean editMode;

    /**
     * Listens for the "createRemittance" local broadcast, the same string that sendRemittance
     * passes to MyService as requestAction.
     */
    private BroadcastReceiver remittanceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The reply arrives as a JSON string under "myServicePayload", or as null.
            String response = intent.getStringExtra("myServicePayload");
            // Turns off the indicator that sendRemittance turned on, on both the success path and
            // the failure path.
            showProgress(false);
            Intent result = new Intent(RemittanceConfirmationActivity.this, SuccessRemittanceActivity.class);
            // The request object carries the session token set in sendRemittance.
            result.putExtra("remittance_req", remittance);
            result.putExtra("edit_mode", editMode);
            // A null payload means the remittance was not made; the next screen shows the failure.
            if (response != null) {
                // The reply is decoded here, so the next screen receives a typed object rather
                // than raw JSON.
                result.putExtra("remittance_res", gson.fromJson(response, CreateRemittanceRs.class));
                result.putExtra("is_succeed", true);
            } else {
                result.putExtra("is_succeed", false);
            }
            // This screen is not finished, so it stays on the back stack under the result screen.
            startActivity(result);
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the system language before any resource is resolved.
        super.attachBaseContext(LocaleHelper.applySystemLanguage(newBase));
    }

    private void sendRemittance() {
        // Without a network, only a toast is shown: no token is set, no progress appears and no
        // request is made.
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
            return;
        }
        // The token is read at the moment of sending, so the session token current at the tap is
        // used rather than the one current when the screen opened.
        remittance.setSessionToken(UserSession.getInstance().getSessionToken());
        ServiceRequest request = new ServiceRequest();
        request.setUrl(ApiConstants.CREATE_REMITTANCE);
        request.setMethod("POST");
        // The body is the whole request serialised by Gson, including the token set just above.
        request.setBody(gson.toJson(remittance));
        Intent intent = new Intent(this, MyService.class);
        intent.putExtra("REQUEST_PACKAGE", request);
        intent.putExtra("requestAction", "createRemittance");
        // Progress is turned on before the service starts and is turned off only by
        // remittanceReceiver.
        showProgress(true);
        startService(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remittance_confirmation);
        layoutParent = findViewById(R.id.layout_parent);
        settings = new SettingsStore(this);
        ViewUtils.setRtlLayout(settings.isEnglish(), layoutParent);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar on the previous line is what makes getSupportActionBar return this
        // toolbar's bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_remittance_confirmation);
        gson = new Gson();

        // The request built by the previous screen; the text views below read its fields directly.
        remittance = getIntent().getParcelableExtra("remittance");
        editMode = getIntent().getBooleanExtra("edit_mode", false);

        TextView nameView = findViewById(R.id.tv_name);
        TextView nationalIdView = findViewById(R.id.tv_nid);
        TextView mobileView = findViewById(R.id.tv_mobile_number);
        TextView amountView = findViewById(R.id.tv_amount);
        TextView purposeView = findViewById(R.id.tv_purpose);
        Button confirmButton = findViewById(R.id.btn_confirm);

        // Each line is its label followed by a space and the value. For example, a label "Name:"
        // and the name "Sara Ali" give "Name: Sara Ali".
        nameView.setText(String.format("%s %s", getString(R.string.label_name), remittance.getName()));
        nationalIdView.setText(String.format("%s %s", getString(R.string.label_national_id), remittance.getNatId()));
        mobileView.setText(String.format("%s %s", getString(R.string.label_mobile_number), remittance.getMobile()));
        // The amount sits between two labels, for example "Amount: 250.0" followed by the currency
        // label.
        amountView.setText(String.format("%s %s %s", getString(R.string.label_amount), remittance.getAmount(), getString(R.string.label_currency)));
        // Purpose type 12 is the free-text purpose; the others are named by the purposes list.
        String purpose = remittance.getPurposeId() == 12 ? remittance.getPurpOfRem()
                : getResources().getStringArray(R.array.remittance_purposes)[remittance.getPurposeId()];
        purposeView.setText(String.format("%s %s", getString(R.string.label_purpose), purpose));

        // Each tap starts one request, and its reply comes back to remittanceReceiver.
        confirmButton.setOnClickListener(view -> sendRemittance());
        // The receiver is registered on the LocalBroadcastManager of the application context, and
        // onDestroy unregisters it from that same instance.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(remittanceReceiver, new IntentFilter("createRemittance"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this screen and returns to the one that launched it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver so that a late reply no longer starts the result screen after
        // this activity is gone.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(remittanceReceiver);
    }
}
