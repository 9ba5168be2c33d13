/*
 * Shows one bill payment transaction passed as the "trx" parcelable: the biller name in the
 * current language, labeled amount and fee, the time and the message; the up button closes the
 * screen.
 */
package com.allenex.easypay.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.databinding2.TransactionDetailsBaseBinding;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.BillPayment.BillTrx;

public class BillTrxDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        TransactionDetailsBaseBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_bill_trx_details);

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        BillTrx trx = getIntent().getParcelableExtra("trx");
        SettingsStore settingsStore = new SettingsStore(this);
        // Without the extra, the views keep their layout defaults.
        if (trx != null) {
            binding.transactionDetailsContent.tvBillerName.setText(settingsStore.isEnglish() ? trx.enName : trx.arName);
            // Each line is the label, the value and then the hint_amount string, separated by
            // spaces.
            binding.transactionDetailsContent.tvAmount.setText(String.format("%s %s %s", getString(R.string.label_amount), trx.amount, getString(R.string.hint_amount)));
            binding.transactionDetailsContent.tvFees.setText(String.format("%s %s %s", getString(R.string.fees_amount), trx.feeAmount, getString(R.string.hint_amount)));
            binding.transactionDetailsContent.tvDateTime.setText(trx.trxDateTime);
            binding.transactionDetailsContent.tvDesc.setText(trx.arMsg);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow enabled in onCreate just closes this screen.
            case android.R.id.home:
                this.finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
