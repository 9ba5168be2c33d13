/*
 * Shows bill payment categories in a two-column grid. onCreateView sets the host toolbar title,
 * asks a BillerCategoriesPresenter to load the billers, and builds the grid with an adapter over
 * the list created in the constructor. setBillerCategories later replaces that list's contents and
 * refreshes the adapter. openBillerList opens the biller list for a tapped position.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.BillerCategoryAdapter;
import app.ui.grid.GridSpacingItemDecoration;
import app.network.presenter.BillerCategoriesPresenter;
import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.activities.BillersListActivity;
import com.allenex.easypay.models.BillPayment.BillerCategories;
import com.allenex.easypay.models.BillPayment.BillerCategory;

import java.util.ArrayList;
import java.util.List;

public class BillerCategoriesFragment extends Fragment {
    private RecyclerView recyclerView;
    private List<BillerCategory> categories;
    private BillerCategoryAdapter adapter;
    private BillerCategoriesPresenter locationHelper;

    /**
     * Static, so the last categories that were set stay reachable from other classes through this
     * class.
     */
    public static BillerCategories billerCategories;

    /**
     * The list is created once here and shared with the adapter, so later updates change its
     * contents in place instead of replacing it.
     */
    public BillerCategoriesFragment() {
        categories = new ArrayList<>();
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(layoutManager);
        // Two columns, with 10dp spacing converted to pixels for the current screen; the true flag
        // goes to the decoration as given.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ViewUtils.dpToPx(10, getActivity()), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new BillerCategoryAdapter(getActivity(), categories);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_bill_payment);

        View view = inflater.inflate(R.layout.fragment_bill_services, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_items);

        locationHelper = new BillerCategoriesPresenter (getActivity());
        // setBillerCategories uses adapter, which exists only once setupRecyclerView has run.
        locationHelper.loadBillers();
        setupRecyclerView();
        return view;
    }


    /**
     * Stores cats in the static field and replaces the shown items with cats.groups. It keeps the
     * same list object the adapter holds, then notifies the adapter of the change.
     */
    public void setBillerCategories(BillerCategories cats) {
        billerCategories = cats;
        categories.clear();
        categories.addAll(cats.groups);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the position is passed; the opened activity receives it as the "position" extra.
     */
    public void openBillerList(int pos) {
        Intent i = new Intent(getActivity(), BillersListActivity.class);
        i.putExtra("position", pos);
        startActivity(i);
    }
}
