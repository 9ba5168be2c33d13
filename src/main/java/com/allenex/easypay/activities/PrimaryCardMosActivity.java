/*
 * Lets the user pick one primary card from the cards chosen in LinkedCardsActivity. Those cards
 * come from its static selectedAccounts map and are listed as "Visa .... name" in single-choice
 * mode. Tapping a row marks that card "1" and every other card "0", and records it in the static
 * selectedAccount. checkPrimaryCardStatus finds the session Account with the same id, saves it as
 * JSON through SettingsStore and opens PinSetupActivity.
 */
package com.allenex.easypay.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.databinding.UserSession;
import app.util.AppUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.response.Account;
import com.allenex.easypay.models.response.AccountToLink;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PrimaryCardMosActivity extends AppCompatActivity {
    /**
     * Static and not cleared in onCreate, so a card tapped on an earlier visit stays selected
     * until another row is tapped.
     */
    public static AccountToLink selectedAccount;
    /**
     * Static list refilled on every onCreate; its positions line up with cardLabels, so a list
     * position indexes both.
     */
    public static List<AccountToLink> linkedCards = new ArrayList<>();
    List<String> cardLabels = new ArrayList<>();
    TextView toastText;
    View toastView;
    SettingsStore languageHelper;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_primary_card_mos);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        // set the tittle of the top bar
        myToolbar.setTitle(R.string.toolbar_primary_card);
        // use this toolbar as the app main tool bar
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CoordinatorLayout layoutParent = (CoordinatorLayout) findViewById(R.id.layout_root);
        // Setting the language
        languageHelper = new SettingsStore(this);
        if (languageHelper.isEnglish()) {
            layoutParent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            layoutParent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        gson = new Gson();

        ListView cardsListView = findViewById(R.id.lv_cards);
        toastView = getLayoutInflater().inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_container));
        toastText = toastView.findViewById(R.id.text);

        // Clearing first keeps a recreated screen from duplicating entries.
        linkedCards.clear();
        cardLabels.clear();
        // Row order is the key-set order of the shared map; both lists are filled in that one loop
        // to stay aligned.
        for (String cardId : LinkedCardsActivity.selectedAccounts.keySet()) {
            linkedCards.add(LinkedCardsActivity.selectedAccounts.get(cardId));
            // For example, a card named "1234" is labelled "Visa .... 1234".
            this.cardLabels.add(String.format("Visa .... %s", LinkedCardsActivity.selectedAccounts.get(cardId).getName()));
        }

        // With no selected cards no adapter is set and the list stays empty.
        if (cardLabels.size() != 0) {
            cardsListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            cardsListView.setAdapter(new ArrayAdapter<>(this, R.layout.list_item_linked_cards, cardLabels));
        }

        cardsListView.setOnItemClickListener((parent, view, position, id) -> {
            // Setting the default IsPrimary property.
            for (AccountToLink card : linkedCards) {
                card.setIsPrimary("0");
            }

            linkedCards.get(position).setIsPrimary("1");
            selectedAccount = linkedCards.get(position);
        });
    }

    public void checkPrimaryCardStatus(View v) {
        if (selectedAccount != null) {
            String accountId = selectedAccount.getAccountId();
            List<Account> accounts = UserSession.getInstance().getAccounts();
            // Linear search by id, stopping at the first match; if no session account matches,
            // nothing is saved or opened.
            for (Account account : accounts) {
                if (account.getId().equals(accountId)) {
                    // Stores the matching session account, not the AccountToLink, serialized with
                    // Gson.
                    languageHelper.setPrimary(gson.toJson(account));
                    Intent pinSetupIntent = new Intent(PrimaryCardMosActivity.this, PinSetupActivity.class);
                    startActivity(pinSetupIntent);
                    break;
                }
            }
        } else {
            // Tapping on with no selection shows the custom toast asking for a primary card.
            AppUtils.showToast(this, toastView, toastText, getString(R.string.msg_choose_primary));
        }
    }
}
