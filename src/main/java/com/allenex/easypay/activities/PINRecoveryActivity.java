/*
 * Collects a mobile number, card number and ATM PIN, and sends them with the session token as a
 * forget-MPIN request. It does not wait for the reply. responseReceiver, registered in onCreate
 * and removed in onDestroy, handles the "forgetMpinRq" local broadcast. A non-null payload opens
 * RecoveryCodeActivity for the entered mobile number, and a null payload shows the error line. The
 * locale is applied in attachBaseContext, and the layout direction follows the stored language.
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
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.MpinRequestSender;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.amr.forgetMpinRqData;

// This class subclasses AppCompatActivity
public class PINRecoveryActivity extends AppCompatActivity {

    /**
     * The three inputs are read when Submit is tapped, but mobileInput is read again when the
     * reply arrives. RecoveryCodeActivity therefore gets the number as it reads at that moment,
     * not when the request was sent.
     */
    EditText mobileInput;
    EditText cardInput;
    EditText pinInput;
    Button submitButton;
    /**
     * Hidden when a request goes out or succeeds. Shown with the no-internet text when offline.
     * Shown with whatever text it already holds when the reply has no payload.
     */
    TextView errorText;
    SettingsStore languageHelper;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the app language before any resources are resolved, so
        // strings and layouts load in that locale.
        super.attachBaseContext(LocaleHelper.applySystemLanguage(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pin_recovery);

        ViewGroup layoutParent = (CoordinatorLayout) findViewById(R.id.layout_parent);
        //Setting the language
        languageHelper = new SettingsStore(this);
        // English keeps left-to-right, and every other language flips the whole screen to
        // right-to-left.
        if (languageHelper.isEnglish()) {
            layoutParent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            layoutParent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }


        // manage the app top bar, using a toolbar control
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        // set the tittle of the top bar
        myToolbar.setTitle(R.string.toolbar_recover_pin);
        // use this toolbar as the app main tool bar
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // register the broadcast message receiver for service responses
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(responseReceiver,
                        new IntentFilter("forgetMpinRq"));

        mobileInput = (EditText) findViewById(R.id.mobile_number);
        cardInput = (EditText) findViewById(R.id.card_number);
        pinInput = (EditText) findViewById(R.id.atm_pin);
        errorText = (TextView) findViewById(R.id.tv_error_message);

        submitButton = (Button) findViewById(R.id.button_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps build no request and send nothing; they only show the message.
                if (AppUtils.isNetworkAvailable(PINRecoveryActivity.this)) {
                    forgetMpinRqData currentData = new forgetMpinRqData();
                    currentData.forgetMpinRq.mobileNo = mobileInput.getText().toString();
                    currentData.forgetMpinRq.pin = pinInput.getText().toString();
                    currentData.forgetMpinRq.pan = cardInput.getText().toString();
                    // The token comes from the UserSession singleton, so the request carries the
                    // session that is current at tap time.
                    currentData.forgetMpinRq.sessionToken = UserSession.getInstance().getSessionToken();

                    errorText.setVisibility(View.GONE);
                    // Returns without waiting; the outcome only reaches this screen through
                    // responseReceiver.
                    MpinRequestSender.sendForgetMpin(currentData, PINRecoveryActivity.this);
                } else {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.msg_no_internet);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Balances the registration in onCreate; otherwise the broadcast manager would keep
        // calling a receiver bound to a destroyed activity.
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext())
                .unregisterReceiver(responseReceiver);
    }

    // Our handler for received Intents. This will be called whenever an Intent
    // with an action named "forgetMpinRq" is broadcasted.
    private BroadcastReceiver responseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String message = intent.getStringExtra("myServicePayload");
            // Any non-null "myServicePayload" counts as success; its contents are never inspected.
            if (message != null) {
                Intent recoveryCodeRequest = new Intent(PINRecoveryActivity.this, RecoveryCodeActivity.class);
                // The "User" extra carries the mobile number to the recovery-code screen.
                recoveryCodeRequest.putExtra("User", mobileInput.getText().toString());
                errorText.setVisibility(View.GONE);
                startActivity(recoveryCodeRequest);
            } else {
                // No new text is set here, so the message shown is the layout's or the last one
                // set.
                errorText.setVisibility(View.VISIBLE);
            }
        }
    };
}
