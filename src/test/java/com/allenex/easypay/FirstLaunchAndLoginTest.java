/*
 * Runs the app from its first screen: the intro pages, registration, the one-time code, card
 * linking, PIN setup, security questions and the Home dashboard, followed by the mPIN login on a
 * later launch. Screens are reached by tapping controls and taken off the queue with AppHost.next.
 * Some buttons are found by their visible label through AppHost.tap on the window's decor view, so
 * labels and order matter. Whether IntroActivity sends the user to registration or to login
 * depends on the first-launch flag in SettingsStore, which the first test sets by registering and
 * the second sets directly.
 */
package com.allenex.easypay;

import static com.allenex.easypay.AppHost.idle;
import static com.allenex.easypay.AppHost.next;
import static com.allenex.easypay.AppHost.press;
import static com.allenex.easypay.AppHost.serve;
import static com.allenex.easypay.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allenex.easypay.activities.ForgetPinOptionsActivity;
import com.allenex.easypay.activities.HomeActivity;
import com.allenex.easypay.activities.IntroActivity;
import com.allenex.easypay.activities.LinkedCardsActivity;
import com.allenex.easypay.activities.LoginActivity;
import com.allenex.easypay.activities.OtpLoginActivity;
import com.allenex.easypay.activities.PinSetupActivity;
import com.allenex.easypay.activities.PrimaryCardMosActivity;
import com.allenex.easypay.activities.QuestionAnswersActivity;
import com.allenex.easypay.activities.QuestionsListActivity;
import com.allenex.easypay.activities.RegistrationActivity;
import com.allenex.easypay.activities.SuccessOtpActivity;
import com.allenex.easypay.activities.TermsConditionsActivity;
import com.allenex.easypay.helper.SettingsStore;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.databinding.UserSession;
import standin.StandInServer;

/** First launch (registration and onboarding) and the later mPIN login. */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchAndLoginTest {

    // Mona (stubs/server/standin/Bank.java): not registered yet, one card.
    static final String MOBILE = "01198765432", NID = "28807221404561", CARD = "4023600000002001";

    @Test
    public void firstLaunchRegistersOnboardsAndLogsIn() {
        // Each test starts the server itself before building the first activity.
        AppHost.startServer();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        TextView nextButton = intro.findViewById(R.id.btn_next);
        // Three dots mean three intro pages; two taps on next reach the last page, where the
        // button reads Start and Skip is hidden.
        assertEquals(3, ((LinearLayout) intro.findViewById(R.id.layoutDots)).getChildCount());
        nextButton.performClick();
        nextButton.performClick();
        assertEquals("Start", nextButton.getText().toString());
        assertEquals(View.GONE, intro.findViewById(R.id.btn_skip).getVisibility());
        nextButton.performClick();

        register(next(RegistrationActivity.class), MOBILE, NID, CARD);
        // Registering sends one request, which the test expects serve to report as 1.
        assertEquals(1, serve());

        OtpLoginActivity otp = next(OtpLoginActivity.class);
        assertEquals(MOBILE, ((EditText) otp.findViewById(R.id.et_mobile_number)).getText().toString());
        // StandInServer.code supplies the code issued for this mobile and purpose, so the test
        // does not have to hard-code it.
        text(otp, R.id.et_otp, StandInServer.code(MOBILE, "registration"));
        otp.findViewById(R.id.btn_continue).performClick();
        serve();
        assertEquals(MOBILE, UserSession.getInstance().getUserId());
        // After the OTP check the user id is held both in the in-memory session and in
        // SettingsStore.
        assertEquals(MOBILE, new SettingsStore(otp).getUserId());

        LinkedCardsActivity cards = next(LinkedCardsActivity.class);
        ListView cardList = cards.findViewById(R.id.lv_cards);
        // The card is listed by its type and its last four digits, 2001 of CARD.
        assertEquals("Visa .... 2001", cardList.getItemAtPosition(0));
        cardList.performItemClick(cardList.getChildAt(0), 0, 0);
        cards.findViewById(R.id.continue_button).performClick();

        PrimaryCardMosActivity primary = next(PrimaryCardMosActivity.class);
        ListView primaryList = primary.findViewById(R.id.lv_cards);
        primaryList.performItemClick(primaryList.getChildAt(0), 0, 0);
        // Continue is found by its label on the decor view rather than by an id.
        tap(root(primary), "Continue");

        // The PIN, then a confirmation that differs: refused until the terms are accepted and
        // the confirmation is typed again.
        PinSetupActivity pinSetup = next(PinSetupActivity.class);
        // The first four digits set the PIN (2468) and the next four its confirmation (1357).
        View keypad = pinSetup.findViewById(R.id.pin_lock_view);
        press(keypad, "24681357");
        tap(root(pinSetup), "Continue");
        // Checking the terms comes before checking the match, so the unaccepted terms are reported
        // first.
        assertTrue(shows(pinSetup, "Please accept the terms and conditions"));
        pinSetup.findViewById(R.id.textView2).performClick();
        // The terms link opens its own screen, while the check box stays on the PIN screen.
        next(TermsConditionsActivity.class);
        ((CheckBox) pinSetup.findViewById(R.id.terms_checkbox)).setChecked(true);
        tap(root(pinSetup), "Continue");
        assertTrue(shows(pinSetup, "PIN and confirmation do not match"));
        // Four DEL presses erase the confirmation 1357, and 2468 is typed again as the
        // confirmation.
        for (int i = 0; i < 4; i++) tap(keypad, "DEL");
        press(keypad, "2468");
        tap(root(pinSetup), "Continue");

        // Exactly four questions: five are refused, unticking one lets the user go on.
        QuestionsListActivity questions = next(QuestionsListActivity.class);
        ListView questionList = questions.findViewById(R.id.lv_questions);
        // Eight questions are offered; ticking five is refused with a toast.
        assertEquals(8, questionList.getCount());
        for (int i = 0; i < 5; i++) ((CheckBox) questionList.getChildAt(i)).setChecked(true);
        tap(root(questions), "Next");
        assertEquals("Please select exactly 4 questions", ShadowToast.getTextOfLatestToast());
        ((CheckBox) questionList.getChildAt(2)).setChecked(false);
        // With row 2 unticked, rows 0, 1, 3 and 4 remain ticked, exactly four.
        tap(root(questions), "Next");

        QuestionAnswersActivity answers = next(QuestionAnswersActivity.class);
        // The third answer field's hint is the question in row 3, the third of the ticked rows.
        assertEquals("What was the name of your first pet?",
                ((TextInputLayout) answers.findViewById(R.id.input_layout3)).getHint().toString());
        text(answers, R.id.et_answer1, "First School");
        text(answers, R.id.et_answer2, "Alexandria");
        text(answers, R.id.et_answer3, "Mishmish");
        text(answers, R.id.et_answer4, "Sara");
        tap(root(answers), "Submit");
        // Submitting the answers sends one request.
        assertEquals(1, serve());

        SuccessOtpActivity success = next(SuccessOtpActivity.class);
        TextView title = success.findViewById(R.id.tv_title);
        assertEquals("Your account was verified", title.getText().toString());
        success.findViewById(R.id.btn_Continue_or_back).performClick();
        serve();
        HomeActivity home = next(HomeActivity.class);
        // A new user with one card opens with a balance of 800.
        assertHome(home, "Mona Ali Youssef Ibrahim", ".... 2001", "800");

        // The next launch goes to the mPIN login, which takes the PIN just set.
        Robolectric.buildActivity(IntroActivity.class).setup();
        LoginActivity login = next(LoginActivity.class);
        text(login, R.id.et_mobile_number, MOBILE);
        // Entering the four-digit PIN submits the login by itself, with no button tap.
        press(login.findViewById(R.id.pin_lock_view), "2468");
        serve();
        assertHome(next(HomeActivity.class), "Mona Ali Youssef Ibrahim", ".... 2001", "800");
    }

    @Test
    public void laterLaunchLogsInWithMpinAfterAWrongOne() {
        AppHost.startServer();
        // Clearing the first-launch flag makes the intro forward to the login screen without
        // registering.
        new SettingsStore(RuntimeEnvironment.getApplication()).setFirstTimeLaunch(false);
        Robolectric.buildActivity(IntroActivity.class).setup();
        LoginActivity login = next(LoginActivity.class);
        login.findViewById(R.id.tv_forget_pin).performClick();
        // Forget PIN opens its options screen, but the login screen remains usable, which the rest
        // of the test relies on.
        next(ForgetPinOptionsActivity.class);

        text(login, R.id.et_mobile_number, AppHost.MOBILE);
        View keypad = login.findViewById(R.id.pin_lock_view);
        press(keypad, "1234");
        // A wrong PIN still sends one login request.
        assertEquals(1, serve());
        TextView error = login.findViewById(R.id.tv_error_message);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Wrong mobile number or PIN, please try again", error.getText().toString());
        // After a refused login no screen is started and the user stays on login.
        assertNull(shadowOf(login.getApplication()).getNextStartedActivity());

        press(keypad, AppHost.PIN);
        assertEquals(1, serve());
        // A second PIN on the same keypad logs in, so the wrong attempt leaves no digits behind.
        assertHome(next(HomeActivity.class), "Sara Ahmed Mahmoud Hassan", ".... 1001", "5829.5");
    }

    @Test
    public void registrationRefusesBadInput() {
        AppHost.startServer();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.btn_skip).performClick();
        RegistrationActivity registration = next(RegistrationActivity.class);
        View register = registration.findViewById(R.id.btn_register);
        // Tapping with all fields empty is refused before any format check.
        register.performClick();
        assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());
        // A national id whose check digit is wrong, a 10-digit mobile, a 15-digit card.
        String[][] invalid = {{MOBILE, "28807221404562", CARD}, {"0119876543", NID, CARD}, {MOBILE, NID, "402360000000200"}};
        for (String[] entry : invalid) {
            // The toast is reset so each case is checked against its own message and not the
            // previous one.
            ShadowToast.reset();
            register(registration, entry[0], entry[1], entry[2]);
            assertEquals("Invalid data, please check your entries", ShadowToast.getTextOfLatestToast());
        }
        // None of the invalid entries reached the server.
        assertEquals(0, serve());

        // The server's refusals: a card already registered, a card of another mobile.
        register(registration, AppHost.MOBILE, "29003150101237", "4023600000001001");
        // Each refusal below is the server's reply, so one request is served each time.
        assertEquals(1, serve());
        assertEquals("Card Already Registered Please Remove Registration And Register Again", ShadowToast.getTextOfLatestToast());
        // Mona's valid card, sent with AppHost.MOBILE, is refused because the card belongs to
        // another mobile.
        register(registration, AppHost.MOBILE, NID, CARD);
        assertEquals(1, serve());
        assertEquals("Card No Is Not valid with mobile No", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) registration.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen refuses before sending anything, so serve reports 0.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        register(registration, MOBILE, NID, CARD);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(0, serve());

        // Skip goes to the one-time-password login, which then asks for the code itself.
        registration.findViewById(R.id.btn_skip).performClick();
        // Reached by skipping, the OTP login shows its own send-code button, since no code was
        // requested yet.
        assertEquals(View.VISIBLE, next(OtpLoginActivity.class).findViewById(R.id.btn_send_otp).getVisibility());
    }

    /**
     * Reads the user name, masked card and balance from the dashboard fragment in base_content.
     */
    private static void assertHome(HomeActivity home, String name, String card, String balance) {
        // idle lets the dashboard fragment finish before its views are read.
        idle();
        View dashboard = home.getSupportFragmentManager().findFragmentById(R.id.base_content).getView();
        assertEquals(name, ((TextView) dashboard.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(card, ((TextView) dashboard.findViewById(R.id.tv_card_number)).getText().toString());
        assertEquals(balance, ((TextView) dashboard.findViewById(R.id.tv_balance)).getText().toString());
    }

    /**
     * Fills the three registration fields and taps register without serving, so callers decide
     * whether a request is expected.
     */
    private static void register(RegistrationActivity screen, String mobile, String nid, String card) {
        text(screen, R.id.et_mobile, mobile);
        text(screen, R.id.et_nid, nid);
        text(screen, R.id.et_card_num, card);
        screen.findViewById(R.id.btn_register).performClick();
    }

    /** True when a text view under the screen shows text (a snackbar's message, for one). */
    private static boolean shows(Activity screen, String text) {
        // idle first, so a message that is posted later, such as a snackbar, has been added to the
        // window.
        idle();
        return AppHost.shows(root(screen), text);
    }

    private static void text(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /**
     * The decor view holds the whole window, snackbars included, so lookups by label find them
     * too.
     */
    private static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }
}
