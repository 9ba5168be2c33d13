package com.allenex.easypay.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.databinding.UserSession;
import com.app.main.adapter.LinkCardAdapter;
import app.util.AppUtils;
import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.MpinRequestSender;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.AccountData;
import com.allenex.easypay.models.amr.updateAccountsRqData;
import com.allenex.easypay.models.response.AccountToLink;

import java.util.ArrayList;

public class PrimaryCardActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context base) {
        // The language is applied before onCreate so all resources resolve in it.
        super.attachBaseContext(LocaleHelper.applySystemLanguage(base));
    }
    // Top Level View
    ListView accountsList;
    Button saveButton;
    TextView errorText;
    // Account To Link
    AccountToLink[] accounts;
    // Account Adapter
    LinkCardAdapter accountsAdapter;
    // Update Accounts List
    ArrayList<updateAccountsRqData.updateAccountsRq.accountToLink> linkedAccounts;
    // ProgressDialog
    ProgressDialog progressDialog;
    // Index of the next account to send
    int currentIndex = 1;
    SettingsStore languageHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_primary_card);

        CoordinatorLayout layoutParent = (CoordinatorLayout) findViewById(R.id.layout_parent);
        // Setting the language
        languageHelper = new SettingsStore(this);
        ViewUtils.setRtlLayout(languageHelper.isEnglish(), layoutParent);

        // Management of the app top bar, using a toolbar control
        Toolbar myToolbar = findViewById(R.id.toolbar);

        // Set the tittle of the top bar
        myToolbar.setTitle(R.string.title_manage_accounts);

        // Use this toolbar as the app main tool bar
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Assign ListView
        accountsList = findViewById(R.id.listview);
        saveButton = findViewById(R.id.save_button);
        errorText = findViewById(R.id.tv_error_message);
        progressDialog = new ProgressDialog(PrimaryCardActivity.this);

        // Retrieve passed attributes
        ArrayList<AccountToLink> stringArrayList = this.getIntent().getParcelableArrayListExtra("Cards");
        // Assign Accounts Data to accounts
        accounts = stringArrayList.toArray(new AccountToLink[stringArrayList.size()]);
        // Populate ListView
        accountsAdapter = new LinkCardAdapter(PrimaryCardActivity.this, R.layout.choose_link_card_layout, accounts, "primary");
        accountsAdapter.notifyDataSetChanged();
        accountsList.setAdapter(accountsAdapter);
        // Choosing a card as primary asks for its ATM PIN (VerifyCardActivity), which sets
        // result 100 for this screen once the PIN is sent.
        accountsList.setOnItemClickListener((parent, view, position, id) -> {
            Intent verify = new Intent(PrimaryCardActivity.this, VerifyCardActivity.class);
            verify.putExtra("Account", accounts[position]);
            startActivityForResult(verify, 100);
        });

        // register the broadcast message receiver for service responses
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(updateReceiver, new IntentFilter("updateAccountsRq"));

        // One request entry is built per list row, in row order, except that a checked row goes to
        // index 0. Checked rows are marked primary "1" and the rest "0". The flag is also written
        // back onto the AccountToLink objects the adapter shows.
        saveButton.setOnClickListener(v -> {
            // Initialize new Array List
            linkedAccounts = new ArrayList<>();
            // Loop through items to identify checked items
            SparseBooleanArray checked = accountsList.getCheckedItemPositions();

            for (int i = 0; i < accountsList.getAdapter().getCount(); i++) {
                // Proceeding with checked ones only
                if (checked.get(i)) {
                    // Items come from the adapter built over accounts, so the cast to
                    // AccountToLink holds.
                    AccountToLink cardItem = (AccountToLink) accountsList.getItemAtPosition(i);
                    updateAccountsRqData.updateAccountsRq myObj = new updateAccountsRqData().new updateAccountsRq();
                    updateAccountsRqData.updateAccountsRq.accountToLink accountToLink = myObj.new accountToLink();
                    // Pass Accounts attributes to requests bean
                    cardItem.setIsPrimary("1");
                    accountToLink.accountId = cardItem.getAccountId();
                    accountToLink.isLinked = cardItem.getIsLinked();
                    accountToLink.isPrimary = cardItem.getIsPrimary();
                    accountToLink.name = cardItem.getName();
                    // Add to updateAccountsRq to account list at index 0, which the chain below skips
                    linkedAccounts.add(0, accountToLink);
                } else {
                    // Proceeding with rest except checked ones
                    AccountToLink cardItem = (AccountToLink) accountsList.getItemAtPosition(i);
                    updateAccountsRqData.updateAccountsRq myObj = new updateAccountsRqData().new updateAccountsRq();
                    updateAccountsRqData.updateAccountsRq.accountToLink accountToLink = myObj.new accountToLink();
                    // Pass Accounts attributes to requests bean
                    cardItem.setIsPrimary("0");
                    accountToLink.accountId = cardItem.getAccountId();
                    accountToLink.isLinked = cardItem.getIsLinked();
                    accountToLink.isPrimary = cardItem.getIsPrimary();

                    accountToLink.name = cardItem.getName();
                    // Add to updateAccountsRq to account list
                    linkedAccounts.add(accountToLink);
                }
            }

            // Send Request
            if (AppUtils.isNetworkAvailable(PrimaryCardActivity.this)) {
                // Prepare progress dialog
                progressDialog.setMessage(getString(R.string.msg_wait));
                // The dialog stays up until the receiver dismisses it on a reply.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                // Send Request
                updateAccountsRqData request = new updateAccountsRqData();
                request.updateAccountsRq.sessionToken = UserSession.getInstance().getSessionToken();
                // The first request carries only the primary entry. If several rows are checked,
                // the last checked one wins because each match overwrites the previous one.
                for (int d = 0; d < linkedAccounts.size(); d++) {
                    if (linkedAccounts.get(d).isPrimary.equals("1")) {
                        request.updateAccountsRq.accountToLink = linkedAccounts.get(d);
                    }
                }

                // The primary account is saved locally before the request is sent, so it is stored
                // whether or not the server accepts the change.
                AccountData currentVisa = new AccountData();
                currentVisa.setConsumerName(UserSession.getInstance().getConsumerName());
                currentVisa.setAccountName(request.updateAccountsRq.accountToLink.name);
                LocaleHelper.savePrimaryAccount(PrimaryCardActivity.this, currentVisa);

                MpinRequestSender.sendUpdateAccounts(request, PrimaryCardActivity.this);
                errorText.setVisibility(View.GONE);
            } else {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(R.string.msg_no_internet);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext())
                .unregisterReceiver(updateReceiver);
    }

    // this method manages the top bar clicks
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Our handler for received Intents. This will be called whenever an Intent
    // with an action named "updateAccountsRq" is broadcasted.
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String message = intent.getStringExtra("myServicePayload");
            if (message != null) {
                // The dialog is shown only for the first request, so later requests in the chain
                // run without it.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Requests go out one at a time. Each successful reply sends
                // linkedAccounts[currentIndex] and advances it, starting at 1 because the save
                // button sent the first request. Example: with 3 entries, the first two replies
                // send indexes 1 and 2, and the third reply ends the screen.
                if (linkedAccounts.size() > currentIndex) {
                    if (AppUtils.isNetworkAvailable(PrimaryCardActivity.this)) {
                        // Send Request
                        updateAccountsRqData request = new updateAccountsRqData();
                        request.updateAccountsRq.sessionToken = UserSession.getInstance().getSessionToken();
                        request.updateAccountsRq.accountToLink = linkedAccounts.get(currentIndex);
                        MpinRequestSender.sendUpdateAccounts(request, PrimaryCardActivity.this);
                        errorText.setVisibility(View.GONE);
                        currentIndex += 1;
                    } else {
                        // Without a network the index is not advanced, so the chain stops here
                        // with the same entry still next in line.
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText(R.string.msg_no_internet);
                    }
                } else {
                    // Alert
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.toast, (ViewGroup) findViewById(R.id.toast_layout));

                    TextView text = layout.findViewById(R.id.text);
                    text.setText(R.string.msg_changes_saved);

                    Toast toast = new Toast(context);
                    // The toast sits at the bottom edge, raised by a y offset of 50 pixels.
                    toast.setGravity(Gravity.BOTTOM, 0, 50);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                    errorText.setVisibility(View.GONE);
                    finish();
                }
            } else {
                // A reply without payload stops the chain; currentIndex keeps its value.
                errorText.setVisibility(View.VISIBLE);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    };
}
