/*
 * Confirmation screen where both the continue button and the back button open HomeActivityV1 in a
 * cleared task, with the order-settings flag set.
 */
package com.galraro.galraro.Activities.GivexLoyalty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.galraro.galraro.APILayer.OrderSetting.OrderSettingServiceManager;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Activities.Home.HomeActivityV1;
import com.galraro.galraro.R;

public class CreateLoyaltyNumberActivity extends BaseActivity implements View.OnClickListener {

    Button btnContinue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_loyalty_number);
        viewInflation();
    }

    private void viewInflation() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        btnContinue = findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnContinue:
                openHomeActivity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen first, then home is opened; clearing the task
        // also removes the screens below.
        super.onBackPressed();
        openHomeActivity();
    }

    private void openHomeActivity(){
        OrderSettingServiceManager.setShowOrderSetting(true);
        Intent i = new Intent(CreateLoyaltyNumberActivity.this, HomeActivityV1.class);
        // Clearing the task means back from home cannot return to this screen or the loyalty flow.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }
}
