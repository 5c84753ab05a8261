// Stand-in for the Alerter library: title and text in a plain view on top of the activity's decor view.
package com.tapadoo.alerter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class Alerter {

    private static final String TAG = "alerter";

    private final Activity activity;
    private CharSequence title;
    private CharSequence text;
    private int backgroundColorRes;
    private long duration = 3000;

    private Alerter(Activity activity) {
        this.activity = activity;
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public Alerter setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public Alerter setBackgroundColorRes(int colorRes) {
        this.backgroundColorRes = colorRes;
        return this;
    }

    public Alerter hideIcon() {
        return this;
    }

    public Alerter setDuration(long milliseconds) {
        this.duration = milliseconds;
        return this;
    }

    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View previous = decor.findViewWithTag(TAG);
        if (previous != null) {
            decor.removeView(previous);
        }
        LinearLayout alert = new LinearLayout(activity);
        alert.setTag(TAG);
        alert.setOrientation(LinearLayout.VERTICAL);
        if (backgroundColorRes != 0) {
            alert.setBackgroundColor(activity.getResources().getColor(backgroundColorRes));
        }
        for (CharSequence line : new CharSequence[]{title, text}) {
            if (line != null) {
                TextView textView = new TextView(activity);
                textView.setText(line);
                alert.addView(textView);
            }
        }
        // Added with no animation and no tap to dismiss; the library's alert slides in and is
        // dismissed when touched.
        decor.addView(alert, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        alert.postDelayed(() -> decor.removeView(alert), duration);
    }
}
