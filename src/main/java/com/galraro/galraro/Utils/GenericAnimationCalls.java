package com.galraro.galraro.Utils;

import android.content.Context;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.galraro.galraro.Extras.FavButtonBounceInterpolator;
import com.galraro.galraro.R;

/**
 * Small helpers for image rotation and the favourite-button bounce.
 */
public class GenericAnimationCalls {

    /**
     * Animates from 360 to 180 degrees visually and leaves the view at 180. Below API 11
     * (Honeycomb) setRotation is unavailable, so nothing happens.
     */
    public static void rotateClockWiseImage(ImageView imageView) {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            // Rotate the image by 180 degrees around its centre
            RotateAnimation animationClockwise = new RotateAnimation(180, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            // Duration in milliseconds to take for animation
            animationClockwise.setDuration(200);
            // To keep the image rotated after the end of rotation Animation
            animationClockwise.setFillAfter(true);
            // To keep the image preset to the rotated position
            imageView.setRotation(180);
            // Start animation
            imageView.startAnimation(animationClockwise);
        }
    }

    /**
     * Mirror of rotateClockWiseImage: the visible angle runs from -180 to 0 and the view ends
     * upright at rotation 0.
     */
    public static void rotateCounterClockWiseImage(ImageView imageView) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            // Rotate the image by 180 degrees around its centre
            RotateAnimation animationCounterClockwise = new RotateAnimation(-180, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            // Duration in milliseconds to take for animation
            animationCounterClockwise.setDuration(200);
            // To keep the image rotated after the end of rotation Animation
            animationCounterClockwise.setFillAfter(true);
            // To keep the image preset to the rotated position
            imageView.setRotation(0);
            // Start animation
            imageView.startAnimation(animationCounterClockwise);
        }

    }

    /**
     * Loads the bounce animation from resources. The interpolator set here replaces any
     * interpolator declared in that resource.
     */
    public static Animation favButtonBounceAnimation(Context context) {
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.fav_button_bounce);
        FavButtonBounceInterpolator interpolator = new FavButtonBounceInterpolator(0.2, 10);
        myAnim.setInterpolator(interpolator);
        return myAnim;
    }
}
