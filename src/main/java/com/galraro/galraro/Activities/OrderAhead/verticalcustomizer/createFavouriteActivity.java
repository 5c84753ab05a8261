/*
 * Collects a name for a new favourite and returns it to the caller as result code 200. The result
 * carries the typed name plus the "favFor" extra this screen was started with. Closing returns
 * result code 100 with no data. The close icon is either a FontAwesome glyph or a drawable on a
 * themed background with 8 dp of padding.
 */
package com.galraro.galraro.Activities.OrderAhead.verticalcustomizer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

public class createFavouriteActivity extends BaseActivity implements View.OnClickListener {
    private ImageView btnClose;
    private EditText favName;
    private Button btnOk;
    private String favFor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favourite_name_dailog);
        viewInflation();

        // Passed back unchanged in the result so the caller knows what the name is for. It is null
        // when the starting intent lacks the extra.
        favFor=getIntent().getStringExtra("favFor");

    }

    private void viewInflation(){
        btnClose=findViewById(R.id.btn_close);
        favName=findViewById(R.id.favName);
        btnOk=findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this::onClick);
        btnClose.setOnClickListener(this::onClick);

        // A KeysConfig flag selects the close icon style. The background colour and padding are
        // applied only in the drawable branch.
        if(KeysConfig.isCloseIconFontAwesome){
            FontManager.setFontAwesomeOnImageView(
                    btnClose,
                    R.string.font_awesome_close,
                    R.color.font_awesome_close_dialog_color,
                    KeysConfig.fontAwesomeFontSize);
        }else{
            btnClose.setImageResource(R.drawable.close);
            RelativeLayout body=findViewById(R.id.create_favourite_body);
            body.setBackgroundColor(getResources().getColor(R.color.fav_card_background_color));
            int paddingDp = 8;
            float density = getResources().getDisplayMetrics().density;
            // Converts paddingDp, which is in dp, to pixels and rounds to the nearest integer.
            // At density 1.33: 8 × 1.33 = 10.64, plus 0.5 is 11.14, which becomes 11 px.
            int paddingPx = (int)(paddingDp * density + 0.5f);
            btnClose.setPadding(paddingPx,paddingPx,paddingPx,paddingPx);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnOk:
                Intent intent=new Intent();
                // The text is returned as typed, so it can be empty.
                intent.putExtra("favName",favName.getText().toString());
                intent.putExtra("favFor",favFor);
                // The custom codes 200 for confirm and 100 for close are not Activity.RESULT_OK,
                // so the caller must check these values. The result has to be set before the
                // screen closes for the caller to receive it.
                setResult(200,intent);
                onBackPressed();
                break;
            case R.id.btn_close:
                setResult(100);
                onBackPressed();
                break;
        }
    }
}
