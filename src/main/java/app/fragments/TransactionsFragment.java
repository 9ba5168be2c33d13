/*
 * Lists transactions in a ListView with pull-to-refresh, loading them through a
 * TransactionListPresenter as soon as the view is created and again on each swipe.
 * showTransactions, showError and setLoading update the list, the empty message, the refresh
 * spinner and a progress dialog. Tapping a row opens TransactionActivity with that transaction.
 */
package app.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.adapter.TransactionAdapter;
import app.network.presenter.TransactionListPresenter;
import com.google.gson.Gson;

import com.allenex.easypay.R;
import com.allenex.easypay.activities.TransactionActivity;
import com.allenex.easypay.models.amr.listTrxsRsData;
import com.allenex.easypay.models.amr.trx;

public class TransactionsFragment extends Fragment {

	// Widgets
	// ---------------------------------------------------------------------------------------

	ListView listView;
	SwipeRefreshLayout refreshLayout;
	TextView emptyText;

	private TransactionListPresenter presenter;
	ProgressDialog progressDialog;

	// Life Cycle
	// ---------------------------------------------------------------------------------------
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Created before the presenter starts loading, so setLoading can show it.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(R.string.msg_wait));
		progressDialog.setCanceledOnTouchOutside(false);

		final View view = inflater.inflate(R.layout.fragment_transaction, container,
				false);

		presenter = new TransactionListPresenter(getActivity(), 26);

		new Gson();

		listView = (ListView) view.findViewById(R.id.listview);
		emptyText = (TextView) view.findViewById(R.id.list_empty);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);

		// Runs after the three views are bound, since the result methods use all of them.
		presenter.loadTransactions();

		refreshLayout.setOnRefreshListener(() -> presenter.loadTransactions());

		listView.setOnItemClickListener((parent, view1, position, id) -> {
			Intent intent = new Intent(getActivity(), TransactionActivity.class);
			// The row's item is cast to trx and passed as the Payment extra.
			intent.putExtra("Payment", (trx) parent.getItemAtPosition(position));
			startActivity(intent);
		});
		return view;
	}

	/**
	 * Shows the message as a toast, swaps the list for the empty text and stops the refresh
	 * spinner.
	 */
	public void showError(String message) {
		Toast.makeText(getActivity(), message,
				Toast.LENGTH_SHORT).show();
		emptyText.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		refreshLayout.setRefreshing(false);
	}

	public void showTransactions(listTrxsRsData.listTrxsRs listTrxsRs) {
		// The spinner stops for both empty and non-empty results.
		refreshLayout.setRefreshing(false);
		// An empty trx list shows the empty text; otherwise a new TransactionAdapter replaces the
		// list's contents.
		if (listTrxsRs.trx.size() > 0) {
			emptyText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// create an adapter from the transactions
			TransactionAdapter ad = new TransactionAdapter(getActivity(),
                    R.layout.list_item_transaction, listTrxsRs.trx);
			// Assign adapter to List
			listView.setAdapter(ad);
		} else {
			emptyText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	/**
	 * Toggles the progress dialog created in onCreateView, so it must not be called before the
	 * view exists.
	 */
	public void setLoading(boolean isLoading) {
		if (isLoading) {
			progressDialog.show();
		} else {
			progressDialog.dismiss();
		}
	}
}
