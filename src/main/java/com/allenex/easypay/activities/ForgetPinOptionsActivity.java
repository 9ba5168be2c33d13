/*
 * Shows the choices for recovering a forgotten PIN and opens the chosen recovery screen. The
 * layout is bound through data binding. Each of the three buttons starts its own activity without
 * extras and without closing this one, so going back returns here.
 */
package com.allenex.easypay.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.databinding2.ForgetPinBaseBinding;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;

public class ForgetPinOptionsActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil sets the content view and returns the binding, whose toolbar and
        // included forgetPinContent views are used directly instead of findViewById.
        ForgetPinBaseBinding binding=DataBindingUtil.setContentView(this, R.layout.activity_forget_pin_options);
        binding.toolbar.setTitle(R.string.title_activity_forget_pin_options);
        setSupportActionBar(binding.toolbar);
        // The up arrow is shown, but this activity does not override onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.forgetPinContent.btnUsingQuestions.setOnClickListener(view -> startActivity(new Intent(ForgetPinOptionsActivity.this, ChangeUsingQuestionsActivity.class)));
        binding.forgetPinContent.btnUsingOtp.setOnClickListener(view -> startActivity(new Intent(ForgetPinOptionsActivity.this, ChangeUsingOtpActivity.class)));
        binding.forgetPinContent.btnUsingNid.setOnClickListener(view -> startActivity(new Intent(ForgetPinOptionsActivity.this, ChangeUsingNidActivity.class)));
    }
}
