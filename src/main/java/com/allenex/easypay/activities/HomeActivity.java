/*
 * Hosts the signed-in home screen: a toolbar with a drawer toggle, a drawer header showing the
 * user's name and account, and an expandable menu. Group and child clicks in that menu swap
 * fragments into base_content or start other activities. Data loaded for those fragments comes
 * back through the contract and adapter callbacks here, and each one finds the current fragment in
 * base_content and hands the data to it. A QR scan result arrives in onActivityResult, where the
 * parsed payload is kept in scannedQrData before AmountToPayActivity is started. The layout
 * direction follows the stored language flag, and the base context is wrapped with the app's
 * locale.
 */
package com.allenex.easypay.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import app.fragments.BillTransactionsFragment;
import app.fragments.ContactUsFragment;
import app.fragments.FavoriteBillsFragment;
import app.fragments.FavoriteRemittanceFragment;
import app.fragments.HomeFragment;
import app.fragments.InternalTransferFragment;
import app.fragments.OwnTransferTransactionsFragment;
import app.fragments.RemittanceTransactionsFragment;
import app.fragments.SettingsFragment;
import app.fragments.StatementsFragment;
import app.fragments.TransactionsFragment;
import app.ui.adapter.BillTrxAdapter;
import app.ui.adapter.BillerCategoryAdapter;
import com.app.main.adapter.ExpandableMenuAdapter;
import app.ui.adapter.FavoriteBillsAdapter;
import app.ui.adapter.FavoriteRemAdapter;
import app.ui.contract.AccountLinkView;
import app.ui.contract.FavoriteBillsView;
import app.ui.contract.FavoriteRemovalView;
import app.ui.contract.ResultView;
import app.ui.contract.StatementView;
import app.ui.contract.TextResultView;
import app.ui.contract.TransactionListView;
import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.AccountData;
import com.allenex.easypay.models.amr.listTrxsRsData;
import com.allenex.easypay.models.response.AccountToLink;
import com.allenex.easypay.models.response.FavoriteBill;
import com.allenex.easypay.models.response.FavoriteRem;
import com.allenex.easypay.models.v3.Statement;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.visa.mvisa.tlvparser.QrCodeData;
import com.visa.mvisa.tlvparser.QrCodeParser;
import com.visa.mvisa.tlvparser.QrCodeParserResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.UserSession;

/**
 * Every contract callback here casts getSupportFragmentManager().findFragmentById(R.id.base_content)
 * to one fixed fragment type. Each callback therefore must only arrive while that fragment type is
 * the one in base_content.
 */
public class HomeActivity extends BaseProgressActivity implements NavigationView.OnNavigationItemSelectedListener, FavoriteRemAdapter.FavoriteRemListener, BillerCategoryAdapter.CategoryClickListener, BillTrxAdapter.TransactionClickListener, ResultView, AccountLinkView, FavoriteRemovalView, FavoriteBillsView, FavoriteBillsAdapter.FavoriteBillListener, StatementView, TextResultView, TransactionListView {

    /**
     * Holds the last parsed QR payload. onActivityResult sets it just before it starts
     * AmountToPayActivity, and nothing here clears it, so it stays until the next scan replaces
     * it.
     */
    public static QrCodeData scannedQrData;
    SettingsStore preferences;
    DrawerLayout drawerLayout;
    TextView accountIdView;
    ExpandableListView expandableListView;
    ExpandableMenuAdapter expandableAdapter;
    /**
     * Menu labels built by populateMenuData. childTitles maps a group's title text to its child
     * labels, so only groups with an entry have children: Transactions and Favorites.
     */
    List<String> groupTitles;
    HashMap<String, List<String>> childTitles;
    /**
     * The custom toast view and its text view are inflated once in onCreate, and every showToast
     * call reuses them.
     */
    TextView toastText;
    View toastView;

    /**
     * The order of the group titles sets the positions the group click switch reads: 0 home, 3
     * language, 4 contact us, 5 settings, 6 statements, 7 internal transfer, 8 logout. Positions 1
     * and 2 hold children instead. Reordering or inserting a title shifts every case.
     */
    private void populateMenuData() {
        groupTitles = new ArrayList<>();
        childTitles = new HashMap<>();
        groupTitles.add(getString(R.string.title_home));
        groupTitles.add(getString(R.string.title_transactions));
        groupTitles.add(getString(R.string.title_favorites));
        groupTitles.add(getString(R.string.title_language));
        groupTitles.add(getString(R.string.title_contact_us));
        groupTitles.add(getString(R.string.title_settings));
        groupTitles.add(getString(R.string.title_statements));
        groupTitles.add(getString(R.string.title_internal_transfer));
        groupTitles.add(getString(R.string.title_logout));

        // The order of the children sets the positions the child click listener matches. Under
        // group 1 they are 0 bill payment, 1 scan to pay, 2 money transfer and 3 own transfer.
        // Under group 2 they are 0 bill payment and 1 money transfer.
        List<String> transactionsChildren = new ArrayList<>();
        transactionsChildren.add(getString(R.string.title_bill_payment));
        transactionsChildren.add(getString(R.string.title_scan_to_pay));
        transactionsChildren.add(getString(R.string.sub_money_transfer));
        transactionsChildren.add(getString(R.string.sub_own_transfer));
        List<String> favoritesChildren = new ArrayList<>();
        favoritesChildren.add(getString(R.string.title_bill_payment));
        favoritesChildren.add(getString(R.string.title_money_transfer));
        // The keys are taken from groupTitles, so they are the exact strings the adapter gets as
        // group labels.
        childTitles.put(groupTitles.get(1), transactionsChildren);
        childTitles.put(groupTitles.get(2), favoritesChildren);
    }

    /**
     * The size is given in scale-independent pixels, so 18 follows the user's font scale. The
     * toast is centred vertically and shown for the long duration.
     */
    private void showToast(String mess) {
        toastText.setText(mess);
        toastText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.show();
    }

    private void setupExpandableList() {
        expandableAdapter = new ExpandableMenuAdapter(this, groupTitles, childTitles);
        expandableListView.setAdapter(expandableAdapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPos, long id) {
                // Groups 1 and 2 reach default and return false without closing the drawer. That
                // lets the list expand or collapse them to show their children.
                switch (groupPos) {
                    case 0:
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.base_content, new HomeFragment());
                        transaction.commit();
                        getSupportActionBar().setTitle(R.string.title_home);
                        break;
                    case 3:
                        Intent lang = new Intent(HomeActivity.this, LanguageActivity.class);
                        startActivity(lang);
                        break;
                    case 4:
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.base_content, new ContactUsFragment());
                        // Only the contact-us screen is pushed onto the back stack in this switch,
                        // so back returns from it to the previous fragment. The other replacements
                        // here are not added.
                        fragmentTransaction.addToBackStack("");
                        fragmentTransaction.commit();
                        getSupportActionBar().setTitle(R.string.title_contact_us);
                        break;
                    case 5:
                        FragmentTransaction settingsTransaction = getSupportFragmentManager().beginTransaction();
                        settingsTransaction.replace(R.id.base_content, new SettingsFragment());
                        settingsTransaction.commit();
                        getSupportActionBar().setTitle(R.string.title_settings);
                        break;
                    case 6:
                        FragmentTransaction statementsTransaction = getSupportFragmentManager().beginTransaction();
                        statementsTransaction.replace(R.id.base_content, new StatementsFragment());
                        statementsTransaction.commit();
                        getSupportActionBar().setTitle(R.string.title_statements);
                        break;
                    case 7:
                        FragmentTransaction transferTransaction = getSupportFragmentManager().beginTransaction();
                        transferTransaction.replace(R.id.base_content, new InternalTransferFragment());
                        transferTransaction.commit();
                        getSupportActionBar().setTitle(R.string.title_internal_transfer);
                        break;
                    case 8:
                        Intent i = new Intent(HomeActivity.this, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes this activity and the rest of
                        // the task, so back from the login screen cannot come here.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        break;
                    default:
                        return false;
                }
                // onBackPressed closes the drawer when it is open (see the override below) and
                // otherwise runs the default back action. Returning false still lets the list
                // handle the click.
                onBackPressed();
                return false;
            }
        });

        expandableListView.setOnChildClickListener((parent, view, groupPosition, childPosition, id) -> {
            // Each branch matches one (group, child) pair from populateMenuData. For example,
            // Transactions then scan to pay is (1, 1), which opens TransactionsFragment with the
            // merchant transactions title.
            if (groupPosition == 1 && childPosition == 1) {
                FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.base_content, new TransactionsFragment());
                fTransaction.addToBackStack("");
                fTransaction.commit();
                getSupportActionBar().setTitle(R.string.merchant_transactions);
            } else if (groupPosition == 1 && childPosition == 3) {
                // This branch returns at once because showOwnTransfer already calls onBackPressed.
                // Falling through would call it a second time.
                showOwnTransfer();
                return false;
            } else if (groupPosition == 1 && childPosition == 2) {
                FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.base_content, new RemittanceTransactionsFragment());
                fTransaction.addToBackStack("");
                fTransaction.commit();
                getSupportActionBar().setTitle(R.string.toolbar_title_rem_transactions);
            } else if (groupPosition == 2 && childPosition == 1) {
                FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.base_content, new FavoriteRemittanceFragment());
                fTransaction.addToBackStack("");
                fTransaction.commit();
                getSupportActionBar().setTitle(R.string.toolbar_fav_remittances);
            } else if (groupPosition == 2 && childPosition == 0) {
                FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.base_content, new FavoriteBillsFragment());
                fTransaction.addToBackStack("");
                fTransaction.commit();
                getSupportActionBar().setTitle("Favourite Bills");
            } else if (groupPosition == 1 && childPosition == 0) {
                FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.base_content, new BillTransactionsFragment());
                fTransaction.addToBackStack("");
                fTransaction.commit();
                getSupportActionBar().setTitle(R.string.bill_payment_transactions);
            } else
                return false;
            onBackPressed();
            return false;
        });
    }

    /**
     * Unlike the child branches above, this replacement is not added to the back stack, so back
     * does not step to the previous fragment.
     */
    void showOwnTransfer() {
        FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
        fTransaction.replace(R.id.base_content, new OwnTransferTransactionsFragment());
        fTransaction.commit();
        getSupportActionBar().setTitle(R.string.title_own_transfer_trx);
        onBackPressed();
    }

    /**
     * setSupportActionBar(toolbar) must come before any getSupportActionBar() call. populateMenuData must run before
     * setupExpandableList, because the adapter takes both lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Each create starts on the home fragment. Setting the title right after it needs the
        // toolbar to be installed as the action bar first.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.base_content, new HomeFragment());
        fragmentTransaction.commit();
        getSupportActionBar().setTitle(R.string.title_home);
        drawerLayout = findViewById(R.id.drawer_layout);
        preferences = new SettingsStore(this);
        // The layout direction comes from the stored language flag, not from the device locale.
        ViewUtils.setRtlLayout(preferences.isEnglish(), drawerLayout);
        LayoutInflater inflater = getLayoutInflater();
        toastView = inflater.inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_container));
        toastText = toastView.findViewById(R.id.text);
        expandableListView = findViewById(R.id.expandableListView);
        populateMenuData();
        setupExpandableList();
        // syncState, run after the listener is added, makes the toolbar icon match the drawer's
        // current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The name and account lines come from the first header view. They are filled only when
        // the session holds PIN auth data; otherwise the layout's own text stays.
        View headerLayout = navigationView.getHeaderView(0);
        TextView userNameTxt = headerLayout.findViewById(R.id.tv_user_name);
        accountIdView = headerLayout.findViewById(R.id.tv_account_id);
        if (UserSession.getInstance().getPinAuthData() != null) {
            userNameTxt.setText(UserSession.getInstance().getConsumerName());
            // The account name follows a fixed prefix. For example, an account name of 4321 is
            // shown as ".... 4321".
            accountIdView.setText(String.format(".... %s", UserSession.getInstance().getAccountName()));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate and each time the screen returns. The primary account from
        // LocaleHelper replaces the session account name set at create. With no primary account or
        // no PIN auth data, the label is left unchanged.
        AccountData acc = LocaleHelper.getPrimaryAccount(this);
        if (acc != null && UserSession.getInstance().getPinAuthData() != null)
            accountIdView.setText(String.format(".... %s", acc.getAccountName()));
    }

    @Override
    public void onResult(String message, int code) {
        // Only code 1 is handled, and its message goes to HomeFragment. Other codes are dropped.
        if (code == 1) {
            HomeFragment fragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.base_content);
            fragment.showAccountNumber(message);
        }
    }

    @Override
    public void onFavoriteRemittancesLoaded(List<FavoriteRem> remittances) {
        FavoriteRemittanceFragment fragment = (FavoriteRemittanceFragment) getSupportFragmentManager().findFragmentById(R.id.base_content);
        fragment.setFavourites(remittances);
    }

    @Override
    public void showError(String message) {
        // Errors use a plain short toast, not the custom centred toast.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setLoading(boolean loading) {
        // showProgress is inherited from BaseProgressActivity.
        showProgress(loading);
    }

    @Override
    public void onCategoryClick(int code) {
    }

    /**
     * When parseActivityResult(...) returns null, the result goes to super. A non-null result is handled only here,
     * and null contents do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Parse the QR Code data
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // A cancelled scan gives a non-null result with null contents, and the method then ends
        // with no feedback.
        if (result != null) {
            if (result.getContents() != null) {
                QrCodeParser consumerParser = new QrCodeParser();
                QrCodeParserResponse response;
                response = consumerParser.parseQrData(result.getContents());
                // A null response, or one that holds neither an error nor data, also ends with no
                // feedback.
                if (response != null) {
                    // A non-empty error string takes priority over any data: the custom toast is
                    // shown and nothing is stored.
                    if (response.getQrCodeError() != null && !response.getQrCodeError().isEmpty()) {
                        showToast(getString(R.string.msg_invalid_qr));
                        return;
                    } else if (response.getQrCodeData() != null) {
                        // The payload is stored before the merchant id check, so a payload with no
                        // id still replaces the previous scannedQrData.
                        scannedQrData = response.getQrCodeData();
                        // Both a null and an empty merchant id stop the flow, with a snackbar
                        // anchored on the drawer layout.
                        if (scannedQrData.getmVisaMerchantId() == null || scannedQrData.getmVisaMerchantId().equals("")) {
                            Snackbar.make(drawerLayout, "Missing Merchant Id in QR code", Snackbar.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(this, AmountToPayActivity.class);
                        // Only this flag goes into the intent. The payload itself stays in
                        // scannedQrData.
                        intent.putExtra("is_from_scan", true);
                        startActivity(intent);
                        return;
                    }

                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Picking a navigation item only closes the drawer. Returning true marks the item as
        // selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onError(String message, int code) {
        // Every error goes to FavoriteBillsFragment. code is not read.
        FavoriteBillsFragment fragment = (FavoriteBillsFragment) getSupportFragmentManager().findFragmentById(R.id.base_content);
        fragment.showMessage(message);
    }

    @Override
    public void onFavoritesLoaded(List<FavoriteBill> bills, int type) {
        // Only type 12 results are applied; any other type is dropped.
        if (type == 12)
        {
            FavoriteBillsFragment fragment = (FavoriteBillsFragment)getSupportFragmentManager().findFragmentById(R.id.base_content);
            fragment.setFavBills(bills);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before any resources load, so getString calls in this
        // activity use the app's chosen language.
        super.attachBaseContext(LocaleHelper.applySystemLanguage(newBase));
    }

    @Override
    public void onMessage(String message) {
        // Every message here is passed to InternalTransferFragment as a transfer success.
        InternalTransferFragment fragment = (InternalTransferFragment) getSupportFragmentManager().findFragmentById(R.id.base_content);
        fragment.showTransferSuccess(message);
    }

    @Override
    public void onFavoriteRemittanceResult(boolean isSuccessful, int position, FavoriteRem bill) {
        FavoriteRemittanceFragment fragment = (FavoriteRemittanceFragment) getSupportFragmentManager().findFragmentById(R.id.base_content);
        fragment.setSelectedFavourite(isSuccessful, position, bill);
    }

    @Override
    public void onFavoriteBillUpdated(boolean isSuccessful, int position, FavoriteBill bill) {
        FavoriteBillsFragment fragment = (FavoriteBillsFragment) getSupportFragmentManager().findFragmentById(R.id.base_content);
        fragment.setSelectedBill(isSuccessful, position, bill);
    }

    @Override
    public void onBillPaymentSelected(int position) {
        BillTransactionsFragment fragment = (BillTransactionsFragment) getSupportFragmentManager().findFragmentById(R.id.base_content);
        fragment.openTransactionDetails(position);
    }

    @Override
    public void onBackPressed() {
        // The drawer is looked up again on each call rather than taken from the drawerLayout
        // field. An open drawer absorbs the back press, and the menu handlers above rely on this
        // to close it.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onAccountsLoaded(ArrayList<AccountToLink> linkedAccounts, int type) {
        // The type selects the screen: 10 sends link cards to SettingsFragment, 24 sends the
        // account list to StatementsFragment and 25 sends accounts to InternalTransferFragment.
        // Any other type is ignored. Type 24 is also the only type onStatementsLoaded accepts, and
        // both go to StatementsFragment.
        if (type == 10) {
            SettingsFragment fragment = (SettingsFragment) getSupportFragmentManager().findFragmentById(R.id.base_content);
            fragment.openLinkCards(linkedAccounts);
        } else if (type == 24) {
            StatementsFragment fragment = (StatementsFragment) getSupportFragmentManager().findFragmentById(R.id.base_content);
            fragment.showAccounts(linkedAccounts);
        } else if (type == 25) {
            InternalTransferFragment fragment = (InternalTransferFragment) getSupportFragmentManager().findFragmentById(R.id.base_content);
            fragment.setAccounts(linkedAccounts);
        }
    }

    @Override
    public void onStatementsLoaded(List<Statement> statementList, int type) {
        if (type == 24)
        {
            StatementsFragment fragment = (StatementsFragment) getSupportFragmentManager().findFragmentById(R.id.base_content);
            fragment.showStatements(statementList);
        }
    }


    @Override
    public void onTransactionsLoaded(listTrxsRsData.listTrxsRs resData) {
        // The data goes to TransactionsFragment, the screen opened from Transactions then scan to
        // pay.
        TransactionsFragment fragment = (TransactionsFragment) getSupportFragmentManager().findFragmentById(R.id.base_content);
        fragment.showTransactions(resData);
    }

    @Override
    public void onRemoveError(String error) {
        FavoriteRemittanceFragment fragment = (FavoriteRemittanceFragment) getSupportFragmentManager().findFragmentById(R.id.base_content);
        // The fragment both shows the error and reloads its list.
        fragment.showErrorAndReload(error);
    }

}
