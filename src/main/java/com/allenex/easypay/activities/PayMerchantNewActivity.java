/*
 * Hosts a three-page tab pager for the pay-merchant and get-cash flows: QR scan, merchant ID entry
 * and a transaction list. The toolbar title is chosen from the shared AppDefaults.flagByte. The
 * TransactionListView callbacks are forwarded to the fragment the fragment manager finds under the
 * pager's id, cast to TransactionsFragment. The Up button simply finishes the screen.
 */
package com.allenex.easypay.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.contract.TransactionListView;
import app.fragments.MerchantIdFragment;
import app.fragments.QrCodeScanFragment;
import app.fragments.TransactionsFragment;
import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.AppDefaults;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.amr.listTrxsRsData;
import com.google.android.material.tabs.TabLayout;

/**
 * Implements TransactionListView so transaction loading can report into this screen, which passes
 * each call on to the transactions page.
 */
public class PayMerchantNewActivity extends AppCompatActivity implements TransactionListView {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_merchant_new);

        CoordinatorLayout layoutParent = (CoordinatorLayout) findViewById(R.id.layout_parent);
        //Setting the language
        SettingsStore languageHelper = new SettingsStore(this);
        ViewUtils.setRtlLayout(languageHelper.isEnglish(), layoutParent);

        // manage the app top bar, using a toolbar control
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        byte pagingByte;
        // Read once in onCreate: 1 gives the pay-merchant title and 3 the get-cash title. Any
        // other value sets no title here.
        pagingByte = AppDefaults.flagByte;

        if (pagingByte == 1) {
            // pay merchant flow, set tittle
            myToolbar.setTitle(R.string.toolbar_pay_merchant);
        } else if (pagingByte == 3) {
            // get cash flow, set tittle
            myToolbar.setTitle(R.string.toolbar_get_cash);
        }
        // use this toolbar as the app main tool bar
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // and the tab pages
        ViewPager viewPager = (ViewPager) findViewById(R.id.base_content);
        // The adapter builds pages on demand through getItem, using the support fragment manager.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Both listeners are needed: the first moves the tab indicator when the user swipes, and
        // the second moves the pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    // this method manages the top bar clicks
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes this screen rather than navigating to a declared parent.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onTransactionsLoaded(listTrxsRsData.listTrxsRs transactions) {
        // Expects the fragment found under the pager's id to be the TransactionsFragment, and
        // hands the loaded list to it unchanged.
        TransactionsFragment fragment = (TransactionsFragment) getSupportFragmentManager().findFragmentById(R.id.base_content);
        fragment.showTransactions(transactions);
    }

    @Override
    public void showError(String error) {
        // Same lookup as onTransactionsLoaded; the error text goes straight to the fragment.
        TransactionsFragment fragment = (TransactionsFragment) getSupportFragmentManager().findFragmentById(R.id.base_content);
        fragment.showError(error);
    }

    @Override
    public void setLoading(boolean loading) {
        // Same lookup again; the fragment decides how to show the loading state.
        TransactionsFragment fragment = (TransactionsFragment) getSupportFragmentManager().findFragmentById(R.id.base_content);
        fragment.setLoading(loading);
    }

    /**
     * Maps page positions to fresh fragment instances.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the QR scanner, 1 is merchant ID entry and 2 is the transaction list,
            // matching the tab order.
            switch (position) {
                case 0:
                    return new QrCodeScanFragment();
                case 1:
                    return new MerchantIdFragment();
                case 2:
                    return new TransactionsFragment();
                default:
                    // getCount limits the pager to positions 0 to 2, so this branch is not reached
                    // from the pager.
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Must equal the number of cases handled in getItem.
            return 3;
        }
    }
}
