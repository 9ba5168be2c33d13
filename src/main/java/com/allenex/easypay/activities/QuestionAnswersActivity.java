/*
 * Collects typed answers to four security questions picked on the previous screen and sends them
 * to the backend through MyService, choosing the request by the "source" extra. onCreate reads the
 * pin, source and selected questions, labels the four inputs and registers two local broadcast
 * receivers. onSubmitAnswersClicked builds the answer list and calls submitOnBoardConsumer or
 * submitAnswers; each shows progress and starts the service with a "requestAction" string. The
 * service's reply comes back as a local broadcast whose action is that same string:
 * onBoardReceiver handles "onBoardConsumerMessage" and submitReceiver handles
 * "submitAnswersNoQuestions". Each receiver hides progress and routes to the next screen, and
 * onDestroy unregisters both.
 */
package com.allenex.easypay.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.Crypto;
import app.util.ServiceRequest;
import app.util.ViewUtils;
import app.util.AppUtils;
import app.databinding.UserSession;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.ApiConstants;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.gen.StatusRs;
import com.allenex.easypay.models.request.Answer;
import com.allenex.easypay.models.request.OnBoardConsumer;
import com.allenex.easypay.models.request.SubmitAnswersRq;
import com.allenex.easypay.models.response.Account;
import com.allenex.easypay.models.response.AccountToLink;
import com.allenex.easypay.models.response.OnBoardConsumerRes;
import com.allenex.easypay.models.response.Question;
import com.allenex.easypay.services.MyService;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class QuestionAnswersActivity extends BaseProgressActivity {
    CoordinatorLayout rootLayout;
    TextInputEditText answerInput1;
    TextInputEditText answerInput2;
    TextInputEditText answerInput3;
    TextInputEditText answerInput4;
    TextInputLayout inputLayout1;
    TextInputLayout inputLayout2;
    TextInputLayout inputLayout3;
    TextInputLayout inputLayout4;

    /**
     * The four questions passed in as "selected_questions"; their order fixes the pairing, so
     * index 0 labels and answers input 1, index 1 input 2, and so on.
     */
    List<Question> questions;
    /**
     * Plain pin from the previous screen; requests carry only its Crypto.sha1 hash, while
     * SuccessOtpActivity receives it as is.
     */
    String pin;
    Gson gson;
    // 1 = onboarding, 2 = signed-in user, 3 = pin reset
    int source;
    /**
     * Used here to read the stored language flag and to clear the first-time-launch flag once
     * onboarding succeeds.
     */
    SettingsStore localeHelper;
    /**
     * Handles the registration reply. SuccessOtpActivity is started in every case. Only a reply
     * whose consumer name and balance are both non-null adds the pin, is_succeed true and the
     * back-stack-clearing flags, and clears the first-launch flag. A reply that parses but lacks
     * either field starts that screen with no extras.
     */
    private BroadcastReceiver onBoardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The service puts the raw JSON body under "myServicePayload"; null is treated as no
            // usable response.
            String jsonResponse = intent.getStringExtra("myServicePayload");
            // Progress is hidden before any branch, so the spinner goes away whatever the reply
            // holds.
            showProgress(false);
            Intent loginIntent = new Intent(QuestionAnswersActivity.this, SuccessOtpActivity.class);

            if (jsonResponse != null) {
                OnBoardConsumerRes onBoardConsumerRes = gson.fromJson(jsonResponse, OnBoardConsumerRes.class);

                if (onBoardConsumerRes.onBoardConsumerRs.getConsumerName() != null &&
                        onBoardConsumerRes.onBoardConsumerRs.getBalance() != null) {
                    localeHelper.setFirstTimeLaunch(false);
                    loginIntent.putExtra("pin", pin);
                    loginIntent.putExtra("is_succeed", true);
                    // NEW_TASK together with CLEAR_TASK empties the back stack, so back cannot
                    // return to the setup screens.
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
            } else {
                loginIntent.putExtra("is_succeed", false);
                Snackbar.make(rootLayout, R.string.msg_null_response, Snackbar.LENGTH_LONG).show();
            }
            startActivity(loginIntent);
        }
    };

    /**
     * Handles the answer-submit reply by source. Sources 1 and 3 parse a StatusRs where 0 is
     * success, 1 means wrong answers and 2 means the pin matches an earlier one; any other status
     * does nothing. Source 2 never reads the body and goes home on any non-null reply.
     */
    private BroadcastReceiver submitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String jsonResponse = intent.getStringExtra("myServicePayload");
            showProgress(false);
            if (jsonResponse != null) {
                if (source == 1) {
                    StatusRs statusRs = gson.fromJson(jsonResponse, StatusRs.class);
                    int status = statusRs.status;
                    switch (status) {
                        case 0:
                            Intent loginIntent = new Intent(QuestionAnswersActivity.this, SuccessOtpActivity.class);
                            localeHelper.setFirstTimeLaunch(false);
                            loginIntent.putExtra("pin", pin);
                            loginIntent.putExtra("is_succeed", true);
                            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(loginIntent);
                            break;
                        case 1:
                            Toast.makeText(context, R.string.msg_answers_incorrect, Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Toast.makeText(context, R.string.msg_cannot_use_previous_pin, Toast.LENGTH_SHORT).show();
                            break;
                    }
                } else if (source == 2) {
                    Intent homeIntent = new Intent(QuestionAnswersActivity.this, HomeActivity.class);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(homeIntent);

                } else if (source == 3) {
                    StatusRs statusRs = gson.fromJson(jsonResponse, StatusRs.class);
                    switch (statusRs.status) {
                        case 0:
                            Toast.makeText(context, R.string.msg_success_reset, Toast.LENGTH_SHORT).show();
                            Intent loginIntent = new Intent(QuestionAnswersActivity.this, LoginActivity.class);
                            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(loginIntent);
                            break;
                        case 1:
                            Toast.makeText(context, R.string.msg_answers_incorrect, Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Toast.makeText(context, R.string.msg_cannot_use_previous_pin, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            } else {
                // A null payload only shows a snackbar, leaving the user here to try again.
                Snackbar.make(rootLayout, R.string.msg_null_response, Snackbar.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Sends the answers to SUBMIT_ANSWER_NO_QUESTIONS. Source decides the token and whether the
     * hashed pin goes along: onboarding sends the OTP session token plus mpin, a signed-in user
     * sends only the current session token, and pin reset sends the reset session token plus mpin.
     * Any other source sends just the answers. With no network it shows a toast and returns before
     * progress is shown.
     */
    private void submitAnswers(List<Answer> answers) {
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
        } else {
            ServiceRequest serviceRequest = new ServiceRequest();

            serviceRequest.setUrl(ApiConstants.SUBMIT_ANSWER_NO_QUESTIONS);
            serviceRequest.setMethod("POST");

            SubmitAnswersRq submitAnswersRq = new SubmitAnswersRq();
            submitAnswersRq.answers = answers;
            if (source == 1){
                submitAnswersRq.mpin = Crypto.sha1(pin);
                submitAnswersRq.sessionToken = UserSession.getInstance().getOtpResponse().OTPAuthRs.getSessionToken();
            } else if (source == 2){
                submitAnswersRq.sessionToken = UserSession.getInstance().getSessionToken();
            } else if (source == 3){
                submitAnswersRq.mpin = Crypto.sha1(pin);
                submitAnswersRq.sessionToken = UserSession.getInstance().getResetSessionToken();
            }

            serviceRequest.setBody(gson.toJson(submitAnswersRq));

            Intent intent = new Intent(QuestionAnswersActivity.this, MyService.class);
            intent.putExtra("REQUEST_PACKAGE", serviceRequest);
            // This string is also the broadcast action submitReceiver filters on, so the two must
            // stay equal.
            intent.putExtra("requestAction", "submitAnswersNoQuestions");

            showProgress(true);
            startService(intent);
        }
    }

    /**
     * Registers the consumer at REGISTER_AGGREGATOR_USER with the OTP session token, the client
     * timestamp, the SHA-1 of the pin and the answers. Unlike submitAnswers it starts the service
     * without first checking the network.
     */
    public void submitOnBoardConsumer(List<Answer> answers) {
        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setUrl(ApiConstants.REGISTER_AGGREGATOR_USER);
        serviceRequest.setMethod("POST");

        OnBoardConsumer onBoardConsumer = new OnBoardConsumer();
        onBoardConsumer.onBoardConsumerRq.setSessionToken(UserSession.getInstance().getOtpResponse().OTPAuthRs.getSessionToken());
        onBoardConsumer.onBoardConsumerRq.setClientDt(AppUtils.currentTimestamp());
        onBoardConsumer.onBoardConsumerRq.setMPIN(Crypto.sha1(pin));
        onBoardConsumer.onBoardConsumerRq.setAnswer(answers);

        //Setting accounts to link object. It will be set according to user's multiple or single accounts
        if (UserSession.getInstance().getAccounts().size() == 1) {
            //When just one account
            Account mainCard = UserSession.getInstance().getAccounts().get(0);
            // The single session account is wrapped in a one-item list. With zero or several
            // accounts the else branch takes PrimaryCardMosActivity.linkedCards, a static list
            // that screen must have filled before this one.
            AccountToLink mainToLink = new AccountToLink(mainCard.getId(), mainCard.getName(),
                    mainCard.getType(), "1", "1");

            //Converting object to list
            List<AccountToLink> accountToLinks = new ArrayList<>();
            accountToLinks.add(mainToLink);

            onBoardConsumer.onBoardConsumerRq.setAccountToLink(accountToLinks);
        } else {
            //Otherwise the cards picked on the primary card screen
            onBoardConsumer.onBoardConsumerRq.setAccountToLink(PrimaryCardMosActivity.linkedCards);
        }

        serviceRequest.setBody(gson.toJson(onBoardConsumer));

        Intent intent = new Intent(QuestionAnswersActivity.this, MyService.class);
        intent.putExtra("REQUEST_PACKAGE", serviceRequest);
        // Must match the IntentFilter that onBoardReceiver is registered with.
        intent.putExtra("requestAction", "onBoardConsumerMessage");

        showProgress(true);
        startService(intent);
    }

    /**
     * A missing "source" extra gives 0, and then onSubmitAnswersClicked sends nothing. The
     * "selected_questions" extra must hold at least four questions, because indices 0 to 3 are
     * read directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_answers);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_activity_question_answers);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rootLayout = findViewById(R.id.layout_root);

        localeHelper = new SettingsStore(this);
        boolean isEnglish = localeHelper.isEnglish();
        // Layout direction comes from the stored language flag.
        ViewUtils.setRtlLayout(isEnglish, rootLayout);

        Intent intent = getIntent();
        source = intent.getIntExtra("source", 0);
        gson = new Gson();

        answerInput1 = findViewById(R.id.et_answer1);
        answerInput2 = findViewById(R.id.et_answer2);
        answerInput3 = findViewById(R.id.et_answer3);
        answerInput4 = findViewById(R.id.et_answer4);
        inputLayout1 = findViewById(R.id.input_layout1);
        inputLayout2 = findViewById(R.id.input_layout2);
        inputLayout3 = findViewById(R.id.input_layout3);
        inputLayout4 = findViewById(R.id.input_layout4);

        pin = intent.getStringExtra("pin");
        questions = intent.getParcelableArrayListExtra("selected_questions");

        inputLayout1.setHint(questions.get(0).description);
        inputLayout2.setHint(questions.get(1).description);
        inputLayout3.setHint(questions.get(2).description);
        inputLayout4.setHint(questions.get(3).description);

        // Both receivers are registered on the application context's manager; onDestroy removes
        // them from the same instance.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(onBoardReceiver, new IntentFilter("onBoardConsumerMessage"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(submitReceiver, new IntentFilter("submitAnswersNoQuestions"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(onBoardReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(submitReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requires all four inputs to be non-empty. Text is not trimmed, so an answer made only of
     * spaces passes. Answers are paired with question ids by position. For onboarding, an OTP
     * status other than 1 triggers full registration through submitOnBoardConsumer, while status 1
     * submits the answers alone. Sources 2 and 3 always submit the answers alone.
     */
    public void onSubmitAnswersClicked(View view) {

        String answer1 = answerInput1.getText().toString();
        String answer2 = answerInput2.getText().toString();
        String answer3 = answerInput3.getText().toString();
        String answer4 = answerInput4.getText().toString();
        if (answer1.isEmpty() || answer2.isEmpty() ||
                answer3.isEmpty() || answer4.isEmpty()) {
            Toast.makeText(this, R.string.msg_answer_questions_before_submit
                    , Toast.LENGTH_SHORT).show();
        } else {
            List<Answer> answers = new ArrayList<>(4);
            answers.add(new Answer(questions.get(0).id, answer1));
            answers.add(new Answer(questions.get(1).id, answer2));
            answers.add(new Answer(questions.get(2).id, answer3));
            answers.add(new Answer(questions.get(3).id, answer4));

            if (source == 1){
                if (UserSession.getInstance().getOtpResponse().OTPAuthRs.getStatus() != 1){
                    submitOnBoardConsumer(answers);
                }else {
                    submitAnswers(answers);
                }
            } else if (source == 2 || source == 3){
                submitAnswers(answers);
            }

        }

    }
}
