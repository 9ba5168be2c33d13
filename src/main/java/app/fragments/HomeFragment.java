/*
 * Home dashboard that fills the account header from UserSession and routes each card to its
 * feature. Bill payment, cash-by-code and scan-to-withdraw start activities. Scan-to-pay launches
 * a barcode scan. Money transfer swaps in MoneyTransferFragment. The refresh icon asks
 * BalanceInquiryPresenter for a new balance, and showAccountNumber is where a balance string can
 * be pushed back into the header. onResume overwrites the header using the primary account from
 * LocaleHelper, so that account's name wins over the session's account name whenever both exist.
 * The root view holds focus and swallows the back key.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.databinding.UserSession;
import app.databinding2.DashboardBinding;
import app.network.presenter.BalanceInquiryPresenter;
import app.util.AmountFormatter;

import com.allenex.easypay.R;
import com.allenex.easypay.activities.BillPaymentHomeActivity;
import com.allenex.easypay.activities.CreateCashByCodeActivity;
import com.allenex.easypay.activities.PayMerchantNewActivity;
import com.allenex.easypay.activities.ScanToWithdrawHomeActivity;
import com.allenex.easypay.helper.AppDefaults;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.models.AccountData;
import com.google.zxing.integration.android.IntentIntegrator;

public class HomeFragment extends Fragment {
  private BalanceInquiryPresenter sessionHelper;
  private DashboardBinding binding;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    sessionHelper = new BalanceInquiryPresenter(getActivity(), 1);
    // The toolbar belongs to the host activity, so the host layout must contain R.id.toolbar.
    Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
    toolbar.setTitle(R.string.title_home);
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
    updateAccountInfo();
    binding.billPaymentCard.setOnClickListener(
        view -> startActivity(new Intent(getActivity(), BillPaymentHomeActivity.class))
    );
    // The flag is set before scanning starts.
    binding.scanToPayCard.setOnClickListener(view -> {
      //Starts Scan to Pay Flow. Sets flag to 1
      AppDefaults.flagByte = 1;

      // Builder is tied to the activity, so the scan result is delivered to the activity rather
      // than to this fragment. PayMerchantNewActivity is used as the capture screen, with camera 0
      // and all barcode formats.
      IntentIntegrator builder = new IntentIntegrator(getActivity());
      builder
          .setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
          .setPrompt("Scan")
          .setCaptureActivity(PayMerchantNewActivity.class)
          .setCameraId(0)
          .setBeepEnabled(true)
          .setBarcodeImageEnabled(false)
          .initiateScan();
    });

    // Added to the back stack so a back press returns to this dashboard instead of leaving the
    // activity.
    binding.moneyTransferCard.setOnClickListener(view -> {
      FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
      ft.replace(R.id.base_content, new MoneyTransferFragment());
      ft.addToBackStack("");
      ft.commit();

    });

    binding.cashByCodeCard.setOnClickListener(
        view -> startActivity(new Intent(getActivity(), CreateCashByCodeActivity.class))
    );
    binding.scanWithdrawCard.setOnClickListener(
        view -> startActivity(new Intent(getActivity(), ScanToWithdrawHomeActivity.class))
    );
    binding.userInfo.refreshIcon.setOnClickListener(view -> sessionHelper.requestBalance());
    // The root must be focusable and focused for its key listener to receive key events.
    binding.getRoot().setFocusableInTouchMode(true);
    binding.getRoot().requestFocus();
    // Returning true consumes the back key while the root has focus. Every other key returns false
    // and is handled normally.
    binding.getRoot().setOnKeyListener((view, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    return binding.getRoot();
  }

  /**
   * Skipped entirely when there is no PIN auth data, leaving the layout's default texts.
   */
  private void updateAccountInfo() {
    if (UserSession.getInstance().getPinAuthData() != null) {

      binding.userInfo.userNameText.setText(UserSession.getInstance().getConsumerName());
      // Masks all but the account name. An account name of "1234" shows as ".... 1234".
      binding.userInfo.cardNumberText.setText(
          String.format(".... %s", UserSession.getInstance().getAccountName()));
      String s = AmountFormatter.formatAmount(UserSession.getInstance().getBalance());
      binding.userInfo.balanceText.setText(s);

    }
  }

  /**
   * Despite the name, this writes to the balance text, formatting the given string with
   * AmountFormatter.
   */
  public void showAccountNumber(String accountBalance) {
    binding.userInfo.balanceText.setText(AmountFormatter.formatAmount(accountBalance));
  }

  @Override
  public void onResume() {
    super.onResume();
    AccountData primaryAccount = LocaleHelper.getPrimaryAccount(getActivity());

    // Both the primary account and PIN auth data are required. Otherwise the header keeps whatever
    // updateAccountInfo or showAccountNumber set.
    if (primaryAccount != null && UserSession.getInstance().getPinAuthData() != null) {

      binding.userInfo.userNameText.setText(UserSession.getInstance().getConsumerName());
      binding.userInfo.cardNumberText.setText(
          String.format(".... %s", primaryAccount.getAccountName()));
      String s = AmountFormatter.formatAmount(UserSession.getInstance().getBalance());
      binding.userInfo.balanceText.setText(s);

    }
  }
}
