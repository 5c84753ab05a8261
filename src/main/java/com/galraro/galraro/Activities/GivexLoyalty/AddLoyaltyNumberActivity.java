/*
 * Collects a loyalty card number, typed or scanned, and returns it to the caller as the
 * "loyaltyCardNumber" extra with RESULT_OK. A text watcher keeps the add button enabled only while
 * the field is non-empty and shows a required-field error otherwise. Scanning first checks camera
 * permission and requests it with code 201 when it is missing. It then starts ScanBarcodeActivity
 * with request code 8, whose Barcode result is written into the field, which runs the watcher
 * again.
 */
package com.galraro.galraro.Activities.GivexLoyalty;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.textfield.TextInputLayout;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

public class AddLoyaltyNumberActivity extends BaseActivity implements View.OnClickListener {

    Toolbar toolbar;
    EditText loyaltyEditText;
    TextView txtScanBarCode;
    Button btnAddLoyaltyNumber;
    TextInputLayout loyaltyNumberInput;

    /**
     * Latest field text, refreshed by the watcher and again when the add button is clicked.
     */
    String loyalty_number;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_loyalty_number);
        viewInflation();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        /**
         * To perform certain action when user entered or edited the edit-text.
         */
        loyaltyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only fully empty text disables the button and shows the error; any other text,
                // even spaces, enables it.
                loyalty_number = loyaltyEditText.getText().toString();
                if (loyalty_number.equals("")) {
                    btnAddLoyaltyNumber.setEnabled(false);
                    loyaltyNumberInput.setError(getString(R.string.Shared_requiredField_errorMessage));
                } else {
                    btnAddLoyaltyNumber.setEnabled(true);
                    loyaltyNumberInput.setError(null);
                }
            }
        });
    }

    /**
     * Inflate all the views present in the xml file.
     */

    private void viewInflation() {
        toolbar = findViewById(R.id.toolbar);
        LinearLayout mainLayout = findViewById(R.id.mainLayout);

        loyaltyEditText = findViewById(R.id.loyaltyEditText);
        txtScanBarCode = findViewById(R.id.txtScanBarCode);

        loyaltyNumberInput = findViewById(R.id.loyalty_number_input);

        btnAddLoyaltyNumber = findViewById(R.id.btnAddLoyaltyNumber);
        // Starts disabled until the watcher sees some text.
        btnAddLoyaltyNumber.setEnabled(false);
        btnAddLoyaltyNumber.setOnClickListener(this);
        txtScanBarCode.setOnClickListener(this);

        // ADJUST_PAN pans the window instead of resizing it, so the focused field stays visible
        // above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // When configured, a font-icon back arrow replaces the default navigation icon.
        if(KeysConfig.isBackIconFontAwesome)
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddLoyaltyNumber:
                loyalty_number = loyaltyEditText.getText().toString();
                if (loyalty_number.equals("")) {
                    // With an empty field only the error is shown and the screen stays open.
                    btnAddLoyaltyNumber.setEnabled(true);
                    loyaltyNumberInput.setError(getString(R.string.Shared_requiredField_errorMessage));
                } else {
                    btnAddLoyaltyNumber.setEnabled(true);
                    loyaltyNumberInput.setErrorEnabled(false);
                    Intent returnIntent = new Intent();
                    // The caller reads the entered or scanned number from this extra.
                    returnIntent.putExtra("loyaltyCardNumber", loyalty_number);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
                break;

            case R.id.txtScanBarCode:
                Utilities.avoidDoubleClicks(txtScanBarCode);
                // Clearing the field runs the watcher, which disables the button until a scan
                // result fills it.
                loyaltyEditText.setText("");
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent(AddLoyaltyNumberActivity.this, ScanBarcodeActivity.class);
                    // Request code 8 is matched in onActivityResult.
                    startActivityForResult(i, 8);
                } else {
                    // Request code 201 is matched in onRequestPermissionsResult, which starts the
                    // scanner once permission is granted.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 201);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 8) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle bundle = data.getExtras();
                // Expects a Barcode under "barCodeNumber"; setting its display value runs the
                // watcher, which enables the button.
                Barcode barcode = (Barcode) bundle.get("barCodeNumber");
                loyaltyEditText.setText(barcode.displayValue);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 201) {
            // An empty grantResults array, as when the request is interrupted, is handled as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent i = new Intent(AddLoyaltyNumberActivity.this, ScanBarcodeActivity.class);
                startActivityForResult(i, 8);
            } else {
                Utilities.showAlerter(this, getString(R.string.camera_permission_denied));
            }
        }
    }
}
