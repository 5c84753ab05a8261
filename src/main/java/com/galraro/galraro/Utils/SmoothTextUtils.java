/*
 * Returns true for empty or whitespace-only strings; a null argument throws from trim().
 */
package com.galraro.galraro.Utils;

import android.text.TextUtils;

public class SmoothTextUtils {

    public static boolean isEmpty(String inputString){
        if (!TextUtils.isEmpty(inputString.trim())) {
            return false;
        }
        return true;
    }
}
