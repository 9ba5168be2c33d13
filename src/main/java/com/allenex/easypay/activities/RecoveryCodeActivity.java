/*
 * Checks a recovery code for the user id given in the "User" extra and, on success, opens pin
 * setup in reset mode. The submit button builds a verifyForgetMpinRqData and hands it to
 * MpinRequestSender. verifyReceiver reads the reply from a "verifyForgetMpinRq" local broadcast
 * and stores a reset session in UserSession before moving on.
 */
package com.allenex.easypay.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.databinding.UserSession;
import app.util.AppUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.MpinRequestSender;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.amr.verifyForgetMpinRqData;
import com.allenex.easypay.models.amr.verifyForgetMpinRsData;
import com.allenex.easypay.models.response.VerifyResetPinRs;
import com.google.gson.Gson;

import java.util.ArrayList;

public class RecoveryCodeActivity extends AppCompatActivity {
    EditText recoveryCodeInput;
    Button submitButton;
    TextView errorMessage;
    /**
     * Stays null when the "User" extra is missing, and is then sent as null.
     */
    String userId;
    Gson gson = new Gson();

    /**
     * A non-null session token in the reply counts as success. A null token or a null payload only
     * makes the error text visible.
     */
    private BroadcastReceiver verifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String jsonResponse = intent.getStringExtra("myServicePayload");
            if (jsonResponse != null) {
                verifyForgetMpinRsData response = gson.fromJson(jsonResponse, verifyForgetMpinRsData.class);
                if (response.verifyForgetMpinRs.sessionToken != null) {
                    errorMessage.setVisibility(View.GONE);
                    Intent questionIntent = new Intent(RecoveryCodeActivity.this, PinSetupActivity.class);
                    VerifyResetPinRs resetSession = new VerifyResetPinRs();
                    resetSession.sessionToken = response.verifyForgetMpinRs.sessionToken;
                    // Only the token is carried into the reset session; its question list starts
                    // empty.
                    resetSession.question = new ArrayList<>();
                    UserSession.getInstance().setVerifyResetPinResponse(resetSession);
                    // Source 3 marks the pin reset flow for the screens that follow.
                    questionIntent.putExtra("source", 3);
                    startActivity(questionIntent);
                    // Finishing here keeps back from returning to code entry.
                    finish();
                } else {
                    errorMessage.setVisibility(View.VISIBLE);
                }
            } else {
                errorMessage.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery_code);

        ViewGroup rootView = (CoordinatorLayout) findViewById(R.id.layout_parent);
        SettingsStore localeHelper = new SettingsStore(this);
        boolean isEnglish = localeHelper.isEnglish();
        if (isEnglish) {
            // 0 and 1 are View.LAYOUT_DIRECTION_LTR and LAYOUT_DIRECTION_RTL.
            rootView.setLayoutDirection(0);
        } else {
            rootView.setLayoutDirection(1);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("RECOVER YOUR mPIN");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recoveryCodeInput = findViewById(R.id.recovery_code);
        submitButton = findViewById(R.id.button_submit);
        errorMessage = findViewById(R.id.tv_error_message);

        // Registered before the submit listener is set, so replies to any submit are received.
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(verifyReceiver, new IntentFilter("verifyForgetMpinRq"));


        Intent intent = getIntent();
        if (intent.hasExtra("User")) {
            userId = intent.getStringExtra("User");
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(RecoveryCodeActivity.this)) {
                    verifyForgetMpinRqData requestData = new verifyForgetMpinRqData();
                    requestData.verifyForgetMpinRq.userId = userId;
                    // The code is sent exactly as typed, with no trimming and no empty check.
                    requestData.verifyForgetMpinRq.pwd = recoveryCodeInput.getText().toString();
                    // The error is hidden as each request starts, so it shows again only for this
                    // attempt's failure.
                    errorMessage.setVisibility(View.GONE);
                    MpinRequestSender.sendVerifyForgetMpin(requestData, RecoveryCodeActivity.this);
                } else {
                    errorMessage.setVisibility(View.VISIBLE);
                    errorMessage.setText("No internet connection");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(verifyReceiver);
    }
}
