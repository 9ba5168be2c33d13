/*
 * Drives the bill-payment screens end to end under Robolectric: each test starts from
 * AppHost.login, moves to each new screen with AppHost.next and calls AppHost.serve after every
 * tap that sends a request, before any assertion on the result. The order tap, serve, assert
 * matters because the replies only arrive when serve runs. The helpers at the bottom wrap repeated
 * navigation and assert along the way: three categories on tab 1, a drawn logo, the number of
 * listed bills. State builds up within a test: a paid bill is gone from the next inquiry, the
 * balance drops and a saved favourite shows in the drawer.
 */
package com.allenex.easypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allenex.easypay.activities.AddUpdateFavBillActivity;
import com.allenex.easypay.activities.BillDetailsActivity;
import com.allenex.easypay.activities.BillListActivity;
import com.allenex.easypay.activities.BillPaymentHomeActivity;
import com.allenex.easypay.activities.BillTrxDetailsActivity;
import com.allenex.easypay.activities.BillersListActivity;
import com.allenex.easypay.activities.HomeActivity;
import com.allenex.easypay.activities.SuccessBillActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Bill payment, favourite bills and bill transactions against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BillPaymentTest {

    /**
     * Runnable::run runs each AsyncTask on the test thread as soon as it is submitted; without it
     * the assertNotNull on a category logo in billers() would run before any image was set.
     */
    @Before
    public void logosLoadInTurn() {
        // The logo downloads run as the screens start them, so their results are there to check.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Job 1: Home's bill card → category → biller → bills → details → pay → success → favourite. */
    @Test
    public void findPayAndSaveABillAsFavourite() {
        HomeActivity home = AppHost.login();
        // Category 1 on the second tab; the helper already checked that its logo was drawn.
        BillersListActivity billers = billers(billsHome(home), 1);
        ((SearchView) billers.findViewById(R.id.search_view)).setQuery("net", false);
        GridView grid = billers.findViewById(R.id.gridview);
        // Of the two billers in this category only Mobile Net Postpaid contains "net".
        assertEquals(1, grid.getCount());
        // The grid is never laid out, so the row view is built from the adapter and passed in with
        // the position.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

        BillListActivity bills = AppHost.next(BillListActivity.class);
        assertEquals("Mobile Net Postpaid", text(bills, R.id.tv_biller_name));
        ((EditText) bills.findViewById(R.id.et_code)).setText(AppHost.MOBILE);
        // button3 sends the bill inquiry for the typed account; serve on the next line answers it.
        bills.findViewById(R.id.button3).performClick();
        AppHost.serve();
        // The inquiry must list exactly one bill for this account, and row 0 is opened.
        BillDetailsActivity details = pick(bills, 0, 1);
        assertEquals("99.99 EGP", text(details, R.id.amount));
        assertEquals("1.0 EGP", text(details, R.id.fees));
        // The total is amount plus fees: 99.99 + 1.0 = 100.99.
        assertEquals("100.99 EGP", text(details, R.id.total));
        details.findViewById(R.id.btn_pay_now).performClick();
        AppHost.serve();

        SuccessBillActivity success = AppHost.next(SuccessBillActivity.class);
        View addFavourite = success.findViewById(R.id.btn_add_to_favourite);
        // In job 3 the same button is GONE for an account that is already a favourite; here the
        // account is new, so it is shown.
        assertEquals(View.VISIBLE, addFavourite.getVisibility());
        addFavourite.performClick();
        AddUpdateFavBillActivity add = AppHost.next(AddUpdateFavBillActivity.class);
        // The billing account just paid is carried over, prefilled, so only the name has to be
        // typed.
        assertEquals(AppHost.MOBILE, text(add, R.id.et_billing_account));
        ((EditText) add.findViewById(R.id.et_fav_name)).setText("My mobile");
        add.findViewById(R.id.btn_save).performClick();
        AppHost.serve();
        assertEquals(add.getString(R.string.msg_fav_added_successfully), ShadowToast.getTextOfLatestToast());
        // A successful save closes the add screen, which returns to the success screen.
        assertTrue(add.isFinishing());

        // Not due any more; the balance fetched again lost amount + fee; the favourite is listed.
        bills.findViewById(R.id.button3).performClick();
        AppHost.serve();
        // The bill list screen is still open, so inquiring again for the same account now finds
        // nothing due.
        assertEquals(bills.getString(R.string.no_bill_error), ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.iv_refresh).performClick();
        AppHost.serve();
        // The refreshed balance is 5829.5, the balance the login test expects for AppHost.MOBILE,
        // minus 100.99: 5829.5 − 100.99 = 5728.51.
        assertEquals("5728.51", text(home, R.id.tv_balance));
        // Drawer group 2, child 0 shows the favourites fragment.
        RecyclerView favourites = drawer(home, 2, 0).findViewById(R.id.favourites_recycler_view);
        // The favourite already there is at position 0 and the one just added is at position 1.
        assertEquals(2, favourites.getAdapter().getItemCount());
        assertEquals(AppHost.MOBILE, text(favourites.findViewHolderForAdapterPosition(1).itemView, R.id.tv_billing_account));
        assertEquals("Mobile Net Postpaid", text(favourites.findViewHolderForAdapterPosition(1).itemView, R.id.tv_biller_name));
    }

    /** Job 2: favourites tab → choose (prefilled); drawer Favourites → bills → edit, delete. */
    @Test
    public void chooseEditAndDeleteAFavouriteBill() {
        HomeActivity home = AppHost.login();
        // Tapping the only favourite opens its biller's bill list with the account filled in.
        BillListActivity bills = fromFavourite(home);
        assertEquals("100200300", text(bills, R.id.et_code));
        assertEquals("North Power Co.", text(bills, R.id.tv_biller_name));

        View favourites = drawer(home, 2, 0);
        // A ticked check box is what the Edit and Delete actions work on.
        select(favourites, 0);
        favourites.findViewById(R.id.tv_Edit).performClick();
        AddUpdateFavBillActivity edit = AppHost.next(AddUpdateFavBillActivity.class);
        // When editing, the name field is hidden and only the account can be changed.
        assertEquals(View.GONE, edit.findViewById(R.id.et_fav_name).getVisibility());
        assertEquals("100200300", text(edit, R.id.et_billing_account));
        ((EditText) edit.findViewById(R.id.et_billing_account)).setText("100200301");
        edit.findViewById(R.id.btn_save).performClick();
        AppHost.serve();
        assertEquals(edit.getString(R.string.msg_fav_updated_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());

        // The drawer is opened again so the fragment reloads the list and shows the updated
        // account.
        favourites = drawer(home, 2, 0);
        assertEquals("100200301", text(select(favourites, 0), R.id.tv_billing_account));
        favourites.findViewById(R.id.tv_delete).performClick();
        // The delete is expected to make serve return 2, not the 1 of a single reply.
        assertEquals(2, AppHost.serve());
        assertEquals(home.getString(R.string.msg_fav_del_successfully), ShadowToast.getTextOfLatestToast());
        // The list is empty afterwards because only one favourite existed.
        assertEquals(0, ((RecyclerView) favourites.findViewById(R.id.favourites_recycler_view)).getAdapter().getItemCount());
    }

    /** Job 3: a bill paid again from the favourite shows in the drawer's bill transactions. */
    @Test
    public void payFromAFavouriteAndSeeItInBillTransactions() {
        HomeActivity home = AppHost.login();
        BillListActivity bills = fromFavourite(home);
        bills.findViewById(R.id.button3).performClick();
        AppHost.serve();
        // Account 100200300 has two bills due; row 0 is the 250.75 EGP bill that appears in the
        // transaction details below.
        BillDetailsActivity details = pick(bills, 0, 2);
        details.findViewById(R.id.btn_pay_now).performClick();
        AppHost.serve();
        SuccessBillActivity success = AppHost.next(SuccessBillActivity.class);
        // The account came from a favourite, so the add-to-favourite button is hidden.
        assertEquals(View.GONE, success.findViewById(R.id.btn_add_to_favourite).getVisibility());

        // Drawer group 1, child 0 shows the bill transactions list.
        ListView trxs = drawer(home, 1, 0).findViewById(R.id.lv_bill_trx);
        // The only transaction is the one just paid in this test.
        assertEquals(1, trxs.getCount());
        View row = trxs.getAdapter().getView(0, null, trxs);
        assertEquals("North Power Co.", text(row, R.id.tv_biller_name));
        // Tapping the row built by the adapter opens that transaction's details screen.
        row.performClick();
        BillTrxDetailsActivity trx = AppHost.next(BillTrxDetailsActivity.class);
        assertEquals("Amount: 250.75 EGP", text(trx, R.id.tv_amount));
        assertEquals("Fees: 2.5 EGP", text(trx, R.id.tv_fees));
    }

    /** BillInquiryPresenter: status 0 lists the bills, 4 and 6 show their messages. */
    @Test
    public void inquiryStatuses() {
        HomeActivity home = AppHost.login();
        BillersListActivity billers = billers(billsHome(home), 1);
        GridView grid = billers.findViewById(R.id.gridview);
        // Without a search query the grid keeps its full order, and Landline is item 1.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        BillListActivity bills = AppHost.next(BillListActivity.class);
        assertEquals("Landline", text(bills, R.id.tv_biller_name));
        EditText account = bills.findViewById(R.id.et_code);
        account.setText("0225551234");
        bills.findViewById(R.id.button3).performClick();
        AppHost.serve();
        // The first Landline account returns a status that makes the screen show the no-bill
        // message.
        assertEquals(bills.getString(R.string.no_bill_error), ShadowToast.getTextOfLatestToast());
        account.setText("0225559999");
        bills.findViewById(R.id.button3).performClick();
        AppHost.serve();
        // A second account on the same screen returns the other status, which shows the
        // not-supported message.
        assertEquals(bills.getString(R.string.not_supported_account_error), ShadowToast.getTextOfLatestToast());
    }

    /** BillPaymentPresenter: the chosen one of two bills is paid (0); paying it again gives 1. */
    @Test
    public void paymentPaysTheChosenBillOnce() {
        HomeActivity home = AppHost.login();
        BillListActivity bills = fromFavourite(home);
        bills.findViewById(R.id.button3).performClick();
        AppHost.serve();
        // Row 1 of the two bills is opened; its total, including fees, is 182.5.
        BillDetailsActivity details = pick(bills, 1, 2);
        assertEquals("182.5 EGP", text(details, R.id.total));
        details.findViewById(R.id.btn_pay_now).performClick();
        AppHost.serve();
        AppHost.next(SuccessBillActivity.class);
        // Paying again from the same details screen is refused, so the bill is only paid once.
        details.findViewById(R.id.btn_pay_now).performClick();
        AppHost.serve();
        assertEquals(details.getString(R.string.already_paid_error), ShadowToast.getTextOfLatestToast());

        bills.findViewById(R.id.button3).performClick();
        AppHost.serve();
        ListView list = bills.findViewById(R.id.listview_bills);
        // The new inquiry lists only the unpaid bill, which is the 250.75 one in row 0.
        assertEquals(1, list.getCount());
        assertEquals("Amount: 250.75 EGP", text(list.getAdapter().getView(0, null, list), R.id.tv_amount));
    }

    /** The biller search: by name, any case; no match, or erasing the query, shows them all. */
    @Test
    public void billerSearch() {
        BillersListActivity billers = billers(billsHome(AppHost.login()), 1);
        SearchView search = billers.findViewById(R.id.search_view);
        GridView grid = billers.findViewById(R.id.gridview);
        // Upper-case "LAND" still matches Landline, so the match ignores case.
        search.setQuery("LAND", false);
        assertEquals(1, grid.getCount());
        assertEquals("Landline", text(grid.getAdapter().getView(0, null, grid), R.id.service_name));
        search.setQuery("", false);
        // An empty query brings both billers back.
        assertEquals(2, grid.getCount());
        search.setQuery("gas", false);
        // "gas" matches neither biller, and the grid falls back to showing both rather than none.
        assertEquals(2, grid.getCount());
    }

    /** The favourites' failure replies: add without a name or account; update and delete of a deleted one. */
    @Test
    public void favouriteFailures() {
        BillPaymentHomeActivity billsHome = billsHome(AppHost.login());
        // The favourites list is shown on the bills home screen itself, under layout_parent.
        select(billsHome.findViewById(R.id.layout_parent), 0);
        billsHome.findViewById(R.id.tv_delete).performClick();
        AppHost.serve();
        assertEquals(billsHome.getString(R.string.msg_fav_del_successfully), ShadowToast.getTextOfLatestToast());
        // The row is still ticked, so the second delete targets a favourite the server has already
        // removed and gets the null-response message.
        billsHome.findViewById(R.id.tv_delete).performClick();
        AppHost.serve();
        assertEquals(billsHome.getString(R.string.msg_null_response), ShadowToast.getTextOfLatestToast());
        // Editing that removed favourite fails on save as well.
        billsHome.findViewById(R.id.tv_Edit).performClick();
        AddUpdateFavBillActivity edit = AppHost.next(AddUpdateFavBillActivity.class);
        edit.findViewById(R.id.btn_save).performClick();
        AppHost.serve();
        assertEquals(edit.getString(R.string.msg_fav_updated_failed), ShadowToast.getTextOfLatestToast());

        BillersListActivity billers = billers(billsHome, 0);
        GridView grid = billers.findViewById(R.id.gridview);
        // Opening a biller in category 0 leads to a bill list screen, which AppHost.next takes off
        // the queue before the success screen is built.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        AppHost.next(BillListActivity.class);
        // The success screen is built directly with only the billing account extra, with no
        // payment behind it.
        Intent paid = new Intent(billers, SuccessBillActivity.class).putExtra("billingAccount", "100200300");
        Robolectric.buildActivity(SuccessBillActivity.class, paid).setup().get().findViewById(R.id.btn_add_to_favourite).performClick();
        AddUpdateFavBillActivity add = AppHost.next(AddUpdateFavBillActivity.class);
        add.findViewById(R.id.btn_save).performClick();
        // An empty name is caught before any request is sent, so serve is expected to return 0.
        assertEquals(0, AppHost.serve());
        assertEquals(add.getString(R.string.msg_missing_fields), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_fav_name)).setText("Home");
        ((EditText) add.findViewById(R.id.et_billing_account)).setText("");
        add.findViewById(R.id.btn_save).performClick();
        AppHost.serve();
        // With a name but an empty account the save goes ahead and comes back with the
        // adding-failed message, not the missing-fields one.
        assertEquals(add.getString(R.string.msg_fav_adding_failed), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens Bill Payment from Home's card and serves the screen's start-up requests, so its
     * favourites are listed before the screen is returned.
     */
    private static BillPaymentHomeActivity billsHome(HomeActivity home) {
        home.findViewById(R.id.card_bill_payment).performClick();
        BillPaymentHomeActivity billsHome = AppHost.next(BillPaymentHomeActivity.class);
        AppHost.serve();
        return billsHome;
    }

    /**
     * Switches to tab 1, where the three categories are, and opens the category at the given
     * index. The idle call lets the tab change take effect before the list is read.
     */
    private static BillersListActivity billers(BillPaymentHomeActivity billsHome, int category) {
        ((TabLayout) billsHome.findViewById(R.id.tabs)).getTabAt(1).select();
        AppHost.idle();
        RecyclerView categories = billsHome.findViewById(R.id.rv_items);
        assertEquals(3, categories.getAdapter().getItemCount());
        View item = categories.findViewHolderForAdapterPosition(category).itemView;
        // The logo is already set here only because the @Before executor runs the download
        // synchronously.
        assertNotNull(((ImageView) item.findViewById(R.id.iv_logo)).getDrawable());
        item.performClick();
        return AppHost.next(BillersListActivity.class);
    }

    /**
     * Opens Bill Payment and taps the first favourite, which leads to a bill list screen prefilled
     * with that favourite's account.
     */
    private static BillListActivity fromFavourite(HomeActivity home) {
        RecyclerView favourites = billsHome(home).findViewById(R.id.favourites_recycler_view);
        favourites.findViewHolderForAdapterPosition(0).itemView.performClick();
        return AppHost.next(BillListActivity.class);
    }

    /** Taps bill row of the inquiry's listed bills, of which there must be count. */
    private static BillDetailsActivity pick(BillListActivity bills, int row, int count) {
        // The count is checked before the tap, so a wrong inquiry reply fails here and not in a
        // later assertion.
        ListView list = bills.findViewById(R.id.listview_bills);
        assertEquals(count, list.getCount());
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        return AppHost.next(BillDetailsActivity.class);
    }

    /** Opens the drawer and taps a child of a group; returns the fragment's view once served. */
    private static View drawer(HomeActivity home, int group, int child) {
        // The fragment's view is read only after serve, once it has its data.
        AppHost.menu(home, group, child);
        AppHost.serve();
        return home.getSupportFragmentManager().findFragmentById(R.id.base_content).getView();
    }

    /** Ticks a favourite row's check box; returns the row. */
    private static View select(View favourites, int row) {
        // The returned row lets a caller read that row's fields after the tap.
        RecyclerView list = favourites.findViewById(R.id.favourites_recycler_view);
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        item.findViewById(R.id.cb_select).performClick();
        return item;
    }

    /**
     * Reads the text of a view found anywhere on an activity.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Same as above, but searches within a single view, such as an adapter row.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
