/*
 * Checks the two cash-out flows started from Home's cards: creating a cash code for a recipient,
 * and withdrawing at an ATM after scanning its QR code. Each flow fills the form, picks an account
 * from the spinner and taps a button. Refused input must show a toast and open no screen
 * (assertToastAndStays). A successful flow must reach the transaction status screen, return to
 * Home and show the lowered balance. The scan step is simulated through Robolectric: the request
 * to start the capture screen is captured and a result carrying the scanned code is sent back.
 */
package com.allenex.easypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.allenex.easypay.activities.AmountToPayWithdrawActivity;
import com.allenex.easypay.activities.CashByCodeConfirmationActivity;
import com.allenex.easypay.activities.CreateCashByCodeActivity;
import com.allenex.easypay.activities.HomeActivity;
import com.allenex.easypay.activities.QrCodeScanActivity;
import com.allenex.easypay.activities.ScanToWithdrawHomeActivity;
import com.allenex.easypay.activities.TrxStatusActivity;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Cash out by cash code and by scanning an ATM's QR code, from Home's cards. */
@RunWith(RobolectricTestRunner.class)
public class CashOutTest {

    /**
     * A national ID the form accepts; the test with its last digit changed to 8 is refused.
     */
    private static final String NID = "29003150101237";

    @Test
    public void cashByCodeSendsMoneyFromTheChosenAccount() {
        // Account index 1 is used for every successful case, because selection 0 counts as no
        // account chosen.
        CreateCashByCodeActivity create = openCashByCode();
        fillCashByCode(create, "Omar Ali", NID, "01198765432", "100", 1);
        CashByCodeConfirmationActivity confirm = AppHost.next(CashByCodeConfirmationActivity.class);
        confirm.findViewById(R.id.btn_transfer).performClick();
        AppHost.serve();
        // 5829.5 − 100 = 5729.5, taking 5829.5 as the balance the login test expects for
        // AppHost.MOBILE.
        assertBalanceAfterStatus(AppHost.next(TrxStatusActivity.class), "Money transferred successfully", "5729.5");
    }

    @Test
    public void scanToWithdrawTakesTheAmountFromTheChosenAccount() {
        AmountToPayWithdrawActivity withdraw = scanAtm("ATM-0042");
        withdraw(withdraw, "200", 1);
        // 5829.5 − 200 = 5629.5.
        assertBalanceAfterStatus(AppHost.next(TrxStatusActivity.class), "Withdrawal completed successfully", "5629.5");
    }

    @Test
    public void cashByCodeChecksItsFieldsBeforeConfirming() {
        // The same screen is refilled for each case, and every call sets all five inputs, so only
        // one value differs from the valid entry at a time.
        CreateCashByCodeActivity create = openCashByCode();
        fillCashByCode(create, "", NID, "01198765432", "100", 1);
        assertToastAndStays("Please fill in all fields");
        // A national ID that differs only in its last digit gets the incorrect-ID message.
        fillCashByCode(create, "Omar Ali", "29003150101238", "01198765432", "100", 1);
        assertToastAndStays("Incorrect national ID");
        // A 10-digit mobile number is refused.
        fillCashByCode(create, "Omar Ali", NID, "0119876543", "100", 1);
        assertToastAndStays("Incorrect mobile number");
        // Spinner position 0 gives the same message as an empty field.
        fillCashByCode(create, "Omar Ali", NID, "01198765432", "100", 0);
        assertToastAndStays("Please fill in all fields");
    }

    @Test
    public void qrWithdrawShowsRefusalsAndMissingAccount() {
        AmountToPayWithdrawActivity withdraw = scanAtm("ATM-0042");
        // Leaving the account at position 0 is refused before the amount is checked.
        withdraw(withdraw, "100", 0);
        assertToastAndStays("Please fill in all fields");
        // 9000 is more than the account holds, so the withdrawal is refused.
        withdraw(withdraw, "9000", 1);
        assertToastAndStays("Insufficient balance");
    }

    /**
     * Serves the screen's start-up requests before returning, so the form is filled after they are
     * answered.
     */
    private static CreateCashByCodeActivity openCashByCode() {
        HomeActivity home = AppHost.login();
        home.findViewById(R.id.cv_cash_by_code).performClick();
        CreateCashByCodeActivity create = AppHost.next(CreateCashByCodeActivity.class);
        AppHost.serve();
        return create;
    }

    private static void fillCashByCode(Activity screen, String name, String nid, String mobile, String amount, int account) {
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_nid)).setText(nid);
        ((EditText) screen.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) screen.findViewById(R.id.et_amount)).setText(amount);
        ((Spinner) screen.findViewById(R.id.sp_accounts)).setSelection(account);
        // No serve is called here; callers expecting a refusal check the toast at once, and the
        // successful case serves after confirming.
        screen.findViewById(R.id.btn_Continue).performClick();
    }

    /** Home's scan-withdraw card, the scan button, and the capture screen's result for code. */
    private static AmountToPayWithdrawActivity scanAtm(String code) {
        HomeActivity home = AppHost.login();
        home.findViewById(R.id.cv_scan_withdraw).performClick();
        ScanToWithdrawHomeActivity scanHome = AppHost.next(ScanToWithdrawHomeActivity.class);
        scanHome.findViewById(R.id.btn_scan).performClick();
        // The scan button starts the capture screen for a result; the request code must be the one
        // IntentIntegrator uses, or the result would not be handled.
        ShadowActivity.IntentForResult scan = shadowOf(scanHome).getNextStartedActivityForResult();
        assertEquals(QrCodeScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);
        // Clears the started-activity queue so the capture screen's intent does not come before
        // the withdraw screen in AppHost.next.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // SCAN_RESULT is the extra key that IntentIntegrator reads the scanned text from.
        shadowOf(scanHome).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        AmountToPayWithdrawActivity withdraw = AppHost.next(AmountToPayWithdrawActivity.class);
        // The scanned text is passed on to the withdraw screen as its atmIP extra.
        assertEquals(code, withdraw.getIntent().getStringExtra("atmIP"));
        // Answers the withdraw screen's start-up requests before the form is filled.
        AppHost.serve();
        return withdraw;
    }

    /**
     * Unlike fillCashByCode, this helper serves after the tap, because the insufficient-balance
     * refusal comes from a reply.
     */
    private static void withdraw(Activity screen, String amount, int account) {
        ((EditText) screen.findViewById(R.id.et_amount)).setText(amount);
        ((Spinner) screen.findViewById(R.id.sp_accounts)).setSelection(account);
        screen.findViewById(R.id.btn_withdraw).performClick();
        AppHost.serve();
    }

    /**
     * A null next-started activity means the refusal kept the user on the same screen.
     */
    private static void assertToastAndStays(String toast) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The status screen's text, its continue button to Home, and Home's balance refresh. */
    private static void assertBalanceAfterStatus(TrxStatusActivity status, String text, String balance) {
        assertEquals(text, ((TextView) status.findViewById(R.id.tv_subtitle)).getText().toString());
        ((ViewGroup) status.findViewById(R.id.layout_parent)).getChildAt(1).performClick();
        HomeActivity home = AppHost.next(HomeActivity.class);
        // The balance is refreshed with iv_refresh before it is read, so it reflects the
        // transaction.
        home.findViewById(R.id.iv_refresh).performClick();
        AppHost.serve();
        assertEquals(balance, ((TextView) home.findViewById(R.id.tv_balance)).getText().toString());
    }
}
