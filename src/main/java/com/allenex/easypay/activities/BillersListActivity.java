/*
 * Shows the billers of one category group in a grid, lets the user filter them by name, and opens
 * the bill list for the tapped biller. The group is read from the static
 * BillerCategoriesFragment.billerCategories at the index given by the "position" extra, so that
 * data must already be loaded before this screen starts. The billers list is the adapter's backing
 * list: each refresh clears and refills it in place and then notifies the adapter. The chosen
 * biller is handed to the next screen through the static selectedBiller.
 */
package com.allenex.easypay.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ui.adapter.BillerAdapter;
import app.fragments.BillerCategoriesFragment;
import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.BillPayment.Biller;

import java.util.ArrayList;
import java.util.List;

public class BillersListActivity extends AppCompatActivity {

    /**
     * Static hand-off to BillListActivity; it is set on each tap, holds the last biller chosen and
     * outlives this activity.
     */
    public static Biller selectedBiller;
    SettingsStore languageManager;
    BillerAdapter billerAdapter;
    private int groupPosition;
    /**
     * Backing list given to BillerAdapter; it must be changed in place, because the adapter holds
     * this same reference.
     */
    private List<Biller> billers = new ArrayList<>();

    /**
     * Restores the full, unfiltered billers of the current group, and rewrites the donations flag
     * each time it runs.
     */
    private void loadBillers() {
        billers.clear();
        String groupArName = BillerCategoriesFragment.billerCategories.groups.get(groupPosition).arName;
        // Remember whether the selected group is the donations group
        LocaleHelper.saveDonationSelected(this, BillerCategoriesFragment.billerCategories.groups.get(groupPosition).enName.equals("Donations") ||
                groupArName.equals("تبرعات"));
        billers.addAll(BillerCategoriesFragment.billerCategories.groups.get(groupPosition).billers);
        billerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billers_list);
        CoordinatorLayout layoutParent = findViewById(R.id.layout_parent);
        languageManager = new SettingsStore(this);
        ViewUtils.setRtlLayout(languageManager.isEnglish(), layoutParent);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_services_list);

        // Callers must pass a valid group index under "position"; the default of -1 is not a
        // usable index into groups.
        groupPosition = getIntent().getIntExtra("position", -1);
        GridView gridView = findViewById(R.id.gridview);
        SearchView searchView = findViewById(R.id.search_view);
        billerAdapter = new BillerAdapter(this, billers);
        gridView.setAdapter(billerAdapter);
        // Runs after the adapter is attached, so the notify reaches the grid.
        loadBillers();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Matching is a case-insensitive substring search on the name in the current UI
                // language, e.g. "ele" matches "Electricity" in English mode.
                String query = newText.toLowerCase();
                List<Biller> searchResults = new ArrayList<>();
                // Filtering always starts from the full group rather than the list on screen, so
                // deleting characters widens the results again.
                for (Biller biller : BillerCategoriesFragment.billerCategories.groups.get(groupPosition).billers) {
                    if (languageManager.isEnglish()) {
                        if (biller.enName.toLowerCase().contains(query)) searchResults.add(biller);
                    } else if (biller.arName.toLowerCase().contains(query))
                        searchResults.add(biller);
                }
                // When nothing matches, the full group is shown instead of an empty grid; an empty
                // query matches every biller because every string contains "".
                if (searchResults.size() > 0) {
                    billers.clear();
                    billers.addAll(searchResults);
                    billerAdapter.notifyDataSetChanged();
                } else loadBillers();
                // Returning false lets the SearchView keep its default handling.
                return false;
            }
        });

        // Closing the search view brings back the full group.
        searchView.setOnCloseListener(() -> {
            loadBillers();
            return false;
        });

        gridView.setOnItemClickListener((adapterView, view, position, id) -> {
            // The item is taken from the adapter at the clicked position, so it is the filtered
            // entry, not the one at that index in the group.
            selectedBiller = (Biller) adapterView.getItemAtPosition(position);
            Intent intent = new Intent(this, BillListActivity.class);
            // Only the two account labels travel in the intent; the rest of the biller is read
            // from selectedBiller.
            intent.putExtra("billingAccLblAr", selectedBiller.billingAccLabelAr);
            intent.putExtra("billingAccLblEn", selectedBiller.billingAccLabelEn);
            startActivity(intent);
        });
    }
}
