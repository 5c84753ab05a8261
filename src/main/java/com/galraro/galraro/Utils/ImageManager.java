/*
 * Converts a bitmap to text and back: BitmapToString compresses to JPEG at quality 90 and
 * Base64-encodes the bytes, and StringToBitmap reverses both steps.
 */
package com.galraro.galraro.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * The profile photo as a Base64 JPEG string, the form it is kept in shared preferences.
 */
public class ImageManager {

    public static String BitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG is lossy and has no alpha, so the round trip gives back a recompressed, opaque
        // image.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    public static Bitmap StringToBitmap(String encoded) {
        byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not an image it can read.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
