/*
 * Takes a billing account number, runs a bill inquiry for the selected biller and lists the bills
 * that come back. Tapping a bill opens BillDetailsActivity. The biller comes either from the
 * FavoriteBill extra or from the static BillersListActivity.selectedBiller, depending on
 * "isFromFav". BillInquiryPresenter reports through setLoading, showError and onInquiryResult.
 * onInquiryResult fills inquiryResponse, billingAccount and bills, and the list click handler
 * later reads all three, so rows can only be tapped after a result has arrived.
 */
package com.allenex.easypay.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.shared.core.adapter.BillListAdapter;
import app.ui.contract.BillInquiryView;
import app.network.presenter.BillInquiryPresenter;
import app.util.AppUtils;
import app.util.ImageCache;
import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.amr.billPaymentInquiryRs;
import com.allenex.easypay.models.response.FavoriteBill;

public class BillListActivity extends AppCompatActivity implements BillInquiryView {

    /**
     * Null outside favorite mode; it is still forwarded to the details screen as is.
     */
    FavoriteBill favoriteBill;
    // Biller name
    TextView billerNameView;
    // Biller Logo
    ImageView billerLogo;
    // List available bills
    ListView billsListView;
    // Bills array that need to be listed in the bills list
    billPaymentInquiryRs.inqBillRs.Bill[] bills;
    // Billing Account
    String billingAccount;
    /*
    *   Defines the object responsible for making the bill inquiry request
    * */
    BillInquiryPresenter billPresenter;
    /*
    *   Defines the billing response holder
    * */
    billPaymentInquiryRs.inqBillRs inquiryResponse;
    // Loading message
    ProgressDialog progressDialog;
    // Top level layout of the inquiry screen
    ConstraintLayout parentLayout;
    /*
    *   Input for the billing account
    * */
    EditText accountInput;
    /*
    *   Check whether the data is being fetched from the Favorite list or not
    * */
    boolean isFromFav = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bill_list);

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.layout_root);
        SettingsStore settingsStore = new SettingsStore(this);
        ViewUtils.setRtlLayout(settingsStore.isEnglish(), coordinatorLayout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_bills_list);
        isFromFav = getIntent().getBooleanExtra("isFromFav", false);
        favoriteBill = getIntent().getParcelableExtra("favoriteBill");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.msg_wait));
        progressDialog.setCanceledOnTouchOutside(false);
        billPresenter = new BillInquiryPresenter(this, 23);
        Button btnInquire = (Button) findViewById(R.id.button3);
        accountInput = (EditText) findViewById(R.id.et_code);
        TextView inputHint = (TextView) findViewById(R.id.label_enter_code);
        billsListView = (ListView) findViewById(R.id.listview_bills);
        billerNameView = (TextView) findViewById(R.id.tv_biller_name);
        billerLogo = (ImageView) findViewById(R.id.iv_biller_logo);
        parentLayout = (ConstraintLayout) findViewById(R.id.layout_parent);
        // The input hint comes from the language-specific extra.
        String billingAccLbl = settingsStore.isEnglish() ? getIntent().getStringExtra("billingAccLblEn") : getIntent().getStringExtra("billingAccLblAr");
        accountInput.setHint(billingAccLbl);
        // In favorite mode the stored billing account is prefilled, so the user can inquire at
        // once.
        if (isFromFav) {
            accountInput.setText(favoriteBill.billingAccount);
            billerNameView.setText(new SettingsStore(this).isEnglish() ? favoriteBill.nameEN : favoriteBill.nameAR);
            billerLogo.setImageBitmap(ImageCache.loadBitmap(this, favoriteBill.imageName));
        } else {
            billerNameView.setText(new SettingsStore(this).isEnglish() ? BillersListActivity.selectedBiller.enName : BillersListActivity.selectedBiller.arName);
            billerLogo.setImageBitmap(ImageCache.loadBitmap(this, BillersListActivity.selectedBiller.image));
        }
        parentLayout.setOnClickListener(v -> AppUtils.hideKeyboard(BillListActivity.this, parentLayout));


        btnInquire.setOnClickListener(v -> {
            // Only an empty string is rejected; the text is not trimmed.
            if (accountInput.getText().toString().isEmpty()) {
                Toast.makeText(this, getString(R.string.msg_enter_code), Toast.LENGTH_SHORT).show();
            } else {

                // The keyboard is hidden before the request so the loading dialog and results are
                // not covered.
                AppUtils.hideKeyboard(BillListActivity.this, parentLayout);

                // The biller code comes from the same source as the displayed biller.
                if (isFromFav)
                    billPresenter.inquireBill(accountInput.getText().toString(), favoriteBill.billerCode, true, "");
                else
                    billPresenter.inquireBill(accountInput.getText().toString(), BillersListActivity.selectedBiller.billerCode, true, "");

            }
        });
        // listen to the Bills list selection to redirect to the details screen
        billsListView.setOnItemClickListener((parent, view, position, id) -> {
            // Passes the inquiry's e-payment record id, the account captured at result time and
            // the tapped Bill, plus the favorite data so the details screen can pick the same
            // biller source.
            Intent detailsIntent = new Intent(this, BillDetailsActivity.class);
            detailsIntent.putExtra("EPay", inquiryResponse.epayRecId);
            detailsIntent.putExtra("billingAccount", billingAccount);
            detailsIntent.putExtra("Bill", bills[position]);
            detailsIntent.putExtra("favoriteBill", favoriteBill);
            detailsIntent.putExtra("isFromFav", isFromFav);
            startActivity(detailsIntent);
        });
    }

    /**
     * A new adapter is built on each call, replacing whatever list was shown before.
     */
    private void showBills() {
        ArrayAdapter<billPaymentInquiryRs.inqBillRs.Bill> billsListAdapter = new BillListAdapter(this, R.layout.list_bills_item, bills);
        billsListAdapter.notifyDataSetChanged();
        billsListView.setAdapter(billsListAdapter);
    }

    @Override
    public void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onInquiryResult(billPaymentInquiryRs.inqBillRs resp) {
        // The whole response is kept because the click handler needs its epayRecId.
        inquiryResponse = resp;
        billingAccount = accountInput.getText().toString();
        // A null bill list leaves the screen unchanged, and showBills runs only when at least one
        // bill came back.
        if (inquiryResponse.bill != null) {
            // Copies the list into an array of the same size, for example three bills give a
            // three-element array.
            bills = new billPaymentInquiryRs.inqBillRs.Bill[inquiryResponse.bill.size()];
            inquiryResponse.bill.toArray(bills);
            if (bills.length > 0) showBills();
        }
    }
}
