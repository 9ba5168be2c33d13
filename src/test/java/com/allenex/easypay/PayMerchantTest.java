/*
 * Covers paying a merchant, either by scanning, simulated by handing HomeActivity a scan result
 * for its capture request, or by typing a merchant id on the capture screen. The flow runs through
 * the amount, confirmation, success and receipt screens, and past merchant payments are listed. qr
 * builds codes with a valid CRC, so a test breaks the check only on purpose. loggedIn stores a
 * primary account in SettingsStore before the payment screens are used. Balances are checked after
 * the receipt's close button returns Home and a refresh is served.
 * pushPaymentAddsTheTipToTheAmount calls PushPaymentFactory directly and inspects the JSON that
 * Gson makes of its request.
 */
package com.allenex.easypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.allenex.easypay.activities.AmountConfirmationActivity;
import com.allenex.easypay.activities.AmountToPayActivity;
import com.allenex.easypay.activities.HomeActivity;
import com.allenex.easypay.activities.PayMerchantNewActivity;
import com.allenex.easypay.activities.SuccessTrxActivity;
import com.allenex.easypay.activities.TransactionActivity;
import com.allenex.easypay.helper.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.lang.reflect.Method;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allenex.easypay.models.amr.trx;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.util.PushPaymentFactory;

/** Pay a merchant by scanned QR code or typed merchant id; merchant transactions. */
@RunWith(RobolectricTestRunner.class)
public class PayMerchantTest {

    @Test
    public void scannedCodeEndsInPaidReceipt() {
        HomeActivity home = loggedIn();
        // The code carries the amount, so its field is disabled. A tip of 10 makes the receipt
        // total 160.00, and 5829.5 minus 160 gives 5669.5.
        scan(home, qr("02164000901290129012", "5909Nile Cafe", "5406150.00", "550201"));
        AmountToPayActivity amount = AppHost.next(AmountToPayActivity.class);
        assertEquals("Nile Cafe", text(amount, R.id.tv_merchant_name));
        assertFalse(amount.findViewById(R.id.et_amount).isEnabled());
        amount.findViewById(R.id.btn_add_tip).performClick();
        ((EditText) amount.findViewById(R.id.et_tip)).setText("10");
        TransactionActivity receipt = pay(amount);
        assertEquals("Nile Cafe", text(receipt, R.id.merchant));
        assertTrue(text(receipt, R.id.total).endsWith("160.00"));
        assertEquals("5669.5", text(refreshedHome(receipt), R.id.tv_balance));
    }

    @Test
    public void typedMerchantIdEndsInPaidReceiptListedUnderMerchantTransactions() {
        HomeActivity home = loggedIn();
        // and she has linked both her cards in Settings (LinkCardActivity stores them)
        new SettingsStore(home).setLinkedAccounts("[{\"accountId\":\"1001\",\"name\":\"1001\",\"type\":\"debit\",\"isPrimary\":\"1\",\"isLinked\":\"1\"},"
                + "{\"accountId\":\"1002\",\"name\":\"1002\",\"type\":\"debit\",\"isPrimary\":\"0\",\"isLinked\":\"1\"}]");
        PayMerchantNewActivity capture = captureScreen(home, 1);
        EditText id = capture.findViewById(R.id.et_merchant_id);
        // Typed one key at a time, the 16 digits are grouped in fours with dashes; the amount
        // screen gets the id without dashes.
        type(id, "4000567856785678");
        assertEquals("4000-5678-5678-5678", id.getText().toString());
        capture.findViewById(R.id.btn_move).performClick();
        AmountToPayActivity amount = AppHost.next(AmountToPayActivity.class);
        assertEquals("4000567856785678", text(amount, R.id.tv_merchant_id));
        assertEquals(2, ((Spinner) amount.findViewById(R.id.sp_available_cards)).getCount());
        ((EditText) amount.findViewById(R.id.et_amount)).setText("200");
        amount.findViewById(R.id.btn_add_tip).performClick();
        ((EditText) amount.findViewById(R.id.et_tip)).setText("15");
        TransactionActivity receipt = pay(amount);
        assertEquals("City Pharmacy", text(receipt, R.id.merchant));
        assertTrue(text(receipt, R.id.total).endsWith("215.00"));
        home = refreshedHome(receipt);
        // 200 plus a 15 tip is 215.00, and 5829.5 minus 215 gives 5614.5.
        assertEquals("5614.5", text(home, R.id.tv_balance));
        ListView list = merchantTransactions(home);
        // Position 0 of the three payments is the new one.
        assertEquals(3, list.getCount());
        assertEquals("City Pharmacy", ((trx) list.getItemAtPosition(0)).to.getName());
        assertEquals("215.00", ((trx) list.getItemAtPosition(0)).amount);
    }

    @Test
    public void merchantTransactionsOpenThePayment() throws Exception {
        HomeActivity home = loggedIn();
        PayMerchantNewActivity capture = captureScreen(home, 2);
        // Tab 2 lists past payments after its request is served; tapping the first row opens its
        // receipt.
        AppHost.serve();
        ListView tab = capture.findViewById(R.id.listview);
        tab.performItemClick(tab.getChildAt(0), 0, 0);
        assertEquals("Nile Cafe", text(AppHost.next(TransactionActivity.class), R.id.merchant));

        ListView list = merchantTransactions(home);
        assertEquals(2, list.getCount());
        SwipeRefreshLayout refresh = home.findViewById(R.id.refresh_layout);
        // The pull sends one refresh request, and the spinner stops once it is answered.
        pull(refresh);
        assertEquals(1, AppHost.serve());
        assertFalse(refresh.isRefreshing());
        // Row 1 is a different payment, with a 120.00 total.
        list.performItemClick(list.getChildAt(1), 1, 1);
        TransactionActivity payment = AppHost.next(TransactionActivity.class);
        assertEquals("Corner Grocery", text(payment, R.id.merchant));
        assertTrue(text(payment, R.id.total).endsWith("120.00"));
    }

    @Test
    public void codesWithBadCrcOrNoMerchantIdStopAtHome() {
        HomeActivity home = loggedIn();
        String good = qr("02164000123412341234", "5914Corner Grocery");
        // The last CRC digit is swapped for another (1 for 0, otherwise 0), so the checksum no
        // longer matches and only the invalid-QR toast appears.
        scan(home, good.substring(0, good.length() - 1) + (good.endsWith("0") ? "1" : "0"));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(home.getString(R.string.msg_invalid_qr), toast.getText().toString());
        // A code without the merchant-id field gets its own message. started() is null because
        // scan already consumed each capture intent and no amount screen was started.
        scan(home, qr("5914Corner Grocery"));
        assertTrue(AppHost.shows(home.getWindow().getDecorView(), "Missing Merchant Id in QR code"));
        assertNull(started());
    }

    @Test
    public void tipIndicatorsFixedFeeAndPercentage() {
        HomeActivity home = loggedIn();
        // This code's fields give a fixed fee: the tip field is filled with 5.00 and locked, and
        // the add-tip button is hidden.
        scan(home, qr("02164000123412341234", "5914Corner Grocery", "550202", "56045.00"));
        AmountToPayActivity fixedFee = AppHost.next(AmountToPayActivity.class);
        EditText fee = fixedFee.findViewById(R.id.et_tip);
        assertEquals("5.00", fee.getText().toString());
        assertFalse(fee.isEnabled());
        assertEquals(View.GONE, fixedFee.findViewById(R.id.btn_add_tip).getVisibility());
        ((EditText) fixedFee.findViewById(R.id.et_amount)).setText("40");
        fixedFee.findViewById(R.id.btn_Continue).performClick();
        assertTrue(text(AppHost.next(AmountConfirmationActivity.class), R.id.tv_tip).contains("5.00"));

        // With a percentage tip the add-tip button is hidden as well, and the confirmation hides
        // the tip row.
        scan(home, qr("02164000123412341234", "5914Corner Grocery", "550203", "57032.5"));
        AmountToPayActivity percentage = AppHost.next(AmountToPayActivity.class);
        assertEquals(View.GONE, percentage.findViewById(R.id.btn_add_tip).getVisibility());
        ((EditText) percentage.findViewById(R.id.et_amount)).setText("40");
        percentage.findViewById(R.id.btn_Continue).performClick();
        assertEquals(View.GONE, AppHost.next(AmountConfirmationActivity.class).findViewById(R.id.tv_tip).getVisibility());
    }

    @Test
    public void merchantIdLengthAndDashes() {
        PayMerchantNewActivity capture = captureScreen(loggedIn(), 1);
        EditText id = capture.findViewById(R.id.et_merchant_id);
        // A 17th digit is dropped, so at most 16 digits plus three dashes are kept.
        type(id, "40005678567856789");
        assertEquals("4000-5678-5678-5678", id.getText().toString());
        id.setText("");
        type(id, "4000");
        assertEquals("4000-", id.getText().toString());
        // Deleting right after an automatic dash removes the dash and the digit before it: "4000-"
        // becomes "400".
        id.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("400", id.getText().toString());
        type(id, "05678");
        assertEquals("4000-5678-", id.getText().toString());
        // "4000-5678-5" holds nine digits, so Move sets the merchant-id error and starts nothing.
        type(id, "5");
        capture.findViewById(R.id.btn_move).performClick();
        assertEquals(capture.getString(R.string.error_merchant_pan), id.getError().toString());
        assertNull(started());
    }

    @Test
    public void pushPaymentAddsTheTipToTheAmount() {
        HomeActivity home = loggedIn();
        home.findViewById(R.id.card_scan_to_pay).performClick();
        JsonObject withTip = new Gson().toJsonTree(PushPaymentFactory.buildPushPaymentRequest(
                "150.00", "10.50", "1001", "4000901290129012", null)).getAsJsonObject().getAsJsonObject("pushPaymentRq");
        // The tip is added into amount: 150.00 plus 10.50 gives 160.5. tipAmount keeps the given
        // text, and with a null tip the field is left out of the JSON.
        assertEquals("160.5", withTip.get("amount").getAsString());
        assertEquals("10.50", withTip.get("tipAmount").getAsString());
        assertEquals(1, withTip.get("trxType").getAsInt());
        JsonObject noTip = new Gson().toJsonTree(PushPaymentFactory.buildPushPaymentRequest(
                "150.00", null, "1001", "4000901290129012", null)).getAsJsonObject().getAsJsonObject("pushPaymentRq");
        assertEquals("150.00", noTip.get("amount").getAsString());
        assertNull(noTip.get("tipAmount"));
    }

    /** Drawer, Transactions, Scan to pay. */
    private static ListView merchantTransactions(HomeActivity home) {
        // Group 1, child 1 of the drawer; the list is found in the activity after its load is
        // served.
        AppHost.menu(home, 1, 1);
        AppHost.serve();
        return home.findViewById(R.id.listview);
    }

    /** Home's scan-to-pay card starts the capture screen; the user picks one of its tabs. */
    private static PayMerchantNewActivity captureScreen(HomeActivity home, int tab) {
        home.findViewById(R.id.card_scan_to_pay).performClick();
        // Consumes the for-result record of the capture start, so later scans read only their own.
        shadowOf(home).getNextStartedActivityForResult();
        PayMerchantNewActivity capture = AppHost.next(PayMerchantNewActivity.class);
        // started() drains this start from the application's queue, so later started() checks see
        // only new starts.
        started(); // its camera permission request, which the host leaves unanswered
        ((TabLayout) capture.findViewById(R.id.tabs)).getTabAt(tab).select();
        // Selecting the tab and idling lets the tab's content appear before the test uses it.
        AppHost.idle();
        return capture;
    }

    /**
     * A finger pulling the list down. The refresh listener runs when the spinner's view animation
     * ends, which a draw pass reports and Robolectric does not draw: the host ends it here.
     */
    private static void pull(ViewGroup layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 10 and moves in 20 steps of 60 px to y 1200, with event times
        // advancing along with y, then lifts at t plus 1300.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1200; y += 60)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 100, 1200, 0));
        // onAnimationEnd is not public, hence the reflection; it is called only on children that
        // have an animation set.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++)
            if (layout.getChildAt(i).getAnimation() != null) animationEnd.invoke(layout.getChildAt(i));
    }

    private static void type(EditText field, String keys) {
        // Appending one character at a time makes the text watcher see each keystroke, as the dash
        // formatting needs; setText would deliver the whole string in one change.
        for (char key : keys.toCharArray()) field.append(String.valueOf(key));
    }

    /**
     * Sara logged in on the device she registered on, where registration stored her primary
     * account (PrimaryCardMosActivity) as the stand-in reported it.
     */
    private static HomeActivity loggedIn() {
        HomeActivity home = AppHost.login();
        // The primary account is written as a JSON string before any payment screen opens.
        new SettingsStore(home).setPrimary("{\"Id\":\"1001\",\"name\":\"1001\",\"type\":\"debit\"}");
        return home;
    }

    /** Scan to pay as the capture screen answers it: HomeActivity gets the scanned text back. */
    private static void scan(HomeActivity home, String text) {
        home.findViewById(R.id.card_scan_to_pay).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        // Takes the same start from the application's queue, so the capture intent is consumed
        // there too and later started() calls see only new starts.
        assertEquals(capture.intent, started());
        // receiveResult delivers the scanned text as if the capture screen had returned RESULT_OK
        // with a QR_CODE result; idle then runs HomeActivity's handling of it.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", text).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        AppHost.idle();
    }

    private static TransactionActivity pay(AmountToPayActivity amount) {
        amount.findViewById(R.id.btn_Continue).performClick();
        AmountConfirmationActivity confirm = AppHost.next(AmountConfirmationActivity.class);
        confirm.findViewById(R.id.btn_pay).performClick();
        // The pay click sends one request, answered here before the success screen is taken.
        AppHost.serve();
        SuccessTrxActivity success = AppHost.next(SuccessTrxActivity.class);
        success.findViewById(R.id.btn_Continue_or_back).performClick();
        return AppHost.next(TransactionActivity.class);
    }

    /** The receipt's close button back to Home, where the balance is refreshed. */
    private static HomeActivity refreshedHome(TransactionActivity receipt) {
        receipt.findViewById(R.id.close_button).performClick();
        HomeActivity home = AppHost.next(HomeActivity.class);
        // The refresh is served so the balance shown is read after the reply.
        home.findViewById(R.id.iv_refresh).performClick();
        AppHost.serve();
        return home;
    }

    /** Takes the last activity start the app asked for, or null. */
    private static Intent started() {
        // Consumes the start it returns, so a second call returns the following one or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** An EMV merchant-presented code of the given fields, with its CRC-16/CCITT-FALSE. */
    private static String qr(String... fields) {
        // Each field string is appended as given between a fixed header and a fixed tail ending in
        // "6304", and the CRC covers everything up to and including that tail.
        StringBuilder code = new StringBuilder("000201010211");
        for (String field : fields) code.append(field);
        code.append("5303818").append("5802EG").append("6304");
        // CRC-16/CCITT-FALSE: start at 0xFFFF, polynomial 0x1021, bits processed high bit first,
        // no final XOR. The mask keeps the value within 16 bits after each shift.
        int crc = 0xFFFF;
        for (byte b : code.toString().getBytes(StandardCharsets.US_ASCII)) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) crc = ((crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1) & 0xFFFF;
        }
        // %04X writes the CRC as four upper-case hex digits, padded with zeros, as the last
        // characters of the code.
        return code.append(String.format("%04X", crc)).toString();
    }
}
