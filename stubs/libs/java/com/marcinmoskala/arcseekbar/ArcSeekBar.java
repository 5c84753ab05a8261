// Stand-in for the ArcSeekBar library: a View that keeps its progress (no drawing).
package com.marcinmoskala.arcseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ArcSeekBar extends View {

    private int progress;

    public ArcSeekBar(Context context) {
        super(context);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }
}
