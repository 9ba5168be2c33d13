/*
 * Shows whether a remittance went through and lets the user save it as a favourite. onCreate reads
 * the "is_succeed", "edit_mode", "remittance_req" and "remittance_res" extras and fills the
 * screen. It also registers a local receiver for "addToFavourite". addToFavourite sends the stored
 * request as a JSON POST through MyService with that same action name and shows the inherited
 * progress dialog. The receiver hides the dialog, then goes Home on a payload or shows a snackbar
 * on null. The receiver is unregistered in onDestroy.
 */
package com.allenex.easypay.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.AppUtils;
import app.util.ServiceRequest;

import com.google.gson.Gson;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.ApiConstants;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.remittance.CreateRemittanceRs;
import com.allenex.easypay.models.request.CreateRemittanceRq;
import com.allenex.easypay.services.MyService;
import com.google.android.material.snackbar.Snackbar;

/**
 * Extends BaseProgressActivity to reuse its progressDialog and showProgress while the favourite
 * request runs.
 */
public class SuccessRemittanceActivity extends BaseProgressActivity {

    ImageView iconView;
    TextView titleView;
    TextView subtitleView;
    Button continueButton;
    Button favouriteButton;
    /**
     * Created lazily in addToFavourite and kept for later calls.
     */
    Gson gson;
    /**
     * Kept from the intent so the favourite call can resend the same remittance request body.
     */
    CreateRemittanceRq request;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with LocaleHelper before the activity is attached, so resources
        // resolve in the system language.
        super.attachBaseContext(LocaleHelper.applySystemLanguage(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setFullScreen(this);
        setContentView(R.layout.activity_success_remittance);

        ConstraintLayout constraintLayout = findViewById(R.id.layout_parent);
        SettingsStore prefs = new SettingsStore(this);
        // English gets left-to-right, every other setting right-to-left, applied to the whole root
        // layout.
        if (prefs.isEnglish()) {
            constraintLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            constraintLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        iconView = findViewById(R.id.iv_indicator_icon);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        continueButton = findViewById(R.id.btn_Continue_or_back);
        favouriteButton = findViewById(R.id.btn_add_to_favourite);

        // In edit mode the favourite button is hidden, so addToFavourite cannot be reached from
        // this screen.
        boolean editMode = getIntent().getBooleanExtra("edit_mode", false);
        if(editMode) {
            favouriteButton.setVisibility(View.GONE);
        }

        request = getIntent().getParcelableExtra("remittance_req");
        // The response is read only in the success branch; a success intent must carry
        // "remittance_res", or getRemNum would throw.
        CreateRemittanceRs response = getIntent().getParcelableExtra("remittance_res");

        if (getIntent().getBooleanExtra("is_succeed", false)) {
            iconView.setImageResource(R.drawable.ic_check);
            titleView.setText(R.string.title_successfully);
            subtitleView.setTextColor(ContextCompat.getColor(this, R.color.success));
            // Builds two lines: the confirmation message, then the remittance-number label
            // followed by the number from the response.
            subtitleView.setText(String.format("%s\n%s %s",getString(R.string.msg_remittance_confirmed), getString(R.string.msg_rem_num), response.getRemNum()));
            continueButton.setText(R.string.action_continue);
        } else {
            iconView.setImageResource(R.drawable.ic_wrong);
            titleView.setText(R.string.title_failure);
            subtitleView.setText(R.string.subtitle_activity_failure_otp);
            subtitleView.setTextColor(ContextCompat.getColor(this, R.color.failure));
            continueButton.setText(R.string.action_Back);
        }

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getIntent().getBooleanExtra("is_succeed", false)) {
                    navigateHome();
                } else closeScreen();
            }
        });
        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToFavourite();
            }
        });

        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(receiver, new IntentFilter("addToFavourite"));
    }

    /**
     * Without a network it shows a long toast and returns before touching the dialog. With a null
     * request nothing is sent and no progress is shown.
     */
    private void addToFavourite() {
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
            return;
        }

        if(request != null) {
            gson = gson == null ? new Gson() : gson;
            ServiceRequest serviceRequest = new ServiceRequest();
            serviceRequest.setUrl(ApiConstants.ADD_FAVOURITE_ENDPOINT);
            serviceRequest.setMethod("POST");
            // The body is the Gson JSON of the CreateRemittanceRq taken from the intent, posted to
            // the add-favourite endpoint.
            serviceRequest.setBody(gson.toJson(request));

            Intent intent = new Intent(this, MyService.class);
            intent.putExtra("REQUEST_PACKAGE", serviceRequest);
            intent.putExtra("requestAction", "addToFavourite");

            // The dialog is shown before the service starts and is only hidden by the receiver, so
            // it stays up until a reply is broadcast.
            showProgress(true);
            startService(intent);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("myServicePayload");
            // Progress is hidden before checking the payload, so it closes on both success and
            // failure.
            showProgress(false);
            if (message != null) {
                navigateHome();
                Toast.makeText(SuccessRemittanceActivity.this, R.string.msg_fav_added_successfully, Toast.LENGTH_LONG)
                        .show();
            } else {
                // A null payload keeps the user on this screen, where the favourite button can be
                // tapped again.
                Snackbar.make(titleView, R.string.msg_null_response, Snackbar.LENGTH_LONG).show();
            }
        }
    };

    private void closeScreen() {
        finish();
    }

    /**
     * This does not finish the activity, so this screen stays in the back stack beneath Home.
     */
    private void navigateHome() {
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so no reply is delivered after destruction.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
    }
}
