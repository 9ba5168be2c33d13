package com.allenex.easypay.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ui.contract.AccountLinkView;
import app.ui.contract.ConfirmableView;
import app.network.presenter.LinkAccountsPresenter;
import app.network.presenter.QrWithdrawPresenter;
import app.util.AppUtils;
import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.response.AccountToLink;

import java.util.ArrayList;
import java.util.List;

/**
 * Withdrawal screen for the ATM given by the "atmIP" extra. Linked accounts arrive through
 * AccountLinkView, and a successful request arrives through ConfirmableView.
 */
public class AmountToPayWithdrawActivity extends AppCompatActivity implements AccountLinkView, ConfirmableView {

    /*
        Defines the edit text to enter the amount
    */
    EditText amountField;
    /*
        Displays all the accounts linked to the user
    */
    private Spinner accountSpinner;
    /*
        List of account based on which the drop down will be formed
    */
    List<String> accountLabels;
    /*
        Account to Link Details
    */
    List<AccountToLink> linkedAccounts;
    /*
        Button that starts the withdrawal
    */
    Button withdrawButton;
    /*
        Defines the Loader while making a call to the backend service
    */
    ProgressDialog progressDialog;
    /*
        Top level layout of the screen
    */
    CoordinatorLayout parentLayout;
    /*
    *   Provides the transaction request functionality to call the required function
    * */
    QrWithdrawPresenter withdrawPresenter;
    /*
    *   Checks if the language is english or not
    * */
    SettingsStore session;
    /*
    *   Retrieves the accounts linked to the user
    * */
    LinkAccountsPresenter accountPresenter;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resource for this activity
        setContentView(R.layout.activity_amount_to_pay_withdraw);
        // init the layout elements
        parentLayout = (CoordinatorLayout) findViewById(R.id.layout_parent);
        // confirm the layout support according to the current language
        session = new SettingsStore(this);
        ViewUtils.setRtlLayout(session.isEnglish(), parentLayout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_activity_scan_to_withdraw_home);
        // define and set the loading mechanism
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.msg_wait));
        progressDialog.setCanceledOnTouchOutside(false);
        // the presenter responsible for making the withdrawal request to the server
        withdrawPresenter = new QrWithdrawPresenter(this);
        // retrieve the linked accounts
        accountPresenter = new LinkAccountsPresenter(this, 0);
        accountPresenter.loadAccounts();
        // find the input views
        amountField = (EditText) findViewById(R.id.et_amount);
        accountSpinner = (Spinner) findViewById(R.id.sp_accounts);
        withdrawButton = (Button) findViewById(R.id.btn_withdraw);
        // withdraw from the selected account; the first spinner entry is the "choose account" label
        String atm = getIntent().getStringExtra("atmIP");
        // The spinner position is shifted down by one to skip the "choose account" label, e.g.
        // position 2 reads linkedAccounts.get(1); at the label no account is read and 0 goes on, so
        // the presenter's own check reports it. The account id must be numeric for
        // Integer.parseInt. The amount is sent untrimmed, and the raw position is passed as well.
        withdrawButton.setOnClickListener(v -> {
            withdrawPresenter.withdrawByQrCode(
                    atm,
                    amountField.getText().toString(),
                    accountSpinner.getSelectedItemPosition() < 1 ? 0 : Integer.parseInt(linkedAccounts.get(accountSpinner.getSelectedItemPosition() - 1).getAccountId()),
                    accountSpinner.getSelectedItemPosition()
            );
        });
        // hide the keyboard when the layout is touched
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.layout_root);
        constraintLayout.setOnClickListener(v -> AppUtils.hideKeyboard(this, constraintLayout));
    }

    @Override
    public void onAccountsLoaded(ArrayList<AccountToLink> accounts, int childPosition) {
        // The label goes first, then the account names in linkedAccounts order. The withdraw
        // button's index shift relies on this order. Capacity is one more than the account count
        // to make room for the label.
        linkedAccounts = accounts;
        accountLabels = new ArrayList<>(accounts.size() + 1);
        accountLabels.add(getString(R.string.lbl_choose_account));
        for (AccountToLink accountToLink : accounts) {
            accountLabels.add(accountToLink.getName());
        }
        ArrayAdapter<String> spinnerArrayAdapter =
                new ArrayAdapter<>(this, R.layout.new_spinner_item, accountLabels);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
        accountSpinner.setAdapter(spinnerArrayAdapter);
    }

    @Override
    public void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog cannot be dismissed by an outside touch, as set in onCreate.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * On success opens TrxStatusActivity with "msg" 2. This screen is not finished, so it stays in
     * the back stack.
     */
    @Override
    public void onConfirm() {
        Intent withdrawSuccessIntent = new Intent(AmountToPayWithdrawActivity.this, TrxStatusActivity.class);
        withdrawSuccessIntent.putExtra("msg", 2);
        startActivity(withdrawSuccessIntent);
    }

}
