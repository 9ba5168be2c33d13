/*
 * Shows the signed-in user's name, masked account and balance from UserSession, and a horizontal
 * grid of favourite remittances. Balance and favourites are fetched by starting MyService with a
 * ServiceRequest whose requestAction equals the action one of two local broadcast receivers
 * listens for. Each receiver reads the reply from the myServicePayload extra. A single progress
 * dialog is shown before each request and dismissed by whichever receiver runs. Favourites load on
 * every resume, the balance only when the refresh icon is tapped, and the two card buttons open
 * the remittance create and receive screens.
 */
package app.fragments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.databinding.UserSession;
import app.ui.adapter.FavouritesAdapter;
import app.util.AppUtils;
import app.util.ServiceRequest;
import com.google.gson.Gson;

import com.allenex.easypay.R;
import com.allenex.easypay.activities.CreateRemittanceActivity;
import com.allenex.easypay.activities.RemittanceReceiveActivity;
import com.allenex.easypay.helper.ApiConstants;
import com.allenex.easypay.models.gen.BalanceRs;
import com.allenex.easypay.models.gen.Token;
import com.allenex.easypay.models.response.FavoriteRem;
import com.allenex.easypay.services.MyService;
import com.google.android.material.snackbar.Snackbar;

import java.util.Arrays;
import java.util.List;

public class MoneyTransferFragment extends Fragment {

	// Widgets
	// --------------------------------------------------------------------------------
	TextView userNameText;
	TextView cardNumberText;
	TextView balanceText;
	RecyclerView favouritesRecycler;
	ImageView refreshButton;

	// Fields
	// -----------------------------------------------------------------------------------
	ProgressDialog progressDialog;
	/**
	 * Set to the host activity in onCreateView; the receivers and requests depend on it, as they
	 * do on gson and progressDialog.
	 */
	Context context;
	Gson gson;
	/**
	 * Replaced as a whole on each favourites reply; the list from Arrays.asList is fixed-size and
	 * backed by the parsed array.
	 */
	private List<FavoriteRem> favourites;

	// Broadcast receivers
	// ----------------------------------------------------------------------------------------
	private BroadcastReceiver favouritesReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String response = intent.getStringExtra("myServicePayload");

			// The dialog is closed first so it goes away whether or not a payload arrived.
			if (progressDialog.isShowing())
				progressDialog.dismiss();

			if(response != null) {
				// A JSON array payload maps to one FavoriteRem per element before the grid is
				// rebuilt.
				FavoriteRem[] favourites = gson.fromJson(response, FavoriteRem[].class);
				MoneyTransferFragment.this.favourites  = Arrays.asList(favourites);
				showFavourites();
			}else {
				Toast.makeText(context, R.string.error_retrieving_fav_rem, Toast.LENGTH_SHORT).show();
			}
		}

	};

	// Broadcast receivers
	// ----------------------------------------------------------------------------------------
	private BroadcastReceiver balanceReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (progressDialog.isShowing())
				progressDialog.dismiss();

			String response = intent.getStringExtra("myServicePayload");

			if (response != null) {
				try {

					BalanceRs balanceRs = gson.fromJson(response, BalanceRs.class);

					if (balanceRs!=null) {
						// The session copy lets a later onCreateView show the new balance without
						// another request.
						UserSession.getInstance().setBalance(String.valueOf(balanceRs.amount));
						balanceText.setText(String.valueOf(balanceRs.amount));
					}
					// Returning here skips the Snackbar even when parsing gave null; only a
					// missing or unreadable payload reaches it.
					return;

				} catch (Exception ex) {
					// a payload that cannot be read falls through to the error message
				}
			}

			Snackbar.make(userNameText, R.string.msg_error_balance_update,Snackbar.LENGTH_LONG).show();

		}

	};

	// Methods
	// ----------------------------------------------------------------------------------------
	private void requestBalance() {
		// Without a network the method returns before the dialog is shown, so no receiver has to
		// dismiss it.
		if (!AppUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, getString(R.string.msg_no_internet),
					Toast.LENGTH_LONG).show();
			return;
		}
		ServiceRequest request = new ServiceRequest();

		request.setUrl(ApiConstants.balanceInquiryUrl);

		request.setMethod("POST");

		// The body is the session token wrapped in a Token and serialized to JSON.
		request.setBody(gson.toJson(new Token(UserSession.getInstance().getSessionToken())));

		Intent intent = new Intent(context, MyService.class);
		intent.putExtra("REQUEST_PACKAGE", request);
		// This action string is the same one balanceReceiver is registered for.
		intent.putExtra("requestAction", "balanceInq");

		// Shown here and dismissed in balanceReceiver.
		progressDialog.show();
		context.startService(intent);

	}

    /**
     * Same request shape as requestBalance, with the favourites URL and the getFavRemittances
     * action that favouritesReceiver listens for.
     */
    private void requestFavourites() {
		if (!AppUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, getString(R.string.msg_no_internet),
					Toast.LENGTH_LONG).show();
			return;
		}
		ServiceRequest request = new ServiceRequest();

		request.setUrl(ApiConstants.favoriteRemittancesUrl);

		request.setMethod("POST");

		request.setBody(gson.toJson(new Token(UserSession.getInstance().getSessionToken())));

		Intent intent = new Intent(context, MyService.class);
		intent.putExtra("REQUEST_PACKAGE", request);
		intent.putExtra("requestAction", "getFavRemittances");

		progressDialog.show();
		context.startService(intent);
	}

    /**
     * Builds a new layout manager and adapter on each call, so each reply replaces what the grid
     * showed.
     */
    private void showFavourites() {
		// use this setting to improve performance if you know that changes
		// in content do not change the layout size of the RecyclerView
		favouritesRecycler.setHasFixedSize(true);

		// use a horizontal grid layout manager
		LinearLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        // A GridLayoutManager with two spans in horizontal orientation gives two rows that scroll
        // sideways.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        favouritesRecycler.setLayoutManager(mLayoutManager);

		// use an animator
		favouritesRecycler.setItemAnimator(new DefaultItemAnimator());

		// define an adapter
		FavouritesAdapter viewAdapter = new FavouritesAdapter(
				favourites, context);

		favouritesRecycler.setAdapter(viewAdapter);
	}
	// ----------------------------------------------------------------------------------------



	// Life Cycle
	// --------------------------------------------------------------------------------
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();

		// The toolbar lives in the host activity's layout, not in this fragment's view.
		Toolbar mToolbar = (Toolbar) getActivity()
				.findViewById(R.id.toolbar);

		mToolbar.setTitle(R.string.title_money_transfer);
		// JSON mapper
		gson = new Gson();

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getString(R.string.msg_wait));
		// Touches outside the dialog do not close it; the receivers dismiss it.
		progressDialog.setCanceledOnTouchOutside(false);

		View view = inflater.inflate(R.layout.fragment_money_transfer, container, false);
		userNameText = (TextView) view.findViewById(R.id.tv_user_name);
		cardNumberText = (TextView) view.findViewById(R.id.tv_card_number);
		balanceText = (TextView) view.findViewById(R.id.tv_balance);
		favouritesRecycler = (RecyclerView) view.findViewById(R.id.favourites_recycler_view);
		refreshButton = (ImageView) view.findViewById(R.id.iv_refresh);

		// Header fields stay as laid out unless PIN auth data is present in the session.
		if (!(UserSession.getInstance().getPinAuthData() == null)) {
			userNameText.setText(UserSession.getInstance().getConsumerName());
			// Prefixes the account name with four dots, e.g. 'abc' shows as '.... abc'.
			cardNumberText.setText(String.format(".... %s", UserSession.getInstance().getAccountName()));
			balanceText.setText(UserSession.getInstance().getBalance());
		}


		((CardView)view.findViewById(R.id.btn_universities))
				.setOnClickListener(view1 -> startActivity(new Intent(getActivity(), CreateRemittanceActivity.class)));

		((CardView)view.findViewById(R.id.btn_electricity))
				.setOnClickListener(view1 -> startActivity(new Intent(getActivity(), RemittanceReceiveActivity.class)));

		refreshButton.setOnClickListener(view1 -> requestBalance());
		// intercept back key
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener((v, keyCode, event) -> {

			// Every non-down event is consumed, so each key's up event stops here and only down
			// events reach the back check.
			if (event.getAction() != KeyEvent.ACTION_DOWN)
				return true;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back pops the activity's fragment back stack instead of running the default back
				// handling.
				getActivity().getSupportFragmentManager().popBackStack();
				return true;
			}
			return false;
		});


		// Both receivers register on the application context's LocalBroadcastManager, with actions
		// equal to the requestAction extras sent to MyService.
		LocalBroadcastManager.getInstance(
				context.getApplicationContext()).registerReceiver(favouritesReceiver,
				new IntentFilter("getFavRemittances"));

		LocalBroadcastManager.getInstance(
				context.getApplicationContext()).registerReceiver(balanceReceiver,
                new IntentFilter("balanceInq"));

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters both receivers from the same manager they were registered with.
		LocalBroadcastManager.getInstance(
                context.getApplicationContext()).unregisterReceiver(favouritesReceiver);

		LocalBroadcastManager.getInstance(
                context.getApplicationContext()).unregisterReceiver(balanceReceiver);

	}

    @Override
    public void onResume() {
        // Each resume starts a favourites request and shows the dialog again.
        super.onResume();
        // Favourites are requested on every onResume call, not once per view.
        requestFavourites();
    }
}
