/*
 * Sets up a data-bound screen whose add button passes the typed card number to AddCardPresenter,
 * which gets this activity as its view. The presenter then drives the screen through the
 * ViewWithRetry callbacks. setLoading toggles the progress shown by BaseProgressActivity,
 * showError toasts the message, and onRetry closes the screen after a long toast.
 * attachBaseContext wraps the base context in the system language before any resource is read.
 */
package com.allenex.easypay.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.databinding2.AddAccountBinding;
import app.network.presenter.AddCardPresenter;
import app.ui.contract.ViewWithRetry;
import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;

/**
 * Adds a card to the user's accounts by its number (Settings → add account). Once the server
 * accepts it, the card shows in the account lists and this screen closes.
 */
public class AddNewAccountActivity extends BaseProgressActivity implements ViewWithRetry {

    private AddAccountBinding binding;
    private AddCardPresenter presenter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding gives typed access to the toolbar, the root layout and the included content
        // layout used below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_new_account);

        SettingsStore preferences = new SettingsStore(this);
        ViewUtils.setRtlLayout(preferences.isEnglish(), binding.coordinatorLayout);
        binding.toolbar.setTitle(R.string.title_add_account);
        setSupportActionBar(binding.toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so this line
        // must follow the one above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The presenter is built before the click listener, which reaches it when the button is
        // pressed.
        presenter = new AddCardPresenter(this);
        // The number is read when the button is pressed, not at setup, and goes to the presenter
        // as typed, with no check in this class.
        binding.contentAddAccount.addCardButton.setOnClickListener(view ->
                presenter.addCard(binding.contentAddAccount.cardNumberInput.getText().toString()));
    }

    @Override
    public void setLoading(boolean loading) {
        showProgress(loading);
    }

    @Override
    public void showError(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called when the server has added the card.
     */
    @Override
    public void onRetry() {
        Toast.makeText(this, R.string.msg_card_added, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and just closes the screen,
        // returning to whatever started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
