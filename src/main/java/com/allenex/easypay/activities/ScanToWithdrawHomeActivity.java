package com.allenex.easypay.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * Scan to withdraw: scans the ATM's QR code with QrCodeScanActivity as the capture screen and
 * opens AmountToPayWithdrawActivity with the scanned code as the "atmIP" extra.
 */
public class ScanToWithdrawHomeActivity extends AppCompatActivity {
    SettingsStore languageHelper;
    CoordinatorLayout layoutParent;

    @Override
    protected void attachBaseContext(Context base) {
        // The language is applied before onCreate so all resources resolve in it.
        super.attachBaseContext(LocaleHelper.applySystemLanguage(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan_to_withdraw_home);
        layoutParent = (CoordinatorLayout) findViewById(R.id.layout_parent);
        //Setting the language
        languageHelper = new SettingsStore(this);
        ViewUtils.setRtlLayout(languageHelper.isEnglish(), layoutParent);

        // manage the app top bar, using a toolbar control
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_scan_to_withdraw_home);

        Button scanButton = (Button) findViewById(R.id.btn_scan);
        scanButton.setOnClickListener(view -> {
            // The capture screen returns the scanned code to onActivityResult below.
            IntentIntegrator builder = new IntentIntegrator(this);
            builder
                    .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                    .setPrompt(getString(R.string.msg_scan_atm_code))
                    .setCaptureActivity(QrCodeScanActivity.class)
                    .setCameraId(0)
                    .setBeepEnabled(true)
                    .setBarcodeImageEnabled(false)
                    .initiateScan();
        });
    }

    /**
     * A scanned code opens the withdrawal screen for that ATM. A cancelled scan (null contents)
     * stays here; results that are not the scan's go to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                Intent intent = new Intent(this, AmountToPayWithdrawActivity.class);
                intent.putExtra("atmIP", result.getContents());
                startActivity(intent);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // this method manages the top bar clicks
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
