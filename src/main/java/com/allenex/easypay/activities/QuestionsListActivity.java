/*
 * Shows a checkable list of security questions and passes exactly four of them, with the pin and
 * source, on to QuestionAnswersActivity. For onboarding and pin reset the questions come from the
 * UserSession cache. When that cache is empty, or the user is signed in, they are fetched through
 * MyService, and the reply arrives as a "questionsList" broadcast handled by questionsReceiver.
 * QuestionAdapter calls onQuestionChecked on each toggle to keep selectedQuestions up to date, and
 * navigateToAnswer reads that map.
 */
package com.allenex.easypay.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.adapter.QuestionAdapter;
import app.util.ServiceRequest;
import app.util.ViewUtils;
import app.util.AppUtils;
import app.util.AppConfig;
import app.databinding.UserSession;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.ApiConstants;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.request.ListQuestionsRq;
import com.allenex.easypay.models.response.Question;
import com.allenex.easypay.services.MyService;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuestionsListActivity extends BaseProgressActivity implements QuestionAdapter.QuestionCheckListener {
    /**
     * Maps question id to description for checked rows. SparseArray keeps keys in ascending order,
     * so the next screen gets the questions in id order, not in the order they were tapped.
     */
    SparseArray<String> selectedQuestions = new SparseArray<>();
    /**
     * Adapter positions index into this array, so it must be the same array the list is showing.
     */
    Question[] questions;
    Gson gson;
    // 1 = onboarding, 2 = signed-in user, 3 = pin reset
    int source;
    SettingsStore localeHelper;

    /**
     * Replaces the question array with the parsed reply and rebuilds the list. Earlier selections
     * stay in selectedQuestions, keyed by id.
     */
    private BroadcastReceiver questionsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String jsonResponse = intent.getStringExtra("myServicePayload");
            showProgress(false);
            if (jsonResponse != null) {
                questions = gson.fromJson(jsonResponse, Question[].class);
                showQuestions();
            } else {
                Toast.makeText(QuestionsListActivity.this, R.string.msg_error_retrieving_questions_list, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Displays the list of questions
     */
    private void showQuestions() {
        ListView listView = findViewById(R.id.lv_questions);
        // Arrays.asList wraps the array without copying it, so the adapter and questions share the
        // same Question objects.
        List<Question> questionList = Arrays.asList(questions);
        QuestionAdapter adapter = new QuestionAdapter(this, R.layout.list_item_question, questionList);
        listView.setAdapter(adapter);
    }

    /**
     * Sends request to backend to load questions
     */
    private void requestQuestions() {
        // The token depends on source in the same way as in QuestionAnswersActivity. The language
        // is supportedLanguages[0] when English is stored and index 1 otherwise. With a source
        // outside 1 to 3 no body is set, but the request is still sent.
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.msg_no_internet), Toast.LENGTH_LONG).show();
        } else {
            ServiceRequest serviceRequest = new ServiceRequest();

            serviceRequest.setUrl(ApiConstants.LIST_QUESTIONS);
            serviceRequest.setMethod("POST");

            if (source == 1){
                serviceRequest.setBody(gson.toJson(new ListQuestionsRq(UserSession.getInstance().getOtpResponse().OTPAuthRs.getSessionToken(),
                        localeHelper.isEnglish() ? AppConfig.supportedLanguages[0] : AppConfig.supportedLanguages[1])));
            } else if (source == 2){
                serviceRequest.setBody(gson.toJson(new ListQuestionsRq(UserSession.getInstance().getSessionToken(),
                        localeHelper.isEnglish() ? AppConfig.supportedLanguages[0] : AppConfig.supportedLanguages[1])));
            } else if (source == 3){
                serviceRequest.setBody(gson.toJson(new ListQuestionsRq(UserSession.getInstance().getResetSessionToken(),
                        localeHelper.isEnglish() ? AppConfig.supportedLanguages[0] : AppConfig.supportedLanguages[1])));
            }

            Intent intent = new Intent(QuestionsListActivity.this, MyService.class);
            intent.putExtra("REQUEST_PACKAGE", serviceRequest);
            // Must equal the action questionsReceiver is registered for.
            intent.putExtra("requestAction", "questionsList");

            showProgress(true);
            startService(intent);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context passes through LocaleHelper.applySystemLanguage before the activity
        // uses it.
        super.attachBaseContext(LocaleHelper.applySystemLanguage(newBase));
    }

    @Override
    public void onQuestionChecked(boolean isChecked, int position) {
        if (isChecked) {
            // Checking an already selected question only overwrites its entry, so repeat checks
            // cannot raise the count.
            selectedQuestions.put(questions[position].id, questions[position].description);
        } else {
            selectedQuestions.delete(questions[position].id);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_activity_questions_list);
        setSupportActionBar(toolbar);
        gson = new Gson();

        CoordinatorLayout rootLayout = findViewById(R.id.layout_parent);
        localeHelper = new SettingsStore(this);
        boolean isEnglish = localeHelper.isEnglish();
        ViewUtils.setRtlLayout(isEnglish, rootLayout);

        // Onboarding and reset use the session cache first and go to the network only when it is
        // empty; a signed-in user always fetches.
        source = getIntent().getIntExtra("source", 0);
        if (source == 1) {
            questions = new Question[UserSession.getInstance().getQuestions().size()];
            UserSession.getInstance().getQuestions().toArray(questions);
            if (questions.length <= 0) {
                requestQuestions();
            } else {
                showQuestions();
            }
        } else if (source == 2){
            requestQuestions();
        } else if (source == 3){
            List<Question> questionList = UserSession.getInstance().getResetQuestions();
            questions = questionList.toArray(new Question[questionList.size()]);
            if (questions.length <= 0) {
                requestQuestions();
            } else {
                showQuestions();
            }
        }

        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(questionsReceiver, new IntentFilter("questionsList"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(questionsReceiver);
    }

    /**
     * Navigates to activity to answer selected questions
     *
     * @param view instance of view object
     */
    public void navigateToAnswer(View view) {
        // Exactly four must be selected; any other count only shows a toast.
        if (selectedQuestions.size() != 4) {
            Toast.makeText(this, R.string.selected_questions_not_4, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, QuestionAnswersActivity.class);

            //Converting sparse array items to a list of question objects (id and description)
            //for the next screen (question answers)
            List<Question> selectedList = new ArrayList<>(4);
            // keyAt walks the ids in ascending order, so the smallest selected id becomes the
            // first question.
            for (int i = 0; i < 4; i++) {
                int id = selectedQuestions.keyAt(i);
                String description = selectedQuestions.get(id);

                selectedList.add(new Question(id, description));
            }

            // The pin this screen received is passed on unchanged.
            intent.putExtra("pin", getIntent().getStringExtra("pin"));
            intent.putParcelableArrayListExtra("selected_questions", (ArrayList<Question>) selectedList);
            intent.putExtra("source", source);
            startActivity(intent);
        }
    }
}
