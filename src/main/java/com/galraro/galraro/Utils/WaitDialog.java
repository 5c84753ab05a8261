/*
 * A full-screen loading dialog with no title, a transparent window and no cancel, showing a Lottie
 * animation above a "connecting" message. The show and dismiss overrides swallow exceptions, and
 * dismiss does nothing when the dialog is hidden, so callers may call it repeatedly.
 */
package com.galraro.galraro.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ActionMode;
import android.view.Window;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.galraro.galraro.MyApplication;
import com.galraro.galraro.R;

import java.util.Objects;

public class WaitDialog extends Dialog {

    /**
     * Default Lottie asset; the two-argument constructor replaces it before initUI reads it.
     */
    private String animationFileName = "loader.json";

    private TextView mTextMessage;
    private LottieAnimationView lottieAnimationView;

    @Override
    public void show() {
        // Exceptions from super.show, for example when the owning window can no longer host a
        // dialog, are ignored and the dialog simply does not appear.
        try {
            super.show();
        } catch (Exception e){

        }
    }

    @Override
    public void dismiss() {
        try {
            // The isShowing guard turns repeated dismiss calls into no-ops.
            if(isShowing()) {
                super.dismiss();
            }
        } catch (Exception e){

        }
    }

    public WaitDialog(Context context) {
        super(context);
        initUI();
    }

    public WaitDialog(Context context, String animationFileName) {
        super(context);
        this.animationFileName = animationFileName;
        initUI();
    }

    private void initUI() {
        // Must come before setContentView; Android rejects window feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.wait_dialog);

        this.mTextMessage = (TextView) findViewById(R.id.txtMessage);
        this.lottieAnimationView = (LottieAnimationView) findViewById(R.id.lottie_animation_view);

        this.lottieAnimationView.setAnimation(animationFileName);
        // The message is read through the application context, not the dialog's own context.
        this.mTextMessage.setText(MyApplication.getAppContext().getResources().getString(R.string.connecting));

        // Back presses do not close it; only dismiss does.
        this.setCancelable(false);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
    }
}
