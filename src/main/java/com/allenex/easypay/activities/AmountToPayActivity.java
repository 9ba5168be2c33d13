/*
 * Collects a payment amount and an optional tip, lets the user pick a source account, and forwards
 * everything to AmountConfirmationActivity. The "is_from_scan" extra chooses between two modes. In
 * scan mode the merchant, a fixed amount and the tip or fee rules come from
 * HomeActivity.scannedQrData. Otherwise the merchant id comes from the launching intent. onCreate
 * parses the primary and linked accounts from SettingsStore and fills the spinner, and the spinner
 * listener keeps selectedAccountId and selectedAccountName current. handleContinue reads those
 * fields, so it depends on a spinner selection having been reported first.
 */
package com.allenex.easypay.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.databinding2.AmountToPayBinding;
import app.util.AppUtils;
import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.InputDecimalFilter;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.response.Account;
import com.allenex.easypay.models.response.AccountToLink;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AmountToPayActivity extends AppCompatActivity {

    AmountToPayBinding binding;
    SettingsStore session;

    Gson gson;


    /**
     * Primary account parsed from the JSON in SettingsStore; it stays null when no primary account
     * is stored.
     */
    Account selectedAccount;
    /**
     * Parsed from the stored JSON array; Gson returns null for a null or empty string, and the
     * code then falls back to the primary account alone.
     */
    AccountToLink[] linkedAccounts;

    /**
     * Both are set only by the spinner listener and stay null until it first reports a selection.
     */
    String selectedAccountName;
    String selectedAccountId;
    /**
     * Set only in scan mode from the QR data; handleContinue uses it to decide whether a tip is
     * forwarded.
     */
    String tipAndFeeIndicator;

    /**
     * Set only outside scan mode, from the launching intent.
     */
    String merchantId;

    /**
     * Requires only a non-empty amount; the tip may be empty. The amount's format is limited
     * earlier by InputDecimalFilter rather than checked here.
     */
    public void handleContinue(View view) {

        String amountStr = binding.contentAmountToPay.etAmount.getText().toString().trim();
        String tipStr = binding.contentAmountToPay.etTip.getText().toString().trim();

        if (amountStr.isEmpty()) {
            binding.contentAmountToPay.tvErrorMsg.setVisibility(View.VISIBLE);
            binding.contentAmountToPay.tvErrorMsg.setText(R.string.msg_enter_amount);
        } else {
            Intent confirmIntent = new Intent(AmountToPayActivity.this, AmountConfirmationActivity.class);
            // In scan mode the tip goes out only for indicator "01" (user tip) or "02" (fixed fee
            // held in the tip field), so for "03" or a null indicator there is no "tip" extra at
            // all. Outside scan mode the merchant id and tip are always sent, and the tip may be
            // "".
            if (getIntent().getBooleanExtra("is_from_scan", false)) {
                if (tipAndFeeIndicator != null && (tipAndFeeIndicator.equals("02") || tipAndFeeIndicator.equals("01")))
                    confirmIntent.putExtra("tip", tipStr);
            } else {
                confirmIntent.putExtra("merchant_id", merchantId);
                confirmIntent.putExtra("tip", tipStr);
            }
            confirmIntent.putExtra("amount", amountStr);
            // The account name is prefixed with dots; for example a name "1234" becomes "....
            // 1234".
            confirmIntent.putExtra("personal_id", String.format(".... %s", selectedAccountName));
            // The mode flag is passed on so the confirmation screen knows the same mode.
            confirmIntent.putExtra("is_from_scan", getIntent().getBooleanExtra("is_from_scan", false));
            confirmIntent.putExtra("account_id", selectedAccountId);
            startActivity(confirmIntent);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the chosen language before any resources are resolved.
        super.attachBaseContext(LocaleHelper.applySystemLanguage(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_amount_to_pay);

        session = new SettingsStore(this);
        ViewUtils.setRtlLayout(session.isEnglish(), binding.coordinatorLayout);

        binding.toolbar.setTitle(R.string.toolbar_amount_to_pay);
        setSupportActionBar(binding.toolbar);
        // The up arrow is handled in onOptionsItemSelected, which closes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        gson = new Gson();

        // Amount and tip use the same InputDecimalFilter settings.
        binding.contentAmountToPay.etAmount.setFilters(new InputFilter[]{new InputDecimalFilter(10, 2)});
        binding.contentAmountToPay.etTip.setFilters(new InputFilter[]{new InputDecimalFilter(10, 2)});

        // Scan mode shows the merchant name and hides the add-tip button by default; the "01" case
        // below shows it again.
        if (getIntent().getBooleanExtra("is_from_scan", false)) {
            binding.contentAmountToPay.tvMerchantName.setVisibility(View.VISIBLE);
            binding.contentAmountToPay.btnAddTip.setVisibility(View.GONE);
        }

        String account = session.getPrimary();
        if (account != null) {
            selectedAccount = gson.fromJson(account, Account.class);
        }

        String accountsStr = session.getLinkedAccounts();

        linkedAccounts = gson.fromJson(accountsStr, AccountToLink[].class);

        List<String> spinnerArray = new ArrayList<>();

        // Spinner rows line up one-to-one with linkedAccounts, so spinner position i means
        // linkedAccounts[i]. Without linked accounts there is a single row for the primary
        // account.
        if (linkedAccounts != null) {
            for (AccountToLink accountToLink : linkedAccounts)
                spinnerArray.add(accountToLink.getName());
        } else {
            spinnerArray.add(selectedAccount.getName());
        }

        ArrayAdapter<String> spinnerArrayAdapter =
                new ArrayAdapter<>(this, R.layout.spinner_item, spinnerArray);
        binding.contentAmountToPay.spinnerAvailableCards.setAdapter(spinnerArrayAdapter);

        // Preselects the row whose id matches the primary account. The loop does not break, so the
        // last match wins, and with no match the spinner stays at position 0.
        if (linkedAccounts != null) {
            for (int i = 0; i < linkedAccounts.length; i++)
                if (linkedAccounts[i].getAccountId().equals(selectedAccount.getId()))
                    binding.contentAmountToPay.spinnerAvailableCards.setSelection(i);
        }

        // Android's Spinner also reports its initial selection here, which is what first fills
        // selectedAccountId and selectedAccountName.
        binding.contentAmountToPay.spinnerAvailableCards.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (linkedAccounts != null) {
                    // There is no label row, so position indexes linkedAccounts directly.
                    AccountToLink account = linkedAccounts[position];
                    selectedAccountId = account.getAccountId();
                    selectedAccountName = account.getName();
                } else {
                    selectedAccountId = selectedAccount.getId();
                    selectedAccountName = selectedAccount.getName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Scan data is read from the static HomeActivity.scannedQrData; when it is null the
        // merchant views keep their layout defaults.
        if (getIntent().getBooleanExtra("is_from_scan", false)) {
            if (HomeActivity.scannedQrData != null) {
                binding.contentAmountToPay.tvMerchantName.setText(HomeActivity.scannedQrData.getMerchantName());
                // Keeps only the last four characters; for example "123456789" is shown as
                // "Merchant ID .... 6789".
                String merchantId = HomeActivity.scannedQrData.getmVisaMerchantId()
                        .substring(HomeActivity.scannedQrData.getmVisaMerchantId().length() - 4);
                binding.contentAmountToPay.tvMerchantId.setText(String.format("Merchant ID .... %s", merchantId));

                // A fixed amount from the QR code is filled in and locked so the user cannot
                // change it.
                if (HomeActivity.scannedQrData.getTransactionAmount() != null) {
                    binding.contentAmountToPay.etAmount.setText(HomeActivity.scannedQrData.getTransactionAmount());
                    binding.contentAmountToPay.etAmount.setEnabled(false);
                }

                tipAndFeeIndicator = HomeActivity.scannedQrData.getTipAndFeeIndicator();

                // "01" lets the user add a tip, "02" shows the fixed convenience fee
                if (tipAndFeeIndicator != null)
                    switch (tipAndFeeIndicator) {
                        case "01":
                            binding.contentAmountToPay.btnAddTip.setVisibility(View.VISIBLE);
                            binding.contentAmountToPay.btnAddTip.setText(R.string.action_add_tip);
                            break;
                        case "02":
                            binding.contentAmountToPay.tvTipLabel.setVisibility(View.VISIBLE);
                            binding.contentAmountToPay.etTip.setVisibility(View.VISIBLE);
                            // The fee is put into the tip field and locked, so handleContinue
                            // forwards it under the "tip" extra.
                            binding.contentAmountToPay.etTip.setText(HomeActivity.scannedQrData.getConvenienceFeeAmount());
                            binding.contentAmountToPay.etTip.setEnabled(false);
                            break;
                        // "03" needs no tip UI, and handleContinue sends no tip for it.
                        case "03":
                            break;
                    }
            }
        } else {
            // Manual mode shows the full merchant id and keeps it for handleContinue.
            merchantId = getIntent().getStringExtra("merchant_id");
            binding.contentAmountToPay.tvMerchantId.setText(merchantId);
        }


        // Tapping the background dismisses the soft keyboard.
        binding.contentAmountToPay.rootLayout.setOnClickListener(v -> AppUtils.hideKeyboard(this, binding.contentAmountToPay.rootLayout));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * The tip label's visibility is the only toggle state. Hiding the section clears the tip text,
     * so a hidden tip is forwarded as an empty string.
     */
    public void showHideTipSection(View view) {
        if (binding.contentAmountToPay.tvTipLabel.getVisibility() == View.GONE) {
            binding.contentAmountToPay.tvTipLabel.setVisibility(View.VISIBLE);
            binding.contentAmountToPay.etTip.setVisibility(View.VISIBLE);
            binding.contentAmountToPay.btnAddTip.setText(R.string.action_hide_tip);
        } else {
            binding.contentAmountToPay.etTip.setText("");
            binding.contentAmountToPay.tvTipLabel.setVisibility(View.GONE);
            binding.contentAmountToPay.etTip.setVisibility(View.GONE);
            binding.contentAmountToPay.btnAddTip.setText(R.string.action_add_tip);
        }
    }
}
