/*
 * Collects the recipient's name, national id, mobile number, amount and source account for a
 * cash-by-code transfer, and hands them to a presenter for checking. Accounts are loaded through
 * LinkAccountsPresenter, which calls onAccountsLoaded to fill the spinner. The continue button
 * passes the raw field text and the spinner position to CashByCodePresenter2. That presenter
 * reports back through setLoading, showError and onCashByCodeSubmitted, and the last opens the
 * confirmation screen with the request and the chosen account's name.
 */
package com.allenex.easypay.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.network.presenter.CashByCodePresenter2;
import app.network.presenter.LinkAccountsPresenter;
import app.ui.contract.AccountLinkView;
import app.ui.contract.CashByCodeView;
import app.util.AppUtils;
import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.InputDecimalFilter;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.response.AccountToLink;
import com.allenex.easypay.models.v3.CashByCodeRq;

import java.util.ArrayList;
import java.util.List;

public class CreateCashByCodeActivity extends AppCompatActivity implements CashByCodeView,AccountLinkView{
    CoordinatorLayout layoutParent;
    private CashByCodePresenter2 presenter;
    SettingsStore helper;
    private EditText nameInput,nidInput,mobileInput,amountInput;
    private Spinner accountSpinner;
    /**
     * Holds the loaded accounts in spinner order without the hint entry, so spinner position p
     * maps to accounts.get(p - 1).
     */
    private List<AccountToLink> accounts;
    private ProgressDialog progressDialog;

    @Override
    public void onCashByCodeSubmitted(CashByCodeRq rq) {
        Intent intent = new Intent(this, CashByCodeConfirmationActivity.class);
        // Spinner position 0 is the "choose account" hint
        rq.accountId=Integer.parseInt(accounts.get(accountSpinner.getSelectedItemPosition()-1).getAccountId());
        // accountId is parsed from the account's id string, so a non-numeric id makes
        // Integer.parseInt throw before the confirmation screen opens.
        intent.putExtra("transferRequest", rq);
        // Uses the same one-off index as the account id above; for example, spinner position 2
        // reads accounts.get(1) for both the id and the name.
        intent.putExtra("accountName", accounts.get(accountSpinner.getSelectedItemPosition() - 1).getName());
        startActivity(intent);
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setLoading(boolean loading) {
        // Driven by the presenter; the dialog was set up in onCreate with its message and with
        // outside-touch cancel turned off.
        if(loading){
            progressDialog.show();
        }
        else{
            progressDialog.dismiss();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(newBase));
    }
    @Override
    public void onAccountsLoaded(ArrayList<AccountToLink> accounts, int accountType) {
        this.accounts=accounts;
        // Capacity is one more than the account count, to fit the hint placed at position 0; an
        // empty account list leaves only the hint in the spinner.
        List<String>names=new ArrayList<>(accounts.size()+1);
        names.add(getString(R.string.lbl_choose_account));
        for(AccountToLink atl:accounts){
            names.add(atl.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.new_spinner_item,names);
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
        accountSpinner.setAdapter(adapter);
    }

    @Override
    public void onFailure(String errorMsg, int errorSubject) {
        // A failed account load only shows a toast and leaves the spinner as it was.
        Toast.makeText(this,errorMsg,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_cash_by_code);
        layoutParent = findViewById(R.id.layout_parent);
        helper = new SettingsStore(this);
        ViewUtils.setRtlLayout(helper.isEnglish(), layoutParent);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_create_cash_by_code);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.msg_wait));
        progressDialog.setCanceledOnTouchOutside(false);
        presenter=new CashByCodePresenter2(this);
        // This presenter is not stored in a field; its results come back through onAccountsLoaded
        // or onFailure.
        new LinkAccountsPresenter(this, 0).loadAccounts();
        nameInput=findViewById(R.id.et_name);
        nidInput=findViewById(R.id.et_nid);
        mobileInput=findViewById(R.id.et_mobile);
        amountInput=findViewById(R.id.et_amount);
        accountSpinner=findViewById(R.id.sp_accounts);
        Button continueBtn=findViewById(R.id.btn_Continue);
        // Checking happens in the presenter, so the position passed still includes the hint
        // offset, with 0 meaning no account chosen.
        continueBtn.setOnClickListener(v -> presenter.submitCashByCode(nameInput.getText().toString(),
                nidInput.getText().toString(),mobileInput.getText().toString(),
                amountInput.getText().toString(),accountSpinner.getSelectedItemPosition()));
        // Uses the same decimal filter settings as the remittance form's amount field.
        amountInput.setFilters(new InputFilter[]{new InputDecimalFilter(10,2)});
        ConstraintLayout layoutRoot = findViewById(R.id.layout_root);
        // Tapping empty space in the root layout hides the soft keyboard.
        layoutRoot.setOnClickListener(v -> AppUtils.hideKeyboard(CreateCashByCodeActivity.this,layoutRoot));
    }
}
