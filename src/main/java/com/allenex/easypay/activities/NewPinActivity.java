/*
 * Receives the change-PIN request as the serializable "User" extra and waits for a complete PIN on
 * the keypad. The PIN's hash from Crypto.sha1 is put into the request's newMpin, and the same
 * request is forwarded to ConfirmPinActivity. Nothing goes to the server here. The activity
 * finishes after forwarding, so Back from the confirmation screen skips this step.
 */
package com.allenex.easypay.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.util.Crypto;
import app.util.ViewUtils;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.amr.changeMpinRqData;

/**
 * Second step of changing the PIN: takes the new PIN and hands the "User" request (session token
 * and current PIN from ChangePinActivity) on to ConfirmPinActivity with newMpin set.
 */
public class NewPinActivity extends AppCompatActivity {

    changeMpinRqData mpinRequest;
    PinLockView pinLockView;
    IndicatorDots indicatorDots;
    SettingsStore languageManager;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pin);
        CoordinatorLayout layoutParent = findViewById(R.id.layout_parent);
        languageManager = new SettingsStore(this);
        ViewUtils.setRtlLayout(languageManager.isEnglish(), layoutParent);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_change_pin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The request object is read once here and then changed in onComplete before it is passed
        // on.
        mpinRequest = (changeMpinRqData) getIntent().getSerializableExtra("User");

        pinLockView = findViewById(R.id.pin_lock_view);
        indicatorDots = findViewById(R.id.indicator_dots);
        pinLockView.attachIndicatorDots(indicatorDots);

        pinLockView.setPinLockListener(new PinLockListener() {

            @Override
            public void onComplete(String pin) {
                Intent intent = new Intent(NewPinActivity.this, ConfirmPinActivity.class);
                // Only the hash is placed in the request, so the new PIN leaves this screen in
                // hashed form. The object goes out under the same "User" key it came in with.
                mpinRequest.newMpin = Crypto.sha1(pin);
                intent.putExtra("User", mpinRequest);
                startActivity(intent);
                // Finishing removes this step from the back stack once the request has been handed
                // on.
                finish();
            }

            @Override
            public void onPinChange(int pinLength, String pin) {

            }

            @Override
            public void onEmpty() {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without forwarding anything.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
