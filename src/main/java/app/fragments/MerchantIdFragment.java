/*
 * Takes a hand-typed merchant id, inserts a dash after each block of four characters while typing,
 * and on the move button strips the dashes and opens AmountToPayActivity with the id and
 * is_from_scan false. The text watcher and a key listener share merchantId, backspacePressed and
 * lastChar. beforeTextChanged saves the old last character, a delete press sets the flag, and
 * onTextChanged reads both to add or remove dashes.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.allenex.easypay.R;
import com.allenex.easypay.activities.AmountToPayActivity;

public class MerchantIdFragment extends Fragment {

	// Fields
	// -----------------------------------------------------------------------------------
	private EditText merchantIdInput;
	/**
	 * Last accepted text, dashes included; onTextChanged keeps it current, and the button reads
	 * this field rather than the input.
	 */
	private String merchantId = null;
	int backspacePressed = 0;
	Character lastChar = '\0';

	/**
	 * Dashes count toward the minimum of 12, so '1234-5678-90' passes while '1234-5678-9' does
	 * not.
	 */
	private boolean validateMerchantId() {

		String id = merchantIdInput.getText().toString().trim();

		if (id.isEmpty() || id.length() < 12) {
			merchantIdInput.setError(getString(R.string.error_merchant_pan));
			return false;
		}

		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.tab2_type_mvisa_id, container,
				false);

		merchantIdInput = view
				.findViewById(R.id.et_merchant_id);

		(view.findViewById(R.id.btn_move))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (validateMerchantId()) {
							// Joining the split parts drops every dash, e.g. '1234-5678-9012'
							// becomes '123456789012'.
							String[] tempMerchantPan = merchantId.split("-");
							merchantId = "";
							for (int i = 0; i < tempMerchantPan.length; i++) {
								merchantId = merchantId + tempMerchantPan[i];
							}
							Intent intent = new Intent(getActivity(),
									AmountToPayActivity.class);
							intent.putExtra("is_from_scan", false);
							intent.putExtra("merchant_id", merchantId);
							startActivity(intent);
						}
					}
				});

		// setting listener for merchant id
		merchantIdInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				String[] tempMerchantPan = merchantIdInput.getText().toString()
						.split("-");

				boolean flag = true;

				for (int i = 0; i < tempMerchantPan.length; i++) {

					// A block longer than four marks the edit as rejected, e.g. a fifth character
					// typed after '1234-5678-9012-3456'.
					if (tempMerchantPan[i].length() > 4) {
						flag = false;
					}
				}

				if (flag) {
					// Returning false lets the delete key still reach the field; the flag is read
					// on the next onTextChanged.
					merchantIdInput.setOnKeyListener(new View.OnKeyListener() {

						@Override
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_DEL) {
								backspacePressed = 1;
							}
							return false;

						}

					});

					if (backspacePressed == 0) {
						// Adds a dash at lengths 4, 9 and 14 while fewer than four blocks exist.
						// The setText call re-enters this watcher, and on that pass length + 1 is
						// no longer a multiple of 5.
						if ((merchantIdInput.getText().length() + 1) % 5 == 0) {
							if (merchantIdInput.getText().toString().split("-").length <= 3) {
								merchantIdInput.setText(merchantIdInput.getText()
										+ "-");
								merchantIdInput.setSelection(merchantIdInput
										.getText().length());
							}
						}

						merchantId = merchantIdInput.getText().toString();

					} else {
						merchantId = merchantIdInput.getText().toString();

						// When the deleted end character was a dash, the character before it is
						// removed too, so '1234-' becomes '123'.
						if (lastChar.equals('-')) {
							merchantId = merchantId.substring(0,
									merchantId.length() - 1);
							merchantIdInput.setText(merchantId);
							merchantIdInput.setSelection(merchantId.length());
						}
						backspacePressed = 0;
					}

				} else {
					// A rejected edit is undone by restoring the last accepted text.
					merchantIdInput.setText(merchantId);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (s.length() > 0) {
					lastChar = s.charAt(s.length() - 1);
				} else {
					lastChar = '\0';
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		return view;
	}
}
