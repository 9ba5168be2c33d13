package com.app.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allenex.easypay.R;
import com.allenex.easypay.models.response.AccountToLink;

/**
 * The card rows of the manage-accounts screens. The ListView keeps which rows are ticked; the
 * mode names the flag a row is marked with: "link" marks the cards already linked, "primary" the
 * current primary card.
 */
public class LinkCardAdapter extends ArrayAdapter<AccountToLink> {
    private Context context;
    private int resource;
    private AccountToLink[] cards;
    private String mode;

    public LinkCardAdapter(Context context, int resource, AccountToLink[] cards, String mode) {
        super(context, resource, cards);
        this.context = context;
        this.resource = resource;
        this.cards = cards;
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resource, parent, false);
        }
        AccountToLink card = cards[position];
        TextView nameView = convertView.findViewById(R.id.tv_card_name);
        String label = String.format("%s %s", context.getString(R.string.msg_visa), card.getName());
        if ("primary".equals(mode) && "1".equals(card.getIsPrimary())) {
            label = String.format("%s  %s", label, context.getString(R.string.lbl_primary_card));
        } else if ("link".equals(mode) && "1".equals(card.getIsLinked())) {
            label = String.format("%s  %s", label, context.getString(R.string.lbl_linked_card));
        }
        nameView.setText(label);
        return convertView;
    }
}
