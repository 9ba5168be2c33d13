/*
 * Drives the logged-in home screen, its drawer and the account screens through Robolectric. Each
 * test starts from AppHost.login, clicks views or drawer entries through AppHost.menu, then calls
 * AppHost.serve and asserts on the returned count, the screen text, the started intents or the
 * latest toast. A count of 0 is asserted where a test expects nothing to be sent. The helpers read
 * a view's text, find the fragment in base_content after idling, read the action-bar title, take
 * the next started activity and click list rows. Tests that change data (a new primary card, an
 * added card, a transfer) check the effect on later screens within the same test.
 */
package com.allenex.easypay;

import static com.allenex.easypay.AppHost.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragments.*;
import app.util.ServiceRequest;

import com.allenex.easypay.activities.*;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The home screen, its drawer and the account screens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndAccountsTest {

    /**
     * Casts the found view to TextView, so an id that is missing or not a TextView fails the test
     * with an exception rather than an assertion message.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * AppHost.idle runs before the lookup, so a fragment swap queued by the last click is in place
     * when base_content is read.
     */
    private static Fragment shown(HomeActivity home) {
        AppHost.idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.base_content);
    }

    /**
     * String.valueOf turns a null title into the text "null", so a missing title fails the
     * equality check instead of throwing.
     */
    private static String title(HomeActivity home) {
        return String.valueOf(home.getSupportActionBar().getTitle());
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue and returns
     * null when the queue is empty. Consecutive calls therefore each see a different start.
     */
    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The row view comes from the adapter with no convertView, and both position and id are passed
     * as the row index, not the adapter's own item id.
     */
    private static void tap(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private static void choose(View root, int spinner, int position) {
        ((Spinner) root.findViewById(spinner)).setSelection(position);
    }

    /**
     * Dashboard fields come from the login data; each card then either starts an activity or swaps
     * the fragment.
     */
    @Test
    public void homeShowsLoginDataRefreshesAndOpensTheCards() {
        HomeActivity home = AppHost.login();
        View dash = shown(home).getView();
        assertEquals("Sara Ahmed Mahmoud Hassan", text(dash, R.id.tv_user_name));
        assertEquals(".... 1001", text(dash, R.id.tv_card_number));
        assertEquals("5829.5", text(dash, R.id.tv_balance));
        // Refresh sends exactly one request, and the balance stays 5829.5 because nothing in this
        // test moved money.
        dash.findViewById(R.id.iv_refresh).performClick();
        assertEquals(1, AppHost.serve());
        assertEquals("5829.5", text(dash, R.id.tv_balance));

        // Each card click is checked right after it happens; started(home) consumes the intent, so
        // every assertion sees only the start from its own click.
        dash.findViewById(R.id.card_bill_payment).performClick();
        assertEquals(BillPaymentHomeActivity.class.getName(), started(home).getComponent().getClassName());
        dash.findViewById(R.id.card_scan_to_pay).performClick();
        assertEquals(PayMerchantNewActivity.class.getName(), started(home).getComponent().getClassName());
        dash.findViewById(R.id.cv_cash_by_code).performClick();
        assertEquals(CreateCashByCodeActivity.class.getName(), started(home).getComponent().getClassName());
        dash.findViewById(R.id.cv_scan_withdraw).performClick();
        assertEquals(ScanToWithdrawHomeActivity.class.getName(), started(home).getComponent().getClassName());
        // Money transfer starts no activity; the card replaces the content fragment inside
        // HomeActivity.
        dash.findViewById(R.id.card_money_transfer).performClick();
        assertTrue(shown(home) instanceof MoneyTransferFragment);
    }

    @Test
    public void drawerPositionsOpenTheirScreensWithTitles() {
        HomeActivity home = AppHost.login();
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Sara Ahmed Mahmoud Hassan", text(header, R.id.tv_user_name));
        assertEquals(".... 1001", text(header, R.id.tv_account_id));

        // Each row holds a drawer group position, the fragment class expected in base_content and
        // the title resource expected in the action bar. Child -1 is passed for these top-level
        // entries. Home comes last, so the loop ends back on the dashboard.
        Object[][] groups = {{4, ContactUsFragment.class, R.string.title_contact_us},
                {5, SettingsFragment.class, R.string.title_settings},
                {6, StatementsFragment.class, R.string.title_statements},
                {7, InternalTransferFragment.class, R.string.title_internal_transfer},
                {0, HomeFragment.class, R.string.title_home}};
        for (Object[] g : groups) {
            menu(home, (Integer) g[0], -1);
            assertEquals(g[1], shown(home).getClass());
            assertEquals(home.getString((Integer) g[2]), title(home));
            // isFinishing stays false, which shows that the drawer swaps fragments inside the same
            // activity rather than starting a new one.
            assertTrue(!home.isFinishing());
        }
        // Rows are group, child, fragment class and expected title text. The favourite-bills title
        // is compared to a literal, while the others come from string resources.
        Object[][] children = {{1, 0, BillTransactionsFragment.class, home.getString(R.string.bill_payment_transactions)},
                {1, 1, TransactionsFragment.class, home.getString(R.string.merchant_transactions)},
                {1, 2, RemittanceTransactionsFragment.class, home.getString(R.string.toolbar_title_rem_transactions)},
                {1, 3, OwnTransferTransactionsFragment.class, home.getString(R.string.title_own_transfer_trx)},
                {2, 0, FavoriteBillsFragment.class, "Favourite Bills"},
                {2, 1, FavoriteRemittanceFragment.class, home.getString(R.string.toolbar_fav_remittances)}};
        for (Object[] c : children) {
            menu(home, (Integer) c[0], (Integer) c[1]);
            assertEquals(c[2], shown(home).getClass());
            assertEquals(c[3], title(home));
            assertTrue(!home.isFinishing());
        }
        // Position 3 starts LanguageActivity instead of swapping a fragment.
        menu(home, 3, -1);
        assertEquals(LanguageActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void languageRestartsHomeInArabicAndBack() {
        HomeActivity home = AppHost.login();
        menu(home, 3, -1);
        LanguageActivity language = AppHost.next(LanguageActivity.class);
        language.findViewById(R.id.radio_btn_ar).performClick();
        language.findViewById(R.id.btn_confirm).performClick();
        // peekNextStartedActivity leaves the intent in the queue, so AppHost.next can still take
        // the restarted HomeActivity afterwards. The flag check is an exact equality, so any extra
        // flag fails it.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        HomeActivity arabic = AppHost.next(HomeActivity.class);
        assertEquals("الرئيسية", title(arabic));
        // The drawer layout turning right-to-left shows that the locale change reached the views
        // and not just the strings.
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.findViewById(R.id.drawer_layout).getLayoutDirection());

        // Switching back through the same path must restore the English title and left-to-right
        // layout.
        menu(arabic, 3, -1);
        language = AppHost.next(LanguageActivity.class);
        language.findViewById(R.id.radio_btn_eng).performClick();
        language.findViewById(R.id.btn_confirm).performClick();
        HomeActivity english = AppHost.next(HomeActivity.class);
        assertEquals("Home", title(english));
        assertEquals(View.LAYOUT_DIRECTION_LTR, english.findViewById(R.id.drawer_layout).getLayoutDirection());
    }

    @Test
    public void contactUsOpensDialerAndMail() {
        HomeActivity home = AppHost.login();
        // Position 4 is the contact screen; its two buttons hand off to other apps through
        // implicit intents.
        menu(home, 4, -1);
        View contact = shown(home).getView();
        contact.findViewById(R.id.btn_call).performClick();
        Intent call = started(home);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // ACTION_DIAL with a tel: URI opens the dialer without placing the call.
        assertEquals("tel:5550100", call.getDataString());
        contact.findViewById(R.id.btn_send_email).performClick();
        Intent mail = started(home);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mailto: URI is bare, and the recipient travels only in EXTRA_EMAIL.
        assertEquals("mailto:", mail.getDataString());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void logoutGoesToLoginWithTheTaskCleared() {
        HomeActivity home = AppHost.login();
        // Position 8 logs out; the login start must clear the task so that Back cannot return to
        // Home.
        menu(home, 8, -1);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        AppHost.next(LoginActivity.class);
    }

    @Test
    public void manageAccountsMakesTheChosenCardPrimary() {
        HomeActivity home = AppHost.login();
        menu(home, 5, -1);
        shown(home).getView().findViewById(R.id.btn_manage_accounts).performClick();
        // serve runs before next, so LinkCardActivity is taken only after the pending request has
        // been answered.
        AppHost.serve();
        LinkCardActivity link = AppHost.next(LinkCardActivity.class);
        ListView cards = link.findViewById(R.id.listview);
        assertEquals(2, cards.getCount());
        // Both card rows are tapped before Continue.
        tap(cards, 0);
        tap(cards, 1);
        link.findViewById(R.id.continue_button).performClick();
        PrimaryCardActivity primary = AppHost.next(PrimaryCardActivity.class);
        ListView rows = primary.findViewById(R.id.listview);
        // Row 1, the second card, is the one chosen as the new primary, which leads to PIN
        // verification.
        tap(rows, 1);
        VerifyCardActivity verify = AppHost.next(VerifyCardActivity.class);
        AppHost.press(verify.findViewById(R.id.pin_lock_view), "2222");
        // The PIN entry sends exactly one request. The verification toast is read from the custom
        // toast view's text id.
        assertEquals(1, AppHost.serve());
        assertEquals("Card Verified", text(ShadowToast.getLatestToast().getView(), R.id.text));
        assertTrue(verify.isFinishing());

        // PrimaryCardActivity's request order: the new primary first, then each other card once.
        List<String> sent = new ArrayList<>();
        // Peeks at the next service start and records the body of its REQUEST_PACKAGE
        // ServiceRequest. Null peeks are skipped.
        Runnable record = () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
            if (next != null) sent.add(((ServiceRequest) next.getSerializableExtra("REQUEST_PACKAGE")).getBody());
        };
        // Registered for the updateAccountsRq broadcast, so after each reply the receiver records
        // the request the activity starts next. The direct run after the save click records the
        // first one.
        LocalBroadcastManager.getInstance(primary).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent reply) {
                record.run();
            }
        }, new IntentFilter("updateAccountsRq"));
        primary.findViewById(R.id.save_button).performClick();
        record.run();
        // Two requests for two cards. The first body marks 1002 primary and the second marks 1001
        // not primary. The contains checks expect the JSON keys in exactly this order.
        assertEquals(2, AppHost.serve());
        assertEquals(2, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("\"accountId\":\"1002\",\"name\":\"1002\",\"isPrimary\":\"1\""));
        assertTrue(sent.get(1), sent.get(1).contains("\"accountId\":\"1001\",\"name\":\"1001\",\"isPrimary\":\"0\""));
        assertEquals(primary.getString(R.string.msg_changes_saved), text(ShadowToast.getLatestToast().getView(), R.id.text));
        assertTrue(primary.isFinishing());

        // After Back to Home, the drawer header and the dashboard both show the new primary. Menu
        // 0 reopens HomeFragment so the dashboard binds again. The refreshed balance 1250.5 is the
        // second account's.
        AppHost.back(home);
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals(".... 1002", text(header, R.id.tv_account_id));
        menu(home, 0, -1);
        View dash = shown(home).getView();
        assertEquals(".... 1002", text(dash, R.id.tv_card_number));
        dash.findViewById(R.id.iv_refresh).performClick();
        AppHost.serve();
        assertEquals("1250.5", text(dash, R.id.tv_balance));
    }

    @Test
    public void addAccountPutsTheNewCardInTheAccountLists() {
        HomeActivity home = AppHost.login();
        menu(home, 5, -1);
        shown(home).getView().findViewById(R.id.btn_add_account).performClick();
        AddNewAccountActivity add = AppHost.next(AddNewAccountActivity.class);
        ((TextView) add.findViewById(R.id.et_card_num)).setText("4023600000001003");
        // One request adds the 16-digit card; the toast and finishing show that the screen closed
        // on success.
        add.findViewById(R.id.btn_add).performClick();
        assertEquals(1, AppHost.serve());
        assertEquals(add.getString(R.string.msg_card_added), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        // Opening statements serves the accounts load. The spinner's position 0 is a hint (see
        // statementsSendNothingForTheHint), so a count of 4 is the hint plus three cards, and
        // position 3 is the new card masked as "**** 1003".
        menu(home, 6, -1);
        AppHost.serve();
        Spinner accounts = shown(home).getView().findViewById(R.id.sp_accounts);
        assertEquals(4, accounts.getCount());
        assertEquals("**** 1003", accounts.getItemAtPosition(3));
    }

    /** The rows of the statements list as the user sees them. */
    private static List<String> statements(HomeActivity home, int account) {
        // Opens statements, serves the account load, picks the spinner position (1 is 1001, 2 is
        // 1002) and serves the search.
        menu(home, 6, -1);
        AppHost.serve();
        View screen = shown(home).getView();
        choose(screen, R.id.sp_accounts, account);
        screen.findViewById(R.id.btn_search).performClick();
        AppHost.serve();
        RecyclerView list = screen.findViewById(R.id.rv_items);
        // Robolectric performs no layout pass, so the RecyclerView has no child rows until it is
        // measured and laid out. Spec 0 is UNSPECIFIED, and the 1000 by 4000 bounds leave room for
        // every row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row becomes "description | amount", the form the tests match with startsWith
            // and contains.
            rows.add(text(row, R.id.tv_desc) + " | " + text(row, R.id.tv_amount));
        }
        return rows;
    }

    @Test
    public void statementsListTheChosenAccount() {
        HomeActivity home = AppHost.login();
        // Position 2 is account 1002, which has a single cash deposit of 1250.5.
        List<String> rows = statements(home, 2);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("Cash deposit | ") && rows.get(0).contains("1250.5"));
    }

    @Test
    public void statementsSendNothingForTheHint() {
        HomeActivity home = AppHost.login();
        menu(home, 6, -1);
        AppHost.serve();
        // With the spinner left at its hint, Search must send no request.
        shown(home).getView().findViewById(R.id.btn_search).performClick();
        assertEquals(0, AppHost.serve());
    }

    /** An internal transfer from the first to the second account; returns the dialog's text. */
    private static String transfer(HomeActivity home, String amount) {
        menu(home, 7, -1);
        AppHost.serve();
        View screen = shown(home).getView();
        // Spinner positions 1 and 2 are the first and second accounts; position 0 is the hint.
        choose(screen, R.id.sp_from_accounts, 1);
        choose(screen, R.id.sp_to_accounts, 2);
        ((TextView) screen.findViewById(R.id.et_amount)).setText(amount);
        screen.findViewById(R.id.btn_transfer).performClick();
        // One request per transfer; the result is shown in an AppCompat AlertDialog whose message
        // is read through the platform message id.
        assertEquals(1, AppHost.serve());
        androidx.appcompat.app.AlertDialog done = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        String message = text(done.getWindow().getDecorView(), android.R.id.message);
        // The positive button closes the dialog, and the tests then find HomeFragment in
        // base_content.
        done.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        return message;
    }

    @Test
    public void internalTransferShowsTheReferenceAndMovesTheMoney() {
        HomeActivity home = AppHost.login();
        // The message is the success text, a newline, the transaction label and a reference of IT
        // followed by digits.
        String message = transfer(home, "250");
        assertTrue(message, message.matches("(?s)" + home.getString(R.string.msg_success_transfer) + "\\n"
                + home.getString(R.string.lbl_trx_num) + " IT\\d+"));
        View dash = shown(home).getView();
        assertEquals(HomeFragment.class, shown(home).getClass());
        dash.findViewById(R.id.iv_refresh).performClick();
        AppHost.serve();
        // 5829.5 minus the 250 transfer gives 5579.5 on account 1001. The top statement row of
        // account 1002 is the matching credit.
        assertEquals("5579.5", text(dash, R.id.tv_balance));
        String credit = statements(home, 2).get(0);
        assertTrue(credit, credit.startsWith("Transfer from account .... 1001 | ") && credit.contains(" 250.0 "));
    }

    @Test
    public void ownTransfersListTheTransfer() {
        HomeActivity home = AppHost.login();
        String message = transfer(home, "75.25");
        // The reference is the text after the last space of the dialog message, for example
        // "IT123" out of "... IT123".
        String ref = message.substring(message.lastIndexOf(' ') + 1);
        // Group 1 is opened first, then its child 3, own-transfer transactions, which loads with
        // one request.
        menu(home, 1, -1);
        menu(home, 1, 3);
        assertEquals(1, AppHost.serve());
        ListView list = shown(home).getView().findViewById(R.id.lv_own_transfer_transactions);
        assertEquals(1, list.getCount());
        String row = ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
        // The row must carry the reference, the amount and the source card masked to its first six
        // and last four digits.
        assertTrue(row, row.contains(ref) && row.contains("75.25") && row.contains("402360******1001"));
    }

    @Test
    public void internalTransferChecksFieldsBeforeSending() {
        HomeActivity home = AppHost.login();
        menu(home, 7, -1);
        AppHost.serve();
        View screen = shown(home).getView();
        // Case pairs are from and to positions: same account, then a valid pair with an empty
        // amount, then a hint on each side. The first case gets the different-accounts message and
        // the rest get the missing-fields message.
        int[][] cases = {{1, 1}, {1, 2}, {0, 2}, {1, 0}};
        String[] amounts = {"10", "", "10", "10"};
        int[] errors = {R.string.msg_choose_diff_accounts, R.string.msg_missing_fields,
                R.string.msg_missing_fields, R.string.msg_missing_fields};
        for (int i = 0; i < cases.length; i++) {
            choose(screen, R.id.sp_from_accounts, cases[i][0]);
            choose(screen, R.id.sp_to_accounts, cases[i][1]);
            ((TextView) screen.findViewById(R.id.et_amount)).setText(amounts[i]);
            screen.findViewById(R.id.btn_transfer).performClick();
            assertEquals(home.getString(errors[i]), ShadowToast.getTextOfLatestToast());
            // Every failing case is stopped before sending, so serve finds nothing to answer.
            assertEquals(0, AppHost.serve());
        }
    }
}
