/*
 * Reads the mode and the favourite from the intent, builds the form for that mode, and on save
 * calls FavBillPresenter with this activity as its SessionView. The presenter answers through that
 * interface. setLoading shows or hides progress and showError toasts. onSessionExpired ends an add
 * and onLoaded ends an update, each with its own toast before finish. The add path reads the
 * static BillersListActivity.selectedBiller, so that field must be set before the screen opens in
 * add mode, and "favBill" must be present in update mode.
 */
package com.allenex.easypay.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.network.presenter.FavBillPresenter;
import app.ui.contract.SessionView;
import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.response.FavoriteBill;

/**
 * With "inUpdate" it edits the billing account of the favourite bill "favBill"; otherwise it
 * saves the bill just paid ("billingAccount", BillersListActivity.selectedBiller) as a favourite
 * under the name the user enters. FavBillPresenter takes its values in the request models' order:
 * add (isNewBiller, billingAccount, billerCode, maxAmount, accountId, day, favName) and update
 * (billingAccount, maxAmount, accountId, day, favId).
 */
public class AddUpdateFavBillActivity extends BaseProgressActivity implements SessionView {

    FavBillPresenter favBillPresenter;
    FavoriteBill favBill;
    boolean inUpdate;
    EditText nameInput;
    EditText accountInput;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_update_fav_bill);

        CoordinatorLayout coordinatorLayout = findViewById(R.id.layout_parent);
        SettingsStore settingsStore = new SettingsStore(this);
        ViewUtils.setRtlLayout(settingsStore.isEnglish(), coordinatorLayout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        inUpdate = getIntent().getBooleanExtra("inUpdate", false);
        // This is null when the extra is absent, as expected in add mode; only the update branches
        // read it.
        favBill = getIntent().getParcelableExtra("favBill");
        favBillPresenter = new FavBillPresenter(this);
        TextView billerNameView = findViewById(R.id.tv_biller_name);
        nameInput = findViewById(R.id.et_fav_name);
        accountInput = findViewById(R.id.et_billing_account);
        Button saveButton = findViewById(R.id.btn_save);

        // The mode decides both the labels and which presenter call the save button makes. It is
        // read once in onCreate, so it cannot change while the screen is open.
        if (inUpdate) {
            getSupportActionBar().setTitle(R.string.title_edit_favourite);
            billerNameView.setText(settingsStore.isEnglish() ? favBill.nameEN : favBill.nameAR);
            // The favourite's name is not part of an update.
            nameInput.setVisibility(View.GONE);
            accountInput.setText(favBill.billingAccount);
        } else {
            getSupportActionBar().setTitle(R.string.title_add_fav_bill);
            // selectedBiller is a static field on another activity. It is read here for the name
            // and again on save for the biller code.
            billerNameView.setText(settingsStore.isEnglish() ? BillersListActivity.selectedBiller.enName : BillersListActivity.selectedBiller.arName);
            // In add mode the account field starts with the account just paid, and the user may
            // edit it before saving.
            accountInput.setText(getIntent().getStringExtra("billingAccount"));
        }

        saveButton.setOnClickListener(v -> {
            // Field values are read when the button is pressed, so edits made after the form was
            // filled are sent.
            if (inUpdate)
                favBillPresenter.updateFavBill(accountInput.getText().toString(), null, null, null, favBill.favId);
            else
                favBillPresenter.addFavBill(false, accountInput.getText().toString(), BillersListActivity.selectedBiller.billerCode,
                        null, null, null, nameInput.getText().toString());
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the screen without saving.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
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
     * FavBillPresenter reports an answered add here.
     */
    @Override
    public void onSessionExpired() {
        Toast.makeText(this, R.string.msg_fav_added_successfully, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onLoaded() {
        // Shows the update message and closes the screen, returning to the one that opened it.
        Toast.makeText(this, R.string.msg_fav_updated_successfully, Toast.LENGTH_SHORT).show();
        finish();
    }
}
