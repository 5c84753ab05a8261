/*
 * Extends the Google Maps SupportMapFragment by laying a transparent overlay over the whole map
 * view. The overlay calls a registered listener whenever a finger goes down or lifts, then passes
 * the event on so the map still handles it. A listener must be set with setListener before the
 * first touch reaches the overlay.
 */
package com.galraro.galraro.Fragments.Location;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class WorkaroundMapFragment extends SupportMapFragment {

    private OnTouchListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, parent, savedInstanceState);

        // Transparent overlay that reports touches on the map
        FrameLayout frameLayout = new TouchableWrapper(getActivity());
        // The overlay is added as the last child of the map layout, so it sits on top and sees
        // touches before the views beneath it.
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup) layout).addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return layout;
    }

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    public interface OnTouchListener {
        void onTouch();
    }

    public class TouchableWrapper extends FrameLayout {
        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Only press and release are reported. Moves, cancels and multi-touch actions pass
            // through without a callback.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mListener.onTouch();
                    break;
                case MotionEvent.ACTION_UP:
                    mListener.onTouch();
                    break;
            }
            // The overlay itself is not clickable and has no children, so the event stays
            // unconsumed and the map beneath can still pan and zoom.
            return super.dispatchTouchEvent(ev);
        }
    }
}
