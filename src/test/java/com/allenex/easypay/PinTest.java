/*
 * Robolectric tests drive the app's PIN screens end to end: changing the PIN from Settings,
 * resetting a forgotten PIN by national ID plus SMS code, by security questions or by the card,
 * and the input checks on those screens. Each test walks the screens in order, using AppHost.next
 * to get the activity the last step started and AppHost.serve to count the server exchanges that
 * step produced. Most flows end by logging in with the new PIN to prove it took effect. The
 * private helpers at the bottom hold the shared steps: reaching the start screens, logging in and
 * answering the seeded questions.
 */
package com.allenex.easypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.allenex.easypay.activities.ChangePinActivity;
import com.allenex.easypay.activities.ChangeUsingNidActivity;
import com.allenex.easypay.activities.ChangeUsingOtpActivity;
import com.allenex.easypay.activities.ChangeUsingQuestionsActivity;
import com.allenex.easypay.activities.ConfirmPinActivity;
import com.allenex.easypay.activities.ForgetPinOptionsActivity;
import com.allenex.easypay.activities.HomeActivity;
import com.allenex.easypay.activities.IntroActivity;
import com.allenex.easypay.activities.LoginActivity;
import com.allenex.easypay.activities.NewPinActivity;
import com.allenex.easypay.activities.NewPinForForgetActivity;
import com.allenex.easypay.activities.PINRecoveryActivity;
import com.allenex.easypay.activities.PinSetupActivity;
import com.allenex.easypay.activities.QuestionAnswersActivity;
import com.allenex.easypay.activities.QuestionsListActivity;
import com.allenex.easypay.activities.RecoveryCodeActivity;
import com.allenex.easypay.helper.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

/** Change PIN, the three forgotten-PIN ways and PIN recovery with the card. */
@RunWith(RobolectricTestRunner.class)
public class PinTest {

    /**
     * Four digits, the PIN length the keypad collects; written twice in a row where one screen
     * takes both the new PIN and its confirmation.
     */
    private static final String NEW_PIN = "2468";
    /**
     * Sixteen digits; the card check in nationalIdResetChecksTheCardAndTheNationalIdBeforeSending
     * rejects it with its first digit cut off.
     */
    private static final String CARD = "4023600000001001";
    /**
     * Fourteen digits; both a 13-digit prefix and the same 14 digits with the last one changed are
     * rejected, so the check is more than a length test.
     */
    private static final String NID = "29003150101237";
    /** The seeded consumer's questions and answers (stubs/server/standin/Bank.java). */
    private static final Map<String, String> ANSWERS = new HashMap<>();

    static {
        // Keys must equal the question text exactly, because answerQuestions matches them to
        // checkbox labels and fillAnswers matches them to input hints.
        ANSWERS.put("In which city were you born?", "Cairo");
        ANSWERS.put("What is your favourite colour?", "Blue");
        ANSWERS.put("What was the name of your first pet?", "Rex");
        ANSWERS.put("What is your best friend's name?", "Omar");
    }

    /**
     * The change succeeds only after all three PIN screens; the old PIN must then fail at login
     * and the new one must succeed.
     */
    @Test
    public void changePinFromSettingsThenLogInWithIt() {
        ChangePinActivity current = openChangePin();
        AppHost.press(current.findViewById(R.id.pin_lock_view), AppHost.PIN);
        NewPinActivity newPin = AppHost.next(NewPinActivity.class);
        AppHost.press(newPin.findViewById(R.id.pin_lock_view), NEW_PIN);
        ConfirmPinActivity confirm = AppHost.next(ConfirmPinActivity.class);
        AppHost.press(confirm.findViewById(R.id.pin_lock_view), NEW_PIN);
        // The server is reached only after the confirmation matches, so the first two screens
        // produce no exchange.
        assertEquals(1, AppHost.serve());
        assertEquals(text(R.string.msg_pin_changed), ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isFinishing());

        // A fresh launch from IntroActivity gives a new login screen rather than reusing the
        // session opened by openChangePin.
        Robolectric.buildActivity(IntroActivity.class).setup();
        LoginActivity login = AppHost.next(LoginActivity.class);
        enterLogin(login, AppHost.PIN);
        // A wrong PIN still costs one exchange, because enterLogin asserts serve returns 1; the
        // rejection shows on the login screen's error text.
        assertEquals(text(R.string.msg_wrong_mobile_or_pin), ((TextView) login.findViewById(R.id.tv_error_message)).getText().toString());
        enterLogin(login, NEW_PIN);
        AppHost.next(HomeActivity.class);
    }

    /**
     * "1111" is accepted on the first screen, so the current PIN is only judged by the server
     * after confirmation.
     */
    @Test
    public void changePinRefusesAnotherConfirmationAndAWrongCurrentPin() {
        ChangePinActivity current = openChangePin();
        AppHost.press(current.findViewById(R.id.pin_lock_view), "1111");
        AppHost.press(AppHost.next(NewPinActivity.class).findViewById(R.id.pin_lock_view), NEW_PIN);
        ConfirmPinActivity confirm = AppHost.next(ConfirmPinActivity.class);
        AppHost.press(confirm.findViewById(R.id.pin_lock_view), "8642");
        // A confirmation of "8642" against "2468" is caught on the device: no exchange and the
        // error text becomes visible.
        assertEquals(0, AppHost.serve());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.tv_error_message).getVisibility());

        // The same confirm screen takes a second try; now the request goes out and the server
        // refuses it because the current PIN was wrong.
        AppHost.press(confirm.findViewById(R.id.pin_lock_view), NEW_PIN);
        assertEquals(1, AppHost.serve());
        assertEquals(text(R.string.msg_change_pin_failed), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Steps: card and national ID, then the SMS code, then a new PIN, then the security questions,
     * then login.
     */
    @Test
    public void forgottenPinByNationalIdAndTheSmsCodeThenLogInWithTheNewPin() {
        ForgetPinOptionsActivity options = forgetPinOptions();
        options.findViewById(R.id.btn_using_nid).performClick();
        ChangeUsingNidActivity nid = AppHost.next(ChangeUsingNidActivity.class);
        ((EditText) nid.findViewById(R.id.et_card_num)).setText(CARD);
        ((EditText) nid.findViewById(R.id.et_nid)).setText(NID);
        nid.findViewById(R.id.btn_Continue).performClick();
        assertEquals(1, AppHost.serve());

        ChangeUsingOtpActivity otp = AppHost.next(ChangeUsingOtpActivity.class);
        EditText code = otp.findViewById(R.id.et_otp);
        // Reached from the national ID screen, the code field shows hint_received_sms_password,
        // while the direct SMS path at
        // smsCodeScreenWantsSixDigitsAndAnElevenDigitMobileAndAKnownCode shows hint_otp.
        assertEquals(text(R.string.hint_received_sms_password), code.getHint().toString());
        // StandInServer.code supplies the code issued for this mobile under "reset", the one the
        // previous exchange produced.
        code.setText(StandInServer.code(AppHost.MOBILE, "reset"));
        ((EditText) otp.findViewById(R.id.et_mobile_number)).setText(AppHost.MOBILE);
        otp.findViewById(R.id.btn_get_questions).performClick();
        assertEquals(1, AppHost.serve());

        NewPinForForgetActivity newPin = AppHost.next(NewPinForForgetActivity.class);
        // Eight digits go to one keypad: the new PIN, then its repeat as confirmation.
        AppHost.press(newPin.findViewById(R.id.pin_lock_view), NEW_PIN + NEW_PIN);
        QuestionsListActivity list = AppHost.next(QuestionsListActivity.class);
        // In this path the new PIN is not sent yet; it goes out with the answers, where
        // answerQuestions expects the single exchange.
        assertEquals(0, AppHost.serve());
        answerQuestions(list);
        enterLogin(AppHost.next(LoginActivity.class), NEW_PIN);
        AppHost.next(HomeActivity.class);
    }

    /**
     * Unlike the national ID path, the answers are given before the new PIN, and the PIN screen
     * itself makes the reset request.
     */
    @Test
    public void forgottenPinBySecurityQuestionsThenLogInWithTheNewPin() {
        forgetPinOptions().findViewById(R.id.btn_using_questions).performClick();
        ChangeUsingQuestionsActivity questions = AppHost.next(ChangeUsingQuestionsActivity.class);
        ((EditText) questions.findViewById(R.id.et_mobile_number)).setText(AppHost.MOBILE);
        questions.findViewById(R.id.btn_get_questions).performClick();
        assertEquals(1, AppHost.serve());
        fillAnswers(questions);
        questions.findViewById(R.id.btn_submit).performClick();

        NewPinForForgetActivity newPin = AppHost.next(NewPinForForgetActivity.class);
        AppHost.press(newPin.findViewById(R.id.pin_lock_view), NEW_PIN + NEW_PIN);
        // One exchange here carries the reset, and its success toast appears at once.
        assertEquals(1, AppHost.serve());
        assertEquals(text(R.string.msg_success_reset), ShadowToast.getTextOfLatestToast());
        enterLogin(AppHost.next(LoginActivity.class), NEW_PIN);
        AppHost.next(HomeActivity.class);
    }

    @Test
    public void pinRecoveryWithTheCardThenLogInWithTheNewPin() {
        // The forgot-PIN action is reached from the change-PIN screen and found under
        // layout_parent by its label.
        AppHost.tap(openChangePin().findViewById(R.id.layout_parent), text(R.string.action_forgot_pin));
        PINRecoveryActivity recovery = AppHost.next(PINRecoveryActivity.class);
        ((EditText) recovery.findViewById(R.id.mobile_number)).setText(AppHost.MOBILE);
        ((EditText) recovery.findViewById(R.id.card_number)).setText(CARD);
        ((EditText) recovery.findViewById(R.id.atm_pin)).setText("1111");
        recovery.findViewById(R.id.button_submit).performClick();
        assertEquals(1, AppHost.serve());

        RecoveryCodeActivity code = AppHost.next(RecoveryCodeActivity.class);
        ((EditText) code.findViewById(R.id.recovery_code)).setText(StandInServer.code(AppHost.MOBILE, "recovery"));
        code.findViewById(R.id.button_submit).performClick();
        assertEquals(1, AppHost.serve());

        PinSetupActivity setup = AppHost.next(PinSetupActivity.class);
        AppHost.press(setup.findViewById(R.id.pin_lock_view), NEW_PIN + NEW_PIN);
        // The terms box is ticked before Continue; the test presses it only in this order.
        setup.findViewById(R.id.terms_checkbox).performClick();
        AppHost.tap(setup.findViewById(R.id.layout_root), text(R.string.action_continue));
        QuestionsListActivity list = AppHost.next(QuestionsListActivity.class);
        // Unlike the national ID path, opening the question list here makes one exchange.
        assertEquals(1, AppHost.serve());
        answerQuestions(list);
        enterLogin(AppHost.next(LoginActivity.class), NEW_PIN);
        AppHost.next(HomeActivity.class);
    }

    @Test
    public void nationalIdResetChecksTheCardAndTheNationalIdBeforeSending() {
        forgetPinOptions().findViewById(R.id.btn_using_nid).performClick();
        ChangeUsingNidActivity nid = AppHost.next(ChangeUsingNidActivity.class);
        // Each row holds card, national ID and the toast expected; all three are refused on the
        // device.
        String[][] cases = {
                {CARD.substring(1), NID, text(R.string.msg_incorrect_card)},
                {CARD, NID.substring(1), text(R.string.msg_incorrect_nid)},
                {CARD, NID.substring(0, 13) + "8", text(R.string.msg_incorrect_nid)},
        };
        for (String[] c : cases) {
            ((EditText) nid.findViewById(R.id.et_card_num)).setText(c[0]);
            ((EditText) nid.findViewById(R.id.et_nid)).setText(c[1]);
            nid.findViewById(R.id.btn_Continue).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Zero exchanges after the loop shows none of the bad inputs reached the server.
        assertEquals(0, AppHost.serve());
    }

    @Test
    public void smsCodeScreenWantsSixDigitsAndAnElevenDigitMobileAndAKnownCode() {
        forgetPinOptions().findViewById(R.id.btn_using_otp).performClick();
        ChangeUsingOtpActivity otp = AppHost.next(ChangeUsingOtpActivity.class);
        EditText code = otp.findViewById(R.id.et_otp);
        EditText mobile = otp.findViewById(R.id.et_mobile_number);
        assertEquals(text(R.string.hint_otp), code.getHint().toString());
        code.setText("12345");
        mobile.setText(AppHost.MOBILE);
        otp.findViewById(R.id.btn_get_questions).performClick();
        assertEquals(text(R.string.msg_error_password), ShadowToast.getTextOfLatestToast());
        code.setText("123456");
        mobile.setText(AppHost.MOBILE.substring(1));
        otp.findViewById(R.id.btn_get_questions).performClick();
        assertEquals(text(R.string.msg_invalid_num), ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppHost.serve());

        // Code "123456" passes the format check but was never issued, so the server is asked once
        // and refuses, and no next screen starts.
        mobile.setText(AppHost.MOBILE);
        otp.findViewById(R.id.btn_get_questions).performClick();
        assertEquals(1, AppHost.serve());
        assertEquals(text(R.string.msg_error_retrieving_questions_otp), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void securityQuestionsWantFourAnswersAMatchingPinAndTheRightAnswers() {
        forgetPinOptions().findViewById(R.id.btn_using_questions).performClick();
        ChangeUsingQuestionsActivity questions = AppHost.next(ChangeUsingQuestionsActivity.class);
        ((EditText) questions.findViewById(R.id.et_mobile_number)).setText(AppHost.MOBILE);
        questions.findViewById(R.id.btn_get_questions).performClick();
        AppHost.serve();
        fillAnswers(questions);
        EditText last = questions.findViewById(R.id.et_answer4);
        last.setText("");
        questions.findViewById(R.id.btn_submit).performClick();
        assertEquals(text(R.string.msg_answer_all_before_submit), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(questions).getNextStartedActivity());

        last.setText("Nobody");
        questions.findViewById(R.id.btn_submit).performClick();
        NewPinForForgetActivity newPin = AppHost.next(NewPinForForgetActivity.class);
        // A mismatched confirmation shows the error with no exchange; the keypad then takes a
        // matching pair.
        AppHost.press(newPin.findViewById(R.id.pin_lock_view), NEW_PIN + "8642");
        assertEquals(0, AppHost.serve());
        assertEquals(View.VISIBLE, newPin.findViewById(R.id.tv_error_message).getVisibility());
        AppHost.press(newPin.findViewById(R.id.pin_lock_view), NEW_PIN + NEW_PIN);
        assertEquals(1, AppHost.serve());
        assertEquals(text(R.string.msg_answers_incorrect), ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ steps

    /** Login, then Settings in the drawer, then its change-PIN button. */
    private static ChangePinActivity openChangePin() {
        // AppHost.login returns the home screen after a completed login.
        HomeActivity home = AppHost.login();
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        ExpandableListView menu = home.findViewById(R.id.expandableListView);
        // Clicks the item at position 5, id 5; the view argument may be null here.
        menu.performItemClick(null, 5, 5);
        // Lets the work queued by the click run before btn_change_pin is looked up on home.
        AppHost.idle();
        home.findViewById(R.id.btn_change_pin).performClick();
        return AppHost.next(ChangePinActivity.class);
    }

    /** The launcher, LoginActivity and its "forgot PIN". */
    private static ForgetPinOptionsActivity forgetPinOptions() {
        // This path starts without AppHost.login, so the server is started here.
        AppHost.startServer();
        // Clearing the first-launch flag is what makes IntroActivity lead to LoginActivity, which
        // the next step expects.
        new SettingsStore(RuntimeEnvironment.getApplication()).setFirstTimeLaunch(false);
        Robolectric.buildActivity(IntroActivity.class).setup();
        AppHost.next(LoginActivity.class).findViewById(R.id.tv_forget_pin).performClick();
        return AppHost.next(ForgetPinOptionsActivity.class);
    }

    /**
     * Fills the mobile and types the PIN; the login request must make exactly one exchange whether
     * or not the PIN is right.
     */
    private static void enterLogin(LoginActivity login, String pin) {
        ((EditText) login.findViewById(R.id.et_mobile_number)).setText(AppHost.MOBILE);
        AppHost.press(login.findViewById(R.id.pin_lock_view), pin);
        assertEquals(1, AppHost.serve());
    }

    /** Ticks the seeded consumer's four questions, answers them and submits: back at login. */
    private static void answerQuestions(QuestionsListActivity list) {
        // Each row is built through the adapter with no recycled view, and its checkbox is clicked
        // only when its label is one of the four ANSWERS keys; rows with other questions stay
        // unticked.
        ListView rows = list.findViewById(R.id.lv_questions);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            CheckBox row = rows.getAdapter().getView(i, null, rows).findViewById(R.id.cb_question);
            if (ANSWERS.containsKey(row.getText().toString())) row.performClick();
        }
        // Next is found under layout_parent by its label, after all four questions are ticked.
        AppHost.tap(list.findViewById(R.id.layout_parent), text(R.string.action_next));
        QuestionAnswersActivity answers = AppHost.next(QuestionAnswersActivity.class);
        fillAnswers(answers);
        AppHost.tap(answers.findViewById(R.id.layout_root), text(R.string.action_submit));
        // The answers and the new PIN go out in this one exchange, which must report a successful
        // reset.
        assertEquals(1, AppHost.serve());
        assertEquals(text(R.string.msg_success_reset), ShadowToast.getTextOfLatestToast());
    }

    /** Answers input_layout1..4 (et_answer1..4) by the questions their hints show. */
    private static void fillAnswers(Activity screen) {
        // The two arrays are parallel: layouts[i] carries the question as its hint and inputs[i]
        // takes the answer.
        int[] layouts = {R.id.input_layout1, R.id.input_layout2, R.id.input_layout3, R.id.input_layout4};
        int[] inputs = {R.id.et_answer1, R.id.et_answer2, R.id.et_answer3, R.id.et_answer4};
        for (int i = 0; i < 4; i++) {
            // The hint is looked up as text; a hint that is not a key gives a null answer, which
            // EditText shows as an empty field.
            CharSequence hint = ((com.google.android.material.textfield.TextInputLayout) screen.findViewById(layouts[i])).getHint();
            ((EditText) screen.findViewById(inputs[i])).setText(ANSWERS.get(String.valueOf(hint)));
        }
    }

    /**
     * Reads the string from the app's resources, so the assertions follow the current locale's
     * text.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
