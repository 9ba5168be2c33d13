/*
 * Settings screen with three buttons: manage accounts asks a LinkAccountsPresenter to load
 * accounts, while change PIN and add account open their own activities. openLinkCards hands a list
 * of accounts to LinkCardActivity under the "Cards" extra.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding2.AccountOptionsBaseBinding;
import app.network.presenter.LinkAccountsPresenter;

import com.allenex.easypay.R;
import com.allenex.easypay.activities.AddNewAccountActivity;
import com.allenex.easypay.activities.ChangePinActivity;
import com.allenex.easypay.activities.LinkCardActivity;
import com.allenex.easypay.models.response.AccountToLink;

import java.util.ArrayList;

public class SettingsFragment extends Fragment {

    /**
     * Created anew in each onCreateView and bound to the host activity.
     */
    private LinkAccountsPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AccountOptionsBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false);

        presenter = new LinkAccountsPresenter(getActivity(), 10);

        // Only starts the account load; nothing in this fragment handles the result.
        binding.manageAccountsButton.setOnClickListener(view -> presenter.loadAccounts());

        binding.changePinButton.setOnClickListener(view -> startActivity(new Intent(getActivity(), ChangePinActivity.class)));

        binding.addAccountButton.setOnClickListener(view -> startActivity(new Intent(getActivity(), AddNewAccountActivity.class)));

        return binding.getRoot();
    }

    /**
     * Public entry to the card-linking screen; the accounts travel as a parcelable array list
     * under "Cards".
     */
    public void openLinkCards(ArrayList<AccountToLink> accounts) {
        Intent intent = new Intent(getActivity(), LinkCardActivity.class);
        intent.putParcelableArrayListExtra("Cards", accounts);
        startActivity(intent);
    }

}
