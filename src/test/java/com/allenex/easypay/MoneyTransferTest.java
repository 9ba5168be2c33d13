/*
 * Exercises the remittance flows reached from the home screen's money-transfer card and from the
 * drawer: sending through the create, confirm and success activities, saving, editing and deleting
 * favourites, receiving a remittance into the account, and listing sent remittances. The helpers
 * open the money-transfer fragment or a drawer child and serve the requests it sends on opening,
 * fill the send form, and read texts and field errors. Each step that should reach the server is
 * followed by an AppHost.serve count, and AppHost.next takes the activity a click started. Several
 * tests build activities directly with Robolectric after AppHost.startServer, with intents whose
 * replies end in the null-response message.
 */
package com.allenex.easypay;

import static com.allenex.easypay.AppHost.idle;
import static com.allenex.easypay.AppHost.menu;
import static com.allenex.easypay.AppHost.next;
import static com.allenex.easypay.AppHost.serve;
import static com.allenex.easypay.AppHost.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.allenex.easypay.activities.CreateRemittanceActivity;
import com.allenex.easypay.activities.HomeActivity;
import com.allenex.easypay.activities.RemittanceConfirmationActivity;
import com.allenex.easypay.activities.RemittanceReceiveActivity;
import com.allenex.easypay.activities.SuccessRemittanceActivity;
import com.allenex.easypay.models.remittance.CreateRemittanceRs;
import com.allenex.easypay.models.request.CreateRemittanceRq;
import com.allenex.easypay.models.response.FavoriteRem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.databinding.UserSession;
import app.fragments.FavoriteRemittanceFragment;
import app.fragments.MoneyTransferFragment;
import app.fragments.RemittanceTransactionsFragment;

/** Money transfer from Home's card and the drawer, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferTest {

    /** Sara's own national id and mobile: a remittance to them comes back to her. */
    private static final String NID = "29003150101237";

    @Test
    public void moneyTransferCardShowsTheAccountAndResendsAFavourite() {
        HomeActivity home = AppHost.login();
        // The fragment first shows the balance with two decimals ("5829.50"); after a refresh it
        // is shown as "5800.0", which is 5829.50 minus the 29.50 sent.
        View screen = moneyTransfer(home).getView();
        assertEquals("Sara Ahmed Mahmoud Hassan", text(screen, R.id.tv_user_name));
        assertEquals(".... " + UserSession.getInstance().getAccountName(), text(screen, R.id.tv_card_number));
        assertEquals("5829.50", text(screen, R.id.tv_balance));

        RecyclerView grid = screen.findViewById(R.id.favourites_recycler_view);
        // The grid holds one saved favourite; clicking it opens the send form with that
        // favourite's national id already filled in, so only the amount is entered.
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        CreateRemittanceActivity send = next(CreateRemittanceActivity.class);
        assertEquals("29501010101016", text(send.getWindow().getDecorView(), R.id.et_national_id));
        ((EditText) send.findViewById(R.id.et_amount)).setText("29.50");
        send.findViewById(R.id.btn_Continue).performClick();
        next(RemittanceConfirmationActivity.class).findViewById(R.id.btn_confirm).performClick();
        assertEquals(1, serve());
        SuccessRemittanceActivity success = next(SuccessRemittanceActivity.class);
        // The add-to-favourite button is gone when the send started from a favourite.
        assertEquals(View.GONE, success.findViewById(R.id.btn_add_to_favourite).getVisibility());

        screen.findViewById(R.id.iv_refresh).performClick();
        assertEquals(1, serve());
        assertEquals("5800.0", text(screen, R.id.tv_balance));
    }

    @Test
    public void sendConfirmAndSaveAsFavourite() {
        HomeActivity home = AppHost.login();
        moneyTransfer(home).getView().findViewById(R.id.btn_universities).performClick();
        CreateRemittanceActivity form = next(CreateRemittanceActivity.class);
        // The form is filled with her own national id, name and mobile, and spinner position 2,
        // which the confirmation shows as Education.
        fill(form, NID, "Sara Ahmed Mahmoud Hassan", AppHost.MOBILE, "100", 2);
        form.findViewById(R.id.btn_Continue).performClick();
        RemittanceConfirmationActivity confirm = next(RemittanceConfirmationActivity.class);
        assertTrue(text(confirm.getWindow().getDecorView(), R.id.tv_purpose).endsWith("Education"));
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertEquals(1, serve());
        SuccessRemittanceActivity success = next(SuccessRemittanceActivity.class);
        // The subtitle ends with the reference, RM followed by digits.
        assertTrue(text(success.getWindow().getDecorView(), R.id.tv_subtitle).matches("(?s).*RM\\d+"));
        success.findViewById(R.id.btn_add_to_favourite).performClick();
        // Saving the favourite is one request, after which HomeActivity is started again and shows
        // the added toast.
        assertEquals(1, serve());
        next(HomeActivity.class);
        assertEquals(home.getString(R.string.msg_fav_added_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesListEditDeleteAndAdd() {
        HomeActivity home = AppHost.login();
        FavoriteRemittanceFragment favourites = (FavoriteRemittanceFragment) drawer(home, 2, 1);
        View screen = favourites.getView();
        RecyclerView list = screen.findViewById(R.id.favourites_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        // Clicking a favourite reveals the header bar holding Edit and Delete.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.container_header).getVisibility());

        screen.findViewById(R.id.tv_Edit).performClick();
        CreateRemittanceActivity edit = next(CreateRemittanceActivity.class);
        ((EditText) edit.findViewById(R.id.et_name)).setText("Karim Ahmed Mahmoud Hassan Ali");
        ((EditText) edit.findViewById(R.id.et_amount)).setText("200");
        // Update sends one request and returns to a new HomeActivity, so the fragment is opened
        // again from that activity before the edited name is read.
        edit.findViewById(R.id.btn_update).performClick();
        assertEquals(1, serve());
        home = next(HomeActivity.class);
        assertEquals(home.getString(R.string.msg_fav_updated_successfully), ShadowToast.getTextOfLatestToast());
        favourites = (FavoriteRemittanceFragment) drawer(home, 2, 1);
        list = favourites.getView().findViewById(R.id.favourites_recycler_view);
        assertEquals("Karim Ahmed Mahmoud Hassan Ali", text(list.getChildAt(0), R.id.tv_name));

        list.getChildAt(0).performClick();
        favourites.getView().findViewById(R.id.tv_delete).performClick();
        // Delete is served as two requests; afterwards the toast and the empty adapter confirm the
        // removal.
        assertEquals(2, serve());
        assertEquals(home.getString(R.string.msg_fav_del_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());

        favourites.getView().findViewById(R.id.fab_add_new_fav).performClick();
        CreateRemittanceActivity add = next(CreateRemittanceActivity.class);
        // The add button opens the same form in add mode, with the update button hidden.
        assertEquals(View.GONE, add.findViewById(R.id.btn_update).getVisibility());
    }

    @Test
    public void receiveARemittanceIntoTheAccount() {
        HomeActivity home = AppHost.login();
        MoneyTransferFragment moneyTransfer = moneyTransfer(home);
        moneyTransfer.getView().findViewById(R.id.btn_electricity).performClick();
        RemittanceReceiveActivity receive = next(RemittanceReceiveActivity.class);
        // Opening the receive screen loads the pending remittance with one request.
        assertEquals(1, serve());
        View screen = receive.getWindow().getDecorView();
        assertTrue(text(screen, R.id.tv_sender_name).endsWith("Omar Khaled Samir Fahmy"));
        assertEquals("750.0", text(screen, R.id.tv_amount));
        receive.findViewById(R.id.btn_add_to_easy_pay).performClick();
        // Adding it to the account takes two requests and ends with the no-remittances toast and
        // the screen finishing.
        assertEquals(2, serve());
        assertEquals(receive.getString(R.string.msg_no_remittances), ShadowToast.getTextOfLatestToast());
        assertTrue(receive.isFinishing());

        moneyTransfer.getView().findViewById(R.id.iv_refresh).performClick();
        serve();
        // 5829.5 plus the 750 received gives 6579.5.
        assertEquals("6579.5", text(moneyTransfer.getView(), R.id.tv_balance));
    }

    @Test
    public void remittanceTransactionsListTheSentRemittance() {
        HomeActivity home = AppHost.login();
        // Group 1, child 2 is remittance transactions; its single row is the sent remittance of
        // 500.0.
        RemittanceTransactionsFragment transactions = (RemittanceTransactionsFragment) drawer(home, 1, 2);
        ListView list = transactions.getView().findViewById(R.id.lv_rem_transactions);
        assertEquals(1, list.getAdapter().getCount());
        String row = ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
        assertTrue(row, row.startsWith(home.getString(R.string.label_rem_sent)) && row.contains("500.0"));
    }

    @Test
    public void sendFormChecksEachField() {
        // No login here: the form is built directly and only the server is started.
        AppHost.startServer();
        CreateRemittanceActivity form = Robolectric.buildActivity(CreateRemittanceActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        // Spinner position 0 is not a purpose, and position 12 requires the free-text purpose
        // field, left empty. Both clicks must stop at missing fields. The single
        // getNextStartedActivity call returns null only if neither click started anything.
        fill(form, NID, "Sara Ahmed Mahmoud Hassan", AppHost.MOBILE, "100", 0);
        form.findViewById(R.id.btn_Continue).performClick();
        fill(form, NID, "Sara Ahmed Mahmoud Hassan", AppHost.MOBILE, "100", 12);
        form.findViewById(R.id.btn_Continue).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(shows(form.getWindow().getDecorView(), form.getString(R.string.msg_missing_fields)));
        // Missing fields are reported before the national id is checked, so no field error is set
        // yet.
        assertNull(error(form, R.id.et_national_id));

        // The national id differs from the valid one only in its last digit, the name has three
        // words where the valid one has four, and the mobile is one digit short. Each field gets
        // its own error.
        fill(form, "29003150101238", "Sara Ahmed Mahmoud", "0101234567", "100", 12);
        ((EditText) form.findViewById(R.id.et_purpose)).setText("Books");
        form.findViewById(R.id.btn_Continue).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(form.getString(R.string.msg_incorrect_nid), error(form, R.id.et_national_id));
        assertEquals(form.getString(R.string.error_full_name), error(form, R.id.et_name));
        assertEquals(form.getString(R.string.msg_incorrect_mobile_number), error(form, R.id.et_mobile_number));

        // With valid fields and the free-text purpose filled, Continue reaches confirmation, which
        // shows the typed purpose.
        fill(form, NID, "Sara Ahmed Mahmoud Hassan", AppHost.MOBILE, "100", 12);
        form.findViewById(R.id.btn_Continue).performClick();
        RemittanceConfirmationActivity confirm = next(RemittanceConfirmationActivity.class);
        assertEquals(form.getString(R.string.label_purpose) + " Books", text(confirm.getWindow().getDecorView(), R.id.tv_purpose));
    }

    @Test
    public void editModeFillsTheFavouriteAndKeepsItOnAFailedUpdate() {
        AppHost.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateRemittanceActivity.class)
                .putExtra("fav_rem", new FavoriteRem(AppHost.MOBILE, "Karim Ahmed Mahmoud Hassan", "29501010101016",
                        "01198765432", "Books", 0f, 999, 12));
        // The fav_rem extra puts the form in edit mode; idle lets the prefilling run before the
        // checks.
        CreateRemittanceActivity edit = Robolectric.buildActivity(CreateRemittanceActivity.class, intent).setup().get();
        idle();
        assertEquals(edit.getString(R.string.title_edit_favourite), edit.getSupportActionBar().getTitle());
        // Purpose position 12 is the free-text one, so its field is visible and carries the
        // favourite's text.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.et_purpose).getVisibility());
        assertEquals("Books", text(edit.getWindow().getDecorView(), R.id.et_purpose));
        ((EditText) edit.findViewById(R.id.et_amount)).setText("10");
        edit.findViewById(R.id.btn_Continue).performClick();
        // Continue passes edit_mode true on to the next screen.
        assertTrue(shadowOf(edit).getNextStartedActivity().getBooleanExtra("edit_mode", false));

        edit.findViewById(R.id.btn_update).performClick();
        // The update sends one request whose reply ends in the null-response message. Nothing is
        // started, so the form stays open with the favourite.
        assertEquals(1, serve());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(shows(edit.getWindow().getDecorView(), edit.getString(R.string.msg_null_response)));
    }

    @Test
    public void favouriteRepliesThatFail() {
        HomeActivity home = AppHost.login();
        // The success screen is given a request and an empty CreateRemittanceRs, and its
        // add-to-favourite click gets the null-response message instead of returning Home.
        Intent intent = new Intent(home, SuccessRemittanceActivity.class).putExtra("is_succeed", true)
                .putExtra("remittance_req", new CreateRemittanceRq("Sara Ahmed Mahmoud Hassan", NID, AppHost.MOBILE, "", 5f, 1))
                .putExtra("remittance_res", new CreateRemittanceRs());
        SuccessRemittanceActivity success = Robolectric.buildActivity(SuccessRemittanceActivity.class, intent).setup().get();
        success.findViewById(R.id.btn_add_to_favourite).performClick();
        assertEquals(1, serve());
        assertNull(shadowOf(home.getApplication()).getNextStartedActivity());
        assertTrue(shows(success.getWindow().getDecorView(), home.getString(R.string.msg_null_response)));

        View screen = drawer(home, 2, 1).getView();
        ((RecyclerView) screen.findViewById(R.id.favourites_recycler_view)).getChildAt(0).performClick();
        // The first delete is served as two requests. A second delete on the same row is served as
        // one and ends in the null-response toast.
        screen.findViewById(R.id.tv_delete).performClick();
        assertEquals(2, serve());
        screen.findViewById(R.id.tv_delete).performClick();
        assertEquals(1, serve());
        assertEquals(home.getString(R.string.msg_null_response), ShadowToast.getTextOfLatestToast());
    }

    private static void fill(CreateRemittanceActivity form, String nid, String name, String mobile, String amount, int purpose) {
        ((EditText) form.findViewById(R.id.et_national_id)).setText(nid);
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_mobile_number)).setText(mobile);
        ((EditText) form.findViewById(R.id.et_amount)).setText(amount);
        ((Spinner) form.findViewById(R.id.spinner_purpose_type)).setSelection(purpose);
        // Idling lets the spinner's selection listener run before the caller clicks Continue.
        idle();
    }

    private static CharSequence error(CreateRemittanceActivity form, int id) {
        // Returns null when the field has no error, which the tests assert for fields that must
        // pass.
        return ((EditText) form.findViewById(id)).getError();
    }

    /** Opens a drawer group's child screen and serves its first requests. */
    private static Fragment drawer(HomeActivity home, int group, int child) {
        // serve answers the list load the child screen sends on opening, so the returned fragment
        // already shows its data.
        menu(home, group, child);
        serve();
        return content(home);
    }

    private static MoneyTransferFragment moneyTransfer(HomeActivity home) {
        // The card is found through the activity's view tree. idle lets the fragment swap commit
        // before it is read, and serve then answers the fragment's load requests.
        home.findViewById(R.id.card_money_transfer).performClick();
        idle();
        MoneyTransferFragment fragment = (MoneyTransferFragment) content(home);
        serve();
        return fragment;
    }

    private static Fragment content(HomeActivity home) {
        // No idle here: the callers have already idled or served.
        return home.getSupportFragmentManager().findFragmentById(R.id.base_content);
    }

    private static String text(View root, int id) {
        // Casts to TextView, so a wrong id fails with an exception.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
