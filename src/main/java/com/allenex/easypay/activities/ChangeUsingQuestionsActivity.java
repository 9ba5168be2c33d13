/*
 * Resets a forgotten PIN in two steps: the user enters a mobile number to fetch their security
 * questions, then answers them and moves on to NewPinForForgetActivity with the answers. The fetch
 * goes through MyService with the action "getUserSecQuestions" and returns as a local broadcast on
 * that action, handled by serviceReceiver. The questions array and mobileNumber are filled by the
 * receiver and read later by the submit handler, so submitting depends on a successful fetch
 * first.
 */
package com.allenex.easypay.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.AppConfig;
import app.util.AppUtils;
import app.util.ServiceRequest;
import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.ApiConstants;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.request.Answer;
import com.allenex.easypay.models.request.GetSecQesRq;
import com.allenex.easypay.models.response.Question;
import com.allenex.easypay.services.MyService;
import com.google.gson.Gson;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public class ChangeUsingQuestionsActivity extends AppCompatActivity {

    LinearLayout secQuestionsLayout;
    TextInputLayout question1Layout, question2Layout, question3Layout, question4Layout;
    TextInputEditText answer1Input, answer2Input, answer3Input, answer4Input, mobileInput;
    ProgressDialog progressDialog;
    Button getQuestionsButton, submitButton;
    /**
     * Holds the last fetched questions; the submit handler reads the ids at indexes 0 to 3.
     */
    Question[] questions;
    Gson gson;
    SettingsStore languageManager;
    /**
     * The number captured when the questions arrive, not the field's content at submit time, so
     * later edits to the field are not sent.
     */
    String mobileNumber;
    private BroadcastReceiver serviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String payload = intent.getStringExtra("myServicePayload");
            if (progressDialog.isShowing()) progressDialog.dismiss();
            // A null payload means the service got no response; the dialog is dismissed either
            // way.
            if (payload != null) {
                questions = gson.fromJson(payload, Question[].class);
                // Exactly four questions are needed to fill the four input layouts; any other
                // count leaves the answer section as it was, with no message, though questions is
                // still replaced.
                if (questions.length == 4) {
                    secQuestionsLayout.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.VISIBLE);
                    // Each question's description becomes the hint of its answer field.
                    question1Layout.setHint(questions[0].description);
                    question2Layout.setHint(questions[1].description);
                    question3Layout.setHint(questions[2].description);
                    question4Layout.setHint(questions[3].description);
                    // Taking the number here ties the answers to the number the questions were
                    // fetched for.
                    mobileNumber = mobileInput.getText().toString();
                }
            } else
                Toast.makeText(context, R.string.msg_error_retrieve_sec_questions, Toast.LENGTH_SHORT).show();
        }
    };

    private void requestSecQuestions(String msisdn) {
        // With no network a toast is shown and no request or dialog is created.
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
        } else {
            ServiceRequest serviceRequest = new ServiceRequest();
            serviceRequest.setUrl(ApiConstants.GET_USER_SEC_QUESTIONS_URL);
            serviceRequest.setMethod("POST");
            // The request carries the mobile number and the language code, index 0 of
            // supportedLanguages for English and index 1 otherwise.
            GetSecQesRq getQuestionsRequest = new GetSecQesRq(msisdn, languageManager.isEnglish() ? AppConfig.supportedLanguages[0] : AppConfig.supportedLanguages[1]);
            serviceRequest.setBody(gson.toJson(getQuestionsRequest));
            Intent intent = new Intent(this, MyService.class);
            intent.putExtra("REQUEST_PACKAGE", serviceRequest);
            // Must equal the action of the receiver's filter registered in onCreate.
            intent.putExtra("requestAction", "getUserSecQuestions");
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.msg_wait));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            startService(intent);
        }
    }

    /**
     * The answers go as a parcelable list under "answers" and the number under "mobile_number";
     * nothing goes through UserSession here.
     */
    private void openNewPin(ArrayList<Answer> userAnswers) {
        Intent intent = new Intent(this, NewPinForForgetActivity.class);
        intent.putParcelableArrayListExtra("answers", userAnswers);
        intent.putExtra("mobile_number", mobileNumber);
        startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_using_questions);

        CoordinatorLayout layoutParent = findViewById(R.id.layout_parent);
        languageManager = new SettingsStore(this);
        ViewUtils.setRtlLayout(languageManager.isEnglish(), layoutParent);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_activity_change_using_questions);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        gson = new Gson();

        question1Layout = findViewById(R.id.input_layout1);
        question2Layout = findViewById(R.id.input_layout2);
        question3Layout = findViewById(R.id.input_layout3);
        question4Layout = findViewById(R.id.input_layout4);
        mobileInput = findViewById(R.id.et_mobile_number);
        answer1Input = findViewById(R.id.et_answer1);
        answer2Input = findViewById(R.id.et_answer2);
        answer3Input = findViewById(R.id.et_answer3);
        answer4Input = findViewById(R.id.et_answer4);
        getQuestionsButton = findViewById(R.id.btn_get_questions);
        secQuestionsLayout = findViewById(R.id.linearLayout_sec_questions);
        submitButton = findViewById(R.id.btn_submit);

        getQuestionsButton.setOnClickListener(v -> {
            String mobileText = mobileInput.getText().toString();
            // Only exactly 11 characters pass, e.g. 10 or 12 digits are rejected, and an empty
            // field fails too.
            if (mobileText.isEmpty() || mobileText.length() != 11)
                Toast.makeText(this, R.string.msg_invalid_num, Toast.LENGTH_SHORT).show();
            else requestSecQuestions(mobileText);
        });

        submitButton.setOnClickListener(v -> {
            String answer1 = answer1Input.getText().toString();
            String answer2 = answer2Input.getText().toString();
            String answer3 = answer3Input.getText().toString();
            String answer4 = answer4Input.getText().toString();

            // Every answer must be non-empty; answers are not trimmed, so a single space counts as
            // an answer.
            if (answer1.isEmpty() || answer2.isEmpty() || answer3.isEmpty() || answer4.isEmpty())
                Toast.makeText(this, R.string.msg_answer_all_before_submit, Toast.LENGTH_SHORT).show();
            else {
                // Answer field N is paired with questions[N-1], matching how the hints were
                // assigned.
                ArrayList<Answer> userAnswers = new ArrayList<>(4);
                userAnswers.add(new Answer(questions[0].id, answer1));
                userAnswers.add(new Answer(questions[1].id, answer2));
                userAnswers.add(new Answer(questions[2].id, answer3));
                userAnswers.add(new Answer(questions[3].id, answer4));
                openNewPin(userAnswers);
            }
        });
        // Registered at creation so replies arrive while the screen exists.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(serviceReceiver, new IntentFilter("getUserSecQuestions"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters through the same application-context manager used for registration.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(serviceReceiver);
    }
}
