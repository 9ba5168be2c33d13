/*
 * Shows one bill returned by an inquiry, with the biller's name and logo, the amount, the fee and
 * their total, and pays it through BillPaymentPresenter. The biller's name and logo come from the
 * FavoriteBill extra when "isFromFav" is set, otherwise from the static
 * BillersListActivity.selectedBiller. The presenter calls back through showError, setLoading and
 * onBillPaid. onBillPaid opens SuccessBillActivity with the favorite flag and the billing account.
 */
package com.allenex.easypay.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.ui.contract.BillPaidView;
import app.databinding2.BillDetailsBaseBinding;
import app.network.presenter.BillPaymentPresenter;
import app.util.ImageCache;
import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.amr.billPaymentInquiryRs;
import com.allenex.easypay.models.amr.billPaymentPayRs;
import com.allenex.easypay.models.response.FavoriteBill;

public class BillDetailsActivity extends BaseProgressActivity implements BillPaidView {

    /*
    *   Defines the object responsible for making the bill payment request
    * */
    private BillPaymentPresenter billPresenter;
    /*
    *   Bill response detailed information
    * */
    private billPaymentInquiryRs.inqBillRs.Bill bill;
    /*
        Define billing account
    */
    private String billingAccount;
    /*
    *   Defines the data binding object, responsible for linking the views with its related declared
    *   variables
    * */
    private BillDetailsBaseBinding binding;
    /*
    *   A flag showing if the details are fetched from the Favorite list or not
    * */
    private boolean isFromFav = false;


    @Override
    public void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Delegates to BaseProgressActivity's showProgress.
        showProgress(isLoading);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bill_details);
        SettingsStore settingsStore = new SettingsStore(this);
        ViewUtils.setRtlLayout(settingsStore.isEnglish(), binding.coordinatorLayout);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle(R.string.title_bill_details);
        // Decides whether the biller's name and logo come from the FavoriteBill extra or from
        // BillersListActivity.selectedBiller.
        isFromFav = getIntent().getBooleanExtra("isFromFav", false);
        FavoriteBill favoriteBill = getIntent().getParcelableExtra("favoriteBill");
        billingAccount = getIntent().getStringExtra("billingAccount");
        billPresenter = new BillPaymentPresenter(this);
        // the bill layout
        if (isFromFav) {
            binding.billDetailsContent.name.setText(settingsStore.isEnglish() ? favoriteBill.nameEN : favoriteBill.nameAR);
            binding.billDetailsContent.billerLogo.setImageBitmap(ImageCache.loadBitmap(this, favoriteBill.imageName));
            binding.billDetailsContent.billerName.setText(settingsStore.isEnglish() ? favoriteBill.nameEN : favoriteBill.nameAR);

        } else {
            // This branch needs BillersListActivity.selectedBiller to have been set before this
            // screen opens.
            binding.billDetailsContent.name.setText(settingsStore.isEnglish() ? BillersListActivity.selectedBiller.enName : BillersListActivity.selectedBiller.arName);
            binding.billDetailsContent.billerLogo.setImageBitmap(ImageCache.loadBitmap(this, BillersListActivity.selectedBiller.image));
            binding.billDetailsContent.billerName.setText(settingsStore.isEnglish() ? BillersListActivity.selectedBiller.enName : BillersListActivity.selectedBiller.arName);
        }

        // The "Bill" extra must be present, because its fields are read right away.
        bill = (billPaymentInquiryRs.inqBillRs.Bill) getIntent().getSerializableExtra("Bill");
        binding.billDetailsContent.billNumber.setText(billingAccount);
        binding.billDetailsContent.amount.setText(String.format("%s EGP", bill.amount));
        binding.billDetailsContent.fees.setText(String.format("%s EGP", bill.fee));
        // The total is the plain sum, for example an amount of 100 and a fee of 2.5 show a total
        // of 102.5 EGP.
        double total = bill.amount + bill.fee;
        binding.billDetailsContent.total.setText(String.format("%s EGP", total));
        binding.billDetailsContent.description.setText(bill.arMsg);
        binding.billDetailsContent.cancelButton.setOnClickListener(v -> finish());
        binding.billDetailsContent.payButton.setOnClickListener(v -> {
            // The e-payment record id comes from the inquiry (BillListActivity passes
            // inquiryResponse.epayRecId) and is paired with this bill's reference.
            String eRecID = getIntent().getStringExtra("EPay");
            billPresenter.payBill(eRecID, bill.billRef);
        });
    }

    @Override
    public void onBillPaid(billPaymentPayRs.payBillRs billPayRs) {
        Intent intent = new Intent(BillDetailsActivity.this, SuccessBillActivity.class);
        intent.putExtra("isFromFav", isFromFav);
        intent.putExtra("billingAccount", billingAccount);
        startActivity(intent);
    }
}
