/*
 * Shows a full-screen QR scanner using the journeyapps barcode library. A CaptureManager wraps the
 * CompoundBarcodeView, is configured from the launching intent and saved state, and starts
 * decoding in onCreate. Each lifecycle callback is forwarded to the manager so the camera follows
 * the activity's state.
 */
package com.allenex.easypay.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

public class QrCodeScanActivity extends AppCompatActivity {
    SettingsStore languageHelper;
    CoordinatorLayout layoutParent;
    private CompoundBarcodeView barcodeScanner;
    private CaptureManager captureManager;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qr_code_scan);
        layoutParent = (CoordinatorLayout) findViewById(R.id.layout_parent);
        //Setting the language;
        languageHelper = new SettingsStore(this);
        // Left-to-right for English, right-to-left otherwise.
        ViewUtils.setRtlLayout(languageHelper.isEnglish(), layoutParent);

        // manage the app top bar, using a toolbar control
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);

        // use this toolbar as the app main tool bar
        setSupportActionBar(myToolbar);
        // The title is set on the action bar, so it must follow setSupportActionBar.
        getSupportActionBar().setTitle(R.string.title_activity_scan_to_withdraw_home);

        // capture the QR code
        barcodeScanner = (CompoundBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        captureManager = new CaptureManager(this, barcodeScanner);
        // Reads scan options from the launching intent and restores manager state after
        // recreation.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        // Starts decoding as soon as the screen is created.
        captureManager.decode();
    }

    /**
     * Capturing events
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the manager release its resources along with the activity.
        captureManager.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the scanner so the camera is not held while the screen is hidden.
        captureManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the scanner when the screen returns to the foreground.
        captureManager.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the manager's state so initializeFromIntent can restore it on recreation.
        captureManager.onSaveInstanceState(outState);
    }
}
