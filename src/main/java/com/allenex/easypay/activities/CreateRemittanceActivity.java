/*
 * Builds a remittance from a form with recipient name, national id, mobile number, amount and
 * purpose, or edits a saved favourite remittance when a "fav_rem" extra is passed. submitForm
 * checks that the fields are filled and pass validateInputs. It then either opens
 * RemittanceConfirmationActivity with a CreateRemittanceRq or, when editing, calls
 * sendFavoriteUpdate. The update is posted as JSON through MyService with the action
 * "updateFavRemittance", and favReceiver handles the reply. The purpose spinner's position doubles
 * as the purpose type id, and position 12 reveals a free-text purpose field.
 */
package com.allenex.easypay.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.databinding.UserSession;
import app.util.ServiceRequest;
import app.util.AppUtils;
import app.util.ViewUtils;

import com.allenex.easypay.R;
import com.allenex.easypay.helper.ApiConstants;
import com.allenex.easypay.helper.InputDecimalFilter;
import com.allenex.easypay.helper.LocaleHelper;
import com.allenex.easypay.helper.SettingsStore;
import com.allenex.easypay.models.request.CreateRemittanceRq;
import com.allenex.easypay.models.response.FavoriteRem;
import com.allenex.easypay.services.MyService;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

public class CreateRemittanceActivity extends AppCompatActivity {
    CoordinatorLayout layoutParent;
    EditText mobileInput;
    EditText nationalIdInput;
    EditText nameInput;
    EditText amountInput;
    Spinner purposeSpinner;
    EditText purposeInput;
    Button continueButton;
    Button updateButton;
    ConstraintLayout layoutRoot;

    Gson gson;
    ArrayAdapter<String> purposeAdapter;
    /**
     * Set only when a favourite is loaded in onCreate, and passed on to the confirmation screen as
     * "edit_mode".
     */
    boolean editMode;
    /**
     * Id of the favourite being edited; stays 0 when the screen is opened without one.
     */
    int favId;
    /**
     * Created in sendFavoriteUpdate each time an update is sent, and dismissed by favReceiver
     * through this field.
     */
    ProgressDialog progressDialog;
    private BroadcastReceiver favReceiver = new BroadcastReceiver() {
        // Any non-null payload is treated as success without being parsed: the user is sent to
        // HomeActivity with a toast. A null payload shows a snackbar and leaves the form as it is.
        @Override
        public void onReceive(Context context, Intent intent) {
            String response = intent.getStringExtra("myServicePayload");
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (response != null) {
                startActivity(new Intent(CreateRemittanceActivity.this, HomeActivity.class));
                Toast.makeText(CreateRemittanceActivity.this, R.string.msg_fav_updated_successfully, Toast.LENGTH_LONG).show();
            } else {
                Snackbar.make(layoutParent, R.string.msg_null_response, Snackbar.LENGTH_LONG).show();
            }
        }
    };
    SettingsStore helper;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySystemLanguage(newBase));
    }

    private boolean validateInputs(String natId, String mobile, String fullName) {
        // Every check runs even after one fails, so each bad field gets its own error at the same
        // time.
        boolean isValidate = true;

        // The national id must be exactly 14 characters and pass AppUtils.validateChecksum; the
        // length test comes first, so the checksum only ever sees 14-character input.
        if (natId.length() != 14 || !AppUtils.validateChecksum(natId)) {
            nationalIdInput.setError(getString(R.string.msg_incorrect_nid));
            isValidate = false;
        }
        if (mobile.length() != 11) {
            mobileInput.setError(getString(R.string.msg_incorrect_mobile_number));
            isValidate = false;
        }
        // The name is split on runs of whitespace, and submitForm trims it first so leading spaces
        // do not add an empty part. For example, a name of four words passes and one of three
        // words fails.
        String[] partsOfFullName = fullName.split("\\s+");
        if (partsOfFullName.length < 4) {
            nameInput.setError(getString(R.string.error_full_name));
            isValidate = false;
        }
        return isValidate;
    }

    private void sendFavoriteUpdate() {
        // Without a network nothing is sent and no dialog is shown, so the form stays editable.
        if (!AppUtils.isNetworkAvailable(this)){
            Toast.makeText(this,getString(R.string.msg_no_internet),Toast.LENGTH_LONG).show();
            return;
        }
        // Gson is created on first use and reused for later updates.
        if (gson == null) {
            gson = new Gson();
        }
        ServiceRequest request = new ServiceRequest();
        request.setUrl(ApiConstants.UPDATE_FAV_REMITTANCE);
        request.setMethod("POST");
        // The favourite carries the session's user id, the favId loaded in onCreate, and the
        // spinner position as its purpose id.
        FavoriteRem favoriteRem = new FavoriteRem(UserSession.getInstance().getUserId(), nameInput.getText().toString(),
                nationalIdInput.getText().toString(), mobileInput.getText().toString(), purposeInput.getText().toString(),
                Float.parseFloat(amountInput.getText().toString()), favId, purposeSpinner.getSelectedItemPosition());
        String s = gson.toJson(favoriteRem);
        request.setBody(s);
        Intent intent = new Intent(CreateRemittanceActivity.this, MyService.class);
        intent.putExtra("REQUEST_PACKAGE", request);
        // The same string is the action favReceiver is registered for in onCreate.
        intent.putExtra("requestAction", "updateFavRemittance");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.msg_wait));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        startService(intent);
    }

    public void submitForm(boolean isEditing) {
        String natId = nationalIdInput.getText().toString().trim();
        String fullName = nameInput.getText().toString().trim();
        String mobile = mobileInput.getText().toString().trim();
        String amount = amountInput.getText().toString().trim();
        int purposeTypeId = purposeSpinner.getSelectedItemPosition();
        String purpose = purposeInput.getText().toString().trim();

        // && binds tighter than ||, so the free-text purpose is required only when purpose type 12
        // is chosen, and spinner position 0 counts as no purpose chosen. For example, type 5 with
        // an empty purpose passes this check, but type 12 with an empty purpose does not.
        if (natId.isEmpty() || fullName.isEmpty() || mobile.isEmpty() || amount.isEmpty() ||
                purposeTypeId == 0 || purpose.isEmpty() && purposeTypeId == 12) {
            Snackbar.make(continueButton, R.string.msg_missing_fields, Snackbar.LENGTH_SHORT).show();
        } else if (validateInputs(natId, mobile, fullName)) {
            if (isEditing) {
                sendFavoriteUpdate();
            } else {
                // In edit mode the continue button still comes here rather than sending the
                // update, and passes edit_mode as true.
                Intent intent = new Intent(this, RemittanceConfirmationActivity.class);
                intent.putExtra("remittance", new CreateRemittanceRq(fullName, natId, mobile, purpose,
                        Float.parseFloat(amount), purposeTypeId));
                intent.putExtra("edit_mode", editMode);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_remittance);
        layoutParent = findViewById(R.id.layout_parent);
        helper = new SettingsStore(this);
        ViewUtils.setRtlLayout(helper.isEnglish(), layoutParent);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_create_remittance);
        // Pans the window instead of resizing it, so the focused field stays visible above the
        // keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        nationalIdInput = findViewById(R.id.et_national_id);
        nameInput = findViewById(R.id.et_name);
        mobileInput = findViewById(R.id.et_mobile_number);
        amountInput = findViewById(R.id.et_amount);
        purposeInput = findViewById(R.id.et_purpose);
        continueButton = findViewById(R.id.btn_Continue);
        updateButton = findViewById(R.id.btn_update);
        layoutRoot = findViewById(R.id.layout_root);
        purposeSpinner = findViewById(R.id.spinner_purpose_type);
        purposeAdapter = new ArrayAdapter<String>(this, R.layout.custom_spinner_item, getResources().getStringArray(R.array.remittance_purposes));
        purposeAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
        purposeSpinner.setAdapter(purposeAdapter);
        purposeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Purpose type 12 takes a free-text purpose
                if (position == 12) {
                    purposeInput.setVisibility(View.VISIBLE);
                } else {
                    // GONE hides the field without clearing it, and submitForm still puts its text
                    // into the request whatever the purpose type.
                    purposeInput.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        amountInput.setFilters(new InputFilter[]{new InputDecimalFilter(10, 2)});
        // A favourite passed in switches the screen to edit mode and fills the form from it;
        // without one, the update button stays hidden.
        FavoriteRem favRem = getIntent().getParcelableExtra("fav_rem");
        if (favRem != null) {
            getSupportActionBar().setTitle(R.string.title_edit_favourite);
            editMode = true;
            favId = favRem.getFavId();
            nameInput.setText(favRem.getName());
            nationalIdInput.setText(favRem.getNatId());
            mobileInput.setText(favRem.getMobile());
            purposeInput.setText(favRem.getPurpOfRem());
            // The saved purpose id is used directly as the spinner position, which matches how
            // submitForm reads the position as the purpose type.
            purposeSpinner.setSelection(favRem.getPurposeId());
            if (favRem.getPurposeId() == 12) {
                purposeInput.setVisibility(View.VISIBLE);
            } else {
                purposeInput.setText(favRem.getPurpOfRem());
            }
            updateButton.setVisibility(View.VISIBLE);
        } else {
            updateButton.setVisibility(View.GONE);
        }
        // Both buttons run the same checks; only the update button, visible in edit mode, sends
        // the favourite update.
        continueButton.setOnClickListener(view -> submitForm(false));
        updateButton.setOnClickListener(v -> submitForm(true));
        layoutRoot.setOnClickListener(v -> AppUtils.hideKeyboard(CreateRemittanceActivity.this, layoutRoot));
        // Registered on the application context's LocalBroadcastManager; onDestroy unregisters the
        // same receiver from the same instance.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(favReceiver, new IntentFilter("updateFavRemittance"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(favReceiver);
    }
}
