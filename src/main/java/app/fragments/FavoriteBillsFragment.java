/*
 * Lists the user's favorite bills and lets one selected bill be edited or removed. A
 * FavBillListPresenter loads the list on every onResume and hands it back through setFavBills,
 * which builds the recycler view. setSelectedBill receives a checked state and a bill; it shows or
 * hides the edit/delete header and records the chosen bill. showMessage reports a message and
 * reloads the list.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.FavoriteBillsAdapter;
import app.network.presenter.FavBillListPresenter;

import com.allenex.easypay.R;
import com.allenex.easypay.activities.AddUpdateFavBillActivity;
import com.allenex.easypay.models.response.FavoriteBill;

import java.util.List;

public class FavoriteBillsFragment extends Fragment {
    private List<FavoriteBill> favBills;
    private FavoriteBillsAdapter adapter;
    /**
     * Null while nothing is selected. Delete checks for null; edit passes the value along as it
     * is.
     */
    private FavoriteBill selectedBill;
    Context context;
    ConstraintLayout headerContainer;
    TextView deleteButton, editButton;
    RecyclerView recyclerView;
    FavBillListPresenter favBillsManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        favBillsManager = new FavBillListPresenter((FragmentActivity) context, 12);

        View view = inflater.inflate(R.layout.fragment_fav_bill_list, container, false);
        editButton = (TextView) view.findViewById(R.id.tv_Edit);
        deleteButton = (TextView) view.findViewById(R.id.tv_delete);
        headerContainer = (ConstraintLayout) view.findViewById(R.id.container_header);
        recyclerView = (RecyclerView) view.findViewById(R.id.favourites_recycler_view);

        editButton.setOnClickListener(view1 -> {
            Intent i = new Intent(getActivity(), AddUpdateFavBillActivity.class);
            // Sends inUpdate=true and favBill, the current selection, which may be null, to the
            // add/update activity.
            i.putExtra("inUpdate", true);
            i.putExtra("favBill", selectedBill);
            startActivity(i);
        });

        deleteButton.setOnClickListener(view12 -> {
            // Removal goes by favId and happens only when a bill is selected.
            if (selectedBill != null)
                favBillsManager.removeFavBill(selectedBill.favId);
        });

        return view;
    }

    /**
     * Only one bill is tracked. Checking any row replaces the selection, and unchecking any row
     * clears it and hides the header, even if a different row was the one selected.
     */
    public void setSelectedBill(boolean isChecked, int position, FavoriteBill bill){
        if(isChecked) {
            headerContainer.setVisibility(View.VISIBLE);
            selectedBill = bill;
        } else {
            headerContainer.setVisibility(View.GONE);
            selectedBill = null;
        }
    }

    /**
     * Runs each time a list arrives. It creates a new layout manager and adapter over that list
     * instead of updating an existing adapter.
     */
    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(lm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new FavoriteBillsAdapter(favBills, context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from another screen, such
        // as the add/update activity.
        favBillsManager.loadFavBills();
    }

    /**
     * Shows the message, then reloads so the list reflects any change, such as a removal.
     */
    public void showMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        favBillsManager.loadFavBills();
    }

    public void setFavBills(List <FavoriteBill> list) {
        // The list is used as given by the fresh adapter that setupRecyclerView creates.
        favBills = list;
        setupRecyclerView();
    }
}
