/*
 * Lets the user pick one of their accounts from a spinner and lists that account's statements.
 * Creating the view starts an account load through a LinkAccountsPresenter and keeps a
 * StatementsPresenter for the search button. showAccounts fills the spinner and stores the
 * accounts, and showStatements fills the list. The spinner's first entry is a hint, so spinner
 * position p maps to accounts index p - 1.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.adapter.StatementAdapter;
import app.databinding2.AccountsListBaseBinding;
import app.network.presenter.LinkAccountsPresenter;
import app.network.presenter.StatementsPresenter;

import com.allenex.easypay.R;
import com.allenex.easypay.models.response.AccountToLink;
import com.allenex.easypay.models.v3.Statement;

import java.util.ArrayList;
import java.util.List;

public class StatementsFragment extends Fragment {

    // Fields
    // -----------------------------------------------------------------------------------------
    private StatementsPresenter presenter;
    private List<AccountToLink> accounts;
    /**
     * The same list instance is handed to the adapter, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<Statement> statements = new ArrayList<>();
    private StatementAdapter adapter;
    /**
     * Set in onCreateView; showAccounts and showStatements need it, so they must run after the
     * view exists.
     */
    private AccountsListBaseBinding binding;

    //Methods
    // -----------------------------------------------------------------------------------------
    private void setupRecycler() {
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        binding.itemsList.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.itemsList.setLayoutManager(mLayoutManager);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        binding.itemsList.addItemDecoration(mDividerItemDecoration);

        // define an adapter
        adapter = new StatementAdapter(statements, getActivity());

        // Each call installs a fresh adapter over the shared statements list.
        binding.itemsList.setAdapter(adapter);
    }

    // Life Cycle
    // --------------------------------------------------------------------------------
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        presenter = new StatementsPresenter(getActivity(), 24);

        // Not stored; the account load is started and this presenter reference is dropped.
        new LinkAccountsPresenter(getActivity(), 24).loadAccounts();

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_statements, container, false);

        binding.searchButton.setOnClickListener(view -> {
            // the first spinner entry is the "choose account" hint, not an account
            if (binding.accountsSpinner.getSelectedItemPosition() < 1) {
                return;
            }
            // Until showAccounts runs, the spinner is empty and reports position -1, which the
            // check above also rejects. Position 2 selects accounts.get(1), whose id must parse as
            // an int or parseInt throws NumberFormatException.
            presenter.loadStatements(Integer.parseInt(accounts.get(binding.accountsSpinner.getSelectedItemPosition() - 1).getAccountId()), binding.accountsSpinner.getSelectedItemPosition());
        });


        return binding.getRoot();
    }

    public void showAccounts( ArrayList<AccountToLink> accounts) {
        this.accounts = accounts;
        // Capacity is one more than the account count, for the hint entry at index 0.
        List<String> spinnerArray = new ArrayList<String>(accounts.size() + 1);
        spinnerArray.add(getString(R.string.lbl_choose_account));
        for (AccountToLink card : accounts) {
            // Each account shows as its name after four asterisks, e.g. '**** 5678'.
            spinnerArray.add(String.format("**** %s", card.getName()));
        }
        ArrayAdapter<String> cardsArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.new_spinner_item, spinnerArray);
        cardsArrayAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
        binding.accountsSpinner.setAdapter(cardsArrayAdapter);
    }

    public void showStatements(List<Statement> statements) {
        // Clears and refills in place so the adapter's list reference stays valid.
        this.statements.clear();
        this.statements.addAll(statements);
        this.setupRecycler();
    }

}
