// Stand-in for the ArcSeekBar library: a View that keeps its progress (no drawing).
package com.marcinmoskala.arcseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ArcSeekBar extends View {

    private int progress;

    public ArcSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }
}
