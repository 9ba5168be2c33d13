/*
 * Registration form that passes the mobile, nid and card number inputs to RegistrationPresenter
 * and reacts through the RefreshableView callbacks. The presenter drives showError, setLoading and
 * onRefresh; onRefresh moves on to OTP login with the typed mobile number and closes this screen.
 */
package com.allenex.easypay.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.ui.contract.RefreshableView;
import app.databinding2.RegisterBaseBinding;
import app.network.presenter.RegistrationPresenter;
import app.util.ViewUtils;
import app.util.AppUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.SettingsStore;

public class RegistrationActivity extends BaseProgressActivity implements RefreshableView {

    private RegisterBaseBinding binding;
    private RegistrationPresenter presenter;

    @Override
    public void showError(String error){
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setLoading(boolean loading) {
        showProgress(loading);
    }

    /**
     * The mobile number is read from the input when the presenter calls this, not when register
     * was pressed.
     */
    @Override
    public void onRefresh() {
        Intent registrationIntent = new Intent(RegistrationActivity.this, OtpLoginActivity.class);
        registrationIntent.putExtra("mobNum", binding.mobileInput.getText().toString());
        startActivity(registrationIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_registration);


        presenter = new RegistrationPresenter(this);

        SettingsStore localeHelper = new SettingsStore(this);
        boolean isEnglish = localeHelper.isEnglish();
        ViewUtils.setRtlLayout(isEnglish, binding.rootLayout);


        binding.registerButton.setOnClickListener(it -> {
            presenter.register(binding.mobileInput.getText().toString(), binding.nidInput.getText().toString(),
                    binding.cardNumberInput.getText().toString());
        });

        // Skip opens OTP login with no number and leaves this screen on the back stack.
        binding.skipButton.setOnClickListener(it -> {
            Intent intent = new Intent(this, OtpLoginActivity.class);
            startActivity(intent);
        });

        // Tapping outside the fields hides the keyboard.
        binding.rootLayout.setOnClickListener(it -> {
            AppUtils.hideKeyboard(this, binding.rootLayout);
        });

    }
}
