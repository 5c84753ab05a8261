/*
 * Callers reach the one function through the companion object without an instance, and the
 * dimension argument is passed as both width and height.
 */
package com.galraro.galraro.Utils

import android.graphics.Bitmap
import com.galraro.galraro.Extras.Utilities
import com.google.zxing.BarcodeFormat

/**
 * Square QR code images, drawn with ZXing through Utilities.encodeAsBitmap.
 */
class SmoothQRCodeGenerator {
    companion object {
        /** Null for an empty text, which ZXing does not encode. */
        fun generatorQRCode(text: String, dimension: Int): Bitmap? =
            Utilities.encodeAsBitmap(text, BarcodeFormat.QR_CODE, dimension, dimension)
    }
}
