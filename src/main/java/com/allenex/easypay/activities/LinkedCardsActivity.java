/*
 * Builds a multiple-choice list from the accounts in UserSession, with one row per account in the
 * same order. On Continue, the ticked rows are mapped back to their accounts by position and
 * copied into the shared selectedAccounts map before PrimaryCardMosActivity opens. If nothing is
 * ticked, an error message is shown and the screen stays.
 */
package com.allenex.easypay.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.databinding.UserSession;
import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.response.Account;
import com.allenex.easypay.models.response.AccountToLink;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Onboarding: the user ticks the cards of the one-time-password reply to link to the app. The
 * ticked cards, keyed by account id, are left in the static selectedAccounts for
 * PrimaryCardMosActivity, which opens next.
 */
public class LinkedCardsActivity extends AppCompatActivity {

    /**
     * Static, so the next activity can read it after this one has started it. LinkedHashMap keeps
     * the entries in list order, because rows are added from position 0 upward.
     */
    public static Map<String, AccountToLink> selectedAccounts = new LinkedHashMap<>();

    ListView cardList;
    TextView errorText;
    /**
     * Kept as a field so the click listener reads the same list the labels were built from. Row i
     * of the ListView is accounts.get(i).
     */
    List<Account> accounts;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linked_cards);
        CoordinatorLayout layoutParent = findViewById(R.id.layout_parent);
        SettingsStore preferences = new SettingsStore(this);
        ViewUtils.setRtlLayout(preferences.isEnglish(), layoutParent);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_activity_linked_cards);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        cardList = findViewById(R.id.lv_cards);
        errorText = findViewById(R.id.tv_error_message);
        Button continueButton = findViewById(R.id.continue_button);

        accounts = UserSession.getInstance().getAccounts();
        List<String> cardLabels = new ArrayList<>();
        for (Account account : accounts) {
            // The row label is built from the account name; a name of "1234" shows as "Visa ....
            // 1234".
            cardLabels.add(String.format("Visa .... %s", account.getName()));
        }
        // Multiple-choice mode is what makes getCheckedItemPositions report the ticked rows in the
        // listener below.
        cardList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        cardList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, cardLabels));

        continueButton.setOnClickListener(v -> {
            // Emptied on every press, so a card unticked after going back and returning is not
            // left over from the last press.
            selectedAccounts.clear();
            SparseBooleanArray checkedItemPositions = cardList.getCheckedItemPositions();
            for (int position = 0; position < accounts.size(); position++) {
                // SparseBooleanArray.get returns false for positions never touched. With three
                // accounts and rows 0 and 2 ticked, two entries are added.
                if (checkedItemPositions.get(position)) {
                    Account account = accounts.get(position);
                    // Keyed by account id, so two accounts with the same id end up as a single
                    // entry.
                    selectedAccounts.put(account.getId(), new AccountToLink(account.getId(), account.getName(),
                            account.getType(), "0", "1"));
                }
            }

            if (selectedAccounts.isEmpty()) {
                errorText.setText(R.string.msg_no_card_selected);
                errorText.setVisibility(View.VISIBLE);
                return;
            }
            // Hidden on success so that an earlier "no card" message is not still showing when the
            // user comes back.
            errorText.setVisibility(View.GONE);
            startActivity(new Intent(LinkedCardsActivity.this, PrimaryCardMosActivity.class));
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow only closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
