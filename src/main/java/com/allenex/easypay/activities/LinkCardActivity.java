/*
 * Shows the accounts passed in the Cards extra as a checkable list. On continue, it stores the
 * checked ones as JSON in the settings store and forwards them to PrimaryCardActivity. The stored
 * language flag sets the layout direction, and the up arrow closes the screen.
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

import com.app.main.adapter.LinkCardAdapter;
import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.response.AccountToLink;
import com.google.gson.Gson;

import java.util.ArrayList;

public class LinkCardActivity extends AppCompatActivity {

    Gson serializer;

    ListView cardList;
    Button continueButton;
    TextView errorText;

    SettingsStore preferences;
    /**
     * An array copy of the incoming list, in the form LinkCardAdapter takes.
     */
    AccountToLink[] cards;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_card);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.layout_parent);

        preferences = new SettingsStore(this);
        ViewUtils.setRtlLayout(preferences.isEnglish(), coordinatorLayout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_manage_accounts);
        setSupportActionBar(toolbar);
        serializer = new Gson();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        cardList = (ListView) findViewById(R.id.listview);
        continueButton = findViewById(R.id.continue_button);
        errorText = findViewById(R.id.tv_error_message);

        Intent i = getIntent();

        // The Cards extra must be present. Its order sets the list positions that are read on
        // continue.
        ArrayList<AccountToLink> link = i.getParcelableArrayListExtra("Cards");
        cards = link.toArray(new AccountToLink[link.size()]);

        ArrayAdapter<AccountToLink> adapter = new LinkCardAdapter(this, R.layout.choose_link_card_layout, cards, "link");
        adapter.notifyDataSetChanged();
        cardList.setAdapter(adapter);

        continueButton.setOnClickListener((View.OnClickListener) v -> {
            ArrayList<AccountToLink> account = new ArrayList<>();
            SparseBooleanArray checkedItemPositions = cardList.getCheckedItemPositions();
             // Walks every adapter position and keeps the checked ones. For example, with 3 cards
             // and positions 0 and 2 checked, account ends up with those two cards.
             for (int counter = 0; counter < cardList.getAdapter().getCount(); counter++) {

                 if (checkedItemPositions.get(counter)){

                     AccountToLink card = (AccountToLink)cardList.getItemAtPosition(counter);
                     // Each checked card is marked as linked with the string "1" before it is
                     // stored and forwarded.
                     card.setIsLinked("1");
                     account.add(card);
                 }
            }

            // With no selection, the error text is shown and the screen stays open.
            if (account.size() < 1) {
                errorText.setText(R.string.msg_no_card_selected);
                errorText.setVisibility(View.VISIBLE);
                return;
            } else {
                // Only the checked cards are stored, as the string from serializer.toJson, replacing
                // the earlier value.
                preferences.setLinkedAccounts(serializer.toJson(account));
            }
            Intent intent = new Intent(getBaseContext(), PrimaryCardActivity.class);
            // The checked cards are passed on under the same Cards key. This screen then finishes,
            // so back skips it.
            intent.putParcelableArrayListExtra("Cards", account);
            startActivity(intent);
            finish();
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The up arrow finishes the activity directly instead of going through onBackPressed.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
