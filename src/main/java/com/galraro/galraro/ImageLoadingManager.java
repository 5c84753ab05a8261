/*
 * Static helpers over the shared Picasso instance. Both show the preload drawable while loading,
 * and the parallax variant also collapses its header when there is no image to show.
 */
package com.galraro.galraro;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Loads remote images with Picasso, showing the preload drawable until the image arrives.
 */
public class ImageLoadingManager {

    /** Without a url (null or empty) the preload drawable stays. */
    public static void loadImageView(Context context, ImageView imageView, String url) {
        // A null path makes Picasso cancel any pending request for this view and leave only the
        // placeholder.
        Picasso.get().load(TextUtils.isEmpty(url) ? null : url).placeholder(R.drawable.preload).into(imageView);
    }

    /**
     * The image of a collapsing header: without one the header is collapsed.
     */
    public static void loadParallaxImageView(Context context, ImageView imageView, String url, AppBarLayout appBarLayout) {
        if (TextUtils.isEmpty(url)) {
            // The header is collapsed without animation and before any request is made, so it
            // never opens onto an empty image.
            appBarLayout.setExpanded(false, false);
            return;
        }
        Picasso.get().load(url).placeholder(R.drawable.preload).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {
                // A failed download collapses the header the same way; a successful one needs no
                // action.
                appBarLayout.setExpanded(false, false);
            }
        });
    }
}
