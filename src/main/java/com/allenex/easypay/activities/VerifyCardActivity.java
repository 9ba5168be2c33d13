/*
 * Checks the ATM PIN of an account before it is linked. The account comes from the "Account"
 * extra. When the PIN pad reports a complete PIN, it sends a verify request with the session
 * token, account id and PIN through MpinRequestSender and shows its own progress dialog. A
 * receiver registered in onCreate for "verifyCardPINRq" handles the reply. A payload dismisses the
 * dialog, shows a custom "Card Verified" toast and finishes; a null payload resets the pad and
 * shows the error view. The receiver is unregistered in onDestroy.
 */
package com.allenex.easypay.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.databinding.UserSession;
import app.util.AppUtils;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;
import com.andrognito.pinlockview.PinLockListener;
import com.allenex.easypay.R;
import com.allenex.easypay.helper.MpinRequestSender;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.amr.verifyCardPINRqData;
import com.allenex.easypay.models.response.AccountToLink;

public class VerifyCardActivity extends AppCompatActivity {
    PinLockView pinLockView;
    IndicatorDots indicatorDots;
    TextView errorMessageView;
    /**
     * This screen builds its own dialog rather than using BaseProgressActivity; its message is set
     * only when a request is sent.
     */
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_card);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("VERIFY ATM PIN");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SettingsStore prefs = new SettingsStore(this);
        Button verifyButton = findViewById(R.id.button_verify);
        errorMessageView = findViewById(R.id.tv_error_message);
        progressDialog = new ProgressDialog(this);
        // Registered before any PIN can be entered, so a reply cannot arrive before the receiver
        // exists.
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(receiver, new IntentFilter("verifyCardPINRq"));
        pinLockView = findViewById(R.id.pin_lock_view);
        indicatorDots = findViewById(R.id.indicator_dots);
        // Attaching the dots makes them fill as digits are typed on the pad.
        pinLockView.attachIndicatorDots(indicatorDots);
        pinLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                // Without an "Account" extra a completed PIN is ignored; nothing is sent and no
                // error is shown.
                if (getIntent().hasExtra("Account")) {
                    AccountToLink account = getIntent().getParcelableExtra("Account");
                    if (pin != null) {
                        // Offline, the error view shows a no-connection message and the pad keeps
                        // the entered PIN.
                        if (AppUtils.isNetworkAvailable(VerifyCardActivity.this)) {
                            progressDialog.setMessage("Verifying Card ...");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();
                            verifyCardPINRqData verifyCardPINRqData = new verifyCardPINRqData();
                            // The session token comes from the UserSession singleton, so a user
                            // session must already be set up.
                            verifyCardPINRqData.verifyCardPINRq.sessionToken = UserSession.getInstance().getSessionToken();
                            verifyCardPINRqData.verifyCardPINRq.accountId = account.getAccountId();
                            verifyCardPINRqData.verifyCardPINRq.pin = pin;
                            verifyCardPINRqData.verifyCardPINRq.pinEncryptionKey = "pinEncryptionKey";
                            errorMessageView.setVisibility(View.GONE);
                            MpinRequestSender.sendVerifyCardPin(verifyCardPINRqData, VerifyCardActivity.this);
                            // Result code 100 is set when the request is sent, not when the reply
                            // arrives, so the caller receives it on any later finish.
                            setResult(100, new Intent(VerifyCardActivity.this, PrimaryCardActivity.class));
                        } else {
                            errorMessageView.setVisibility(View.VISIBLE);
                            errorMessageView.setText("No internet connection");
                        }
                    }
                }

            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {

            }

            @Override
            public void onEmpty() {

            }
        });

    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("myServicePayload");
            // A non-null "myServicePayload" is treated as verified.
            if (message != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                LayoutInflater layoutInflater = getLayoutInflater();
                // The toast view is inflated from R.layout.toast and shown for a long duration
                // near the bottom.
                View customToastroot = layoutInflater.inflate(R.layout.toast, (ViewGroup)
                        findViewById(R.id.toast_layout));
                TextView text = customToastroot.findViewById(R.id.text);
                text.setText("Card Verified");
                Toast toast = new Toast(context);
                toast.setGravity(Gravity.BOTTOM, 0, 50);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(customToastroot);
                toast.show();
                // Finishing right after the toast returns the user to the caller with the result
                // set at send time.
                finish();
            } else {
                // On a null reply the pad is cleared for a new attempt, and the error view is
                // shown with its current text.
                pinLockView.resetPinLockView();
                errorMessageView.setVisibility(View.VISIBLE);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow finishes the screen; other items fall through to the default
        // handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
