/*
 * Moves money between two of the user's own accounts. On creation, LinkAccountsPresenter is asked
 * for the accounts. setAccounts then fills both spinners from one shared adapter, with a hint
 * entry placed first. The transfer button hands InternalTransferPresenter both spinner positions,
 * the matching account ids and the typed amount. showTransferSuccess shows the transaction number
 * and, on continue, replaces the content with a new HomeFragment.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.databinding2.TransferBaseBinding;
import app.network.presenter.InternalTransferPresenter;
import app.network.presenter.LinkAccountsPresenter;

import com.allenex.easypay.R;
import com.allenex.easypay.models.response.AccountToLink;

import java.util.ArrayList;
import java.util.List;

public class InternalTransferFragment extends Fragment {
  /**
   * Holds accounts in the same order as spinner entries 1 onward. Used to map a selected position
   * back to an account.
   */
  private List<AccountToLink> accountsToLink;
  private TransferBaseBinding binding;

  private InternalTransferPresenter transferPresenter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    transferPresenter = new InternalTransferPresenter(getActivity());
    LinkAccountsPresenter accPresen = new LinkAccountsPresenter(getActivity(),
        25);
    accPresen.loadAccounts();
    binding = DataBindingUtil.inflate(inflater,
        R.layout.fragment_internal_transfer, container, false);

    // Spinner position 0 is the "choose account" hint and has no account behind it
    binding.transferButton.setOnClickListener(view -> transferPresenter.transfer(binding.fromAccountSpinner.getSelectedItemPosition(),
        binding.toAccountSpinner.getSelectedItemPosition(),
        binding.fromAccountSpinner.getSelectedItemPosition() > 0
            ? Integer.parseInt(accountsToLink.get(binding.fromAccountSpinner.getSelectedItemPosition()-1).getAccountId()) : 0,
        binding.toAccountSpinner.getSelectedItemPosition() > 0
            ? Integer.parseInt(accountsToLink.get(binding.toAccountSpinner.getSelectedItemPosition()-1).getAccountId()) : 0,
        binding.amountInput.getText().toString()));

      return binding.getRoot();
  }

  public void setAccounts(ArrayList<AccountToLink> accounts) {
    accountsToLink = accounts;
    // Capacity is size + 1 to make room for the hint entry at index 0.
    List<String> accountsName = new ArrayList<>(accounts.size()+1);
    accountsName.add(getString(R.string.lbl_choose_account));
    for(AccountToLink account : accounts) {
      // Each entry shows "**** " plus the account name, so "Savings" becomes "**** Savings".
      accountsName.add(String.format("**** %s", account.getName()));
    }
    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(),
        R.layout.new_spinner_item, accountsName);
    arrayAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
    // Both spinners share one adapter, so they list identical entries with identical positions.
    binding.fromAccountSpinner.setAdapter(arrayAdapter);
    binding.toAccountSpinner.setAdapter(arrayAdapter);
  }

  public void showTransferSuccess(String trxNum) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setMessage(String.format("%s\n%s %s", getString(R.string.msg_success_transfer),
        getString(R.string.lbl_trx_num), trxNum));
    // Not cancelable, so the only way out is the continue button, which leads home.
    builder.setCancelable(false);
    builder.setPositiveButton(getString(R.string.action_continue), (dialogInterface, i) -> {
      dialogInterface.cancel();
      FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
      // Replaced without a back stack entry, so back does not return to this transfer screen. The
      // toolbar title is reset to match.
      ft.replace(R.id.base_content, new HomeFragment());
      ft.commit();
      Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
      toolbar.setTitle(R.string.title_home);
    });
    builder.create().show();
  }
}
