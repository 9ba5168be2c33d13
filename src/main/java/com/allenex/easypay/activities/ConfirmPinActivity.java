/*
 * Confirms a new PIN by having the user type it again, then sends the PIN change request and
 * reacts to the server's answer. The typed PIN is hashed and compared with the request passed in
 * under the "User" extra. On a match with network available, a progress dialog is shown and
 * MpinRequestSender sends the request. The answer comes back as a local broadcast with action
 * "changeMpinRq", handled by changeReceiver; the receiver is registered in onCreate and
 * unregistered in onDestroy, so replies after the screen is destroyed are not handled.
 */
package com.allenex.easypay.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.AppUtils;
import app.util.Crypto;
import app.util.ViewUtils;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.MpinRequestSender;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.amr.changeMpinRqData;
import com.allenex.easypay.models.gen.StatusRs;
import com.google.gson.Gson;

public class ConfirmPinActivity extends AppCompatActivity {
    IndicatorDots indicatorDots;
    PinLockView pinLockView;
    TextView errorMessage;

    changeMpinRqData userData;
    ProgressDialog progressDialog;
    /**
     * Mpin Change Receiver
     */
    private BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        // Reads the JSON reply from the "myServicePayload" extra and uses only its status field.
        // Status 0 closes the screen with a success toast. Status 2 shows a failure toast and
        // leaves the pad as typed. Any other status only dismisses the dialog.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            String response = intent.getStringExtra("myServicePayload");
            if (response != null) {
                int status=new Gson().fromJson(response, StatusRs.class).status;
                if (status == 0) {
                    Toast.makeText(context, R.string.msg_pin_changed, Toast.LENGTH_SHORT).show();
                    errorMessage.setVisibility(View.INVISIBLE);
                    ConfirmPinActivity.this.finish();
                }else if(status == 2) {
                    Toast.makeText(context,R.string.msg_change_pin_failed,Toast.LENGTH_SHORT).show();
                }
            } else {
                // A missing payload counts as a failed change: the pad is cleared so the user can
                // type again, and the error text is shown.
                pinLockView.resetPinLockView();
                errorMessage.setVisibility(View.VISIBLE);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_pin);
        SettingsStore helper = new SettingsStore(this);
        CoordinatorLayout layoutParent = findViewById(R.id.layout_parent);
        ViewUtils.setRtlLayout(helper.isEnglish(),layoutParent);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_change_pin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        errorMessage = findViewById(R.id.tv_error_message);
        progressDialog = new ProgressDialog(this);
        // Registered on the application context's LocalBroadcastManager; onDestroy unregisters the
        // same receiver from the same instance.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(changeReceiver, new IntentFilter("changeMpinRq"));
        if (getIntent().hasExtra("User")) {
            userData = (changeMpinRqData) getIntent().getSerializableExtra("User");
        }
        pinLockView = findViewById(R.id.pin_lock_view);
        indicatorDots = findViewById(R.id.indicator_dots);
        pinLockView.attachIndicatorDots(indicatorDots);
        pinLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                // The SHA-1 of the typed PIN must equal the string form of newMpin, so newMpin is
                // expected to already hold the hashed new PIN. A mismatch clears the pad and shows
                // the error text.
                if (Crypto.sha1(pin).equals(String.valueOf(userData.newMpin))) {
                    if (AppUtils.isNetworkAvailable(ConfirmPinActivity.this)) {
                        progressDialog.setMessage(getString(R.string.msg_wait));
                        // Touches outside the dialog do not dismiss it, so it stays up until the
                        // receiver dismisses it.
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                        errorMessage.setVisibility(View.INVISIBLE);
                        MpinRequestSender.sendChangeMpin(userData, ConfirmPinActivity.this);
                    } else {
                        // With no network nothing is sent, and the error text is replaced by the
                        // no-internet message.
                        errorMessage.setVisibility(View.VISIBLE);
                        errorMessage.setText(R.string.msg_no_internet);
                    }
                } else {
                    pinLockView.resetPinLockView();
                    errorMessage.setVisibility(View.VISIBLE);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(changeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow, enabled in onCreate, just closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
