/*
 * Hosts a two-tab screen: favorite bills on page 0 and biller categories on page 1, in a ViewPager
 * kept in sync with a TabLayout. The activity is the callback target for both fragments'
 * presenters and adapters. Each callback finds the fragment in the support FragmentManager and
 * forwards the data to it. Most lookups go by position in getFragments(), so they rely on that
 * list holding the favorites fragment at index 0 and the categories fragment at index 1.
 */
package com.allenex.easypay.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.BillerCategoryAdapter;
import app.ui.adapter.FavoriteBillsAdapter;
import app.ui.contract.BillerCategoriesView;
import app.ui.contract.FavoriteBillsView;
import app.fragments.BillerCategoriesFragment;
import app.fragments.FavoriteBillsFragment;
import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.BillPayment.BillerCategories;
import com.allenex.easypay.models.response.FavoriteBill;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class BillPaymentHomeActivity extends AppCompatActivity implements BillerCategoriesView, BillerCategoryAdapter.CategoryClickListener, FavoriteBillsView, FavoriteBillsAdapter.FavoriteBillListener {

    @Override
    public void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCategoriesLoaded(BillerCategories categoriesResponse) {
        // Looks the fragment up by the pager's id and checks its type, so a result arriving while
        // another fragment is found is dropped.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.base_content);
        if (f instanceof BillerCategoriesFragment) {
            ((BillerCategoriesFragment) f).setBillerCategories(categoriesResponse);
        }
    }

    @Override
    public void onCategoryClick(int position) {
        // The cast assumes index 1 holds the categories fragment; any other type there throws
        // ClassCastException.
        BillerCategoriesFragment billerCategoriesFragment = (BillerCategoriesFragment) getSupportFragmentManager().getFragments().get(1);
        billerCategoriesFragment.openBillerList(position);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // no loading indicator on this screen
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bill_payment_home);

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.layout_parent);
        SettingsStore settingsStore = new SettingsStore(this);
        ViewUtils.setRtlLayout(settingsStore.isEnglish(), coordinatorLayout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_activity_bill_payment_home);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager viewPager = (ViewPager) findViewById(R.id.base_content);
        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The two listeners sync both ways: swiping moves the tab indicator, and tapping a tab
        // changes the page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFavoritesLoaded(List<FavoriteBill> favoriteBills, int childPosition) {
        // Uses the same index-0 assumption, with an unchecked cast.
        FavoriteBillsFragment f = (FavoriteBillsFragment) getSupportFragmentManager().getFragments().get(0);
        f.setFavBills(favoriteBills);
    }

    @Override
    public void onError(String message, int code) {
        // Unlike the other callbacks this one checks the type, so the error is ignored if index 0
        // is not the favorites fragment.
        Fragment f = getSupportFragmentManager().getFragments().get(0);
        if (f instanceof FavoriteBillsFragment) {
            FavoriteBillsFragment favoriteBillsFragment = (FavoriteBillsFragment) f;
            favoriteBillsFragment.showMessage(message);
        }
    }

    @Override
    public void onFavoriteBillUpdated(boolean isAddedToFavorites, int billId, FavoriteBill favoriteBill) {
        FavoriteBillsFragment favoriteBillsFragment = (FavoriteBillsFragment) getSupportFragmentManager().getFragments().get(0);
        favoriteBillsFragment.setSelectedBill(isAddedToFavorites, billId, favoriteBill);
    }

    /**
     * FragmentPagerAdapter keeps the created fragments in the manager, so getItem is called only
     * when a page's fragment does not exist yet.
     */
    public class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Page order here defines which fragment sits at which position; 0 is favorites and 1
            // is categories. The default branch is not reached while getCount returns 2.
            switch (position) {
                case 0:
                    return new FavoriteBillsFragment();
                case 1:
                    return new BillerCategoriesFragment();
                default:
                    return null;
            }
        }

    }
}
