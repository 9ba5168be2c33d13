/*
 * Contact screen with two buttons. One opens the dialer on a fixed number, and the other opens an
 * email app addressed to a fixed support address with a set subject. The root view also takes
 * focus so its key listener can pop the fragment back stack when back is pressed.
 */
package app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.allenex.easypay.R;

public class ContactUsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_contact_us);

        View v = inflater.inflate(R.layout.fragment_contact_us, container, false);
        Button button = (Button) v.findViewById(R.id.btn_call);
        button.setOnClickListener(view -> {
            // ACTION_DIAL only fills in the number in the dialer; the user still places the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:5550100"));
            startActivity(intent);
        });
        Button send = (Button) v.findViewById(R.id.btn_send_email);
        send.setOnClickListener(view -> {
            String addresses[] = new String[1];
            addresses[0]="support@mail.example";
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // A bare mailto: URI with ACTION_SENDTO limits the handlers to email apps, and the
            // recipient comes from EXTRA_EMAIL.
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, addresses);
            intent.putExtra(Intent.EXTRA_SUBJECT, "information");
            startActivity(intent);
        });
        // The view must be focusable and focused, or its key listener receives no key events.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener((view, keyCode, event) -> {
            // Every event other than ACTION_DOWN is consumed, so key-up events reach no other
            // handler, and back is acted on once, on key down.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Pops the activity's fragment back stack and consumes the key, so the default
                // back handling does not run.
                getActivity().getSupportFragmentManager().popBackStack();
                return true;
            }
            return false;
        });
        return v;
    }
}
