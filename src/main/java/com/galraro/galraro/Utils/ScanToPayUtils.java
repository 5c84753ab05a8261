/*
 * Builds QR text by substituting a value for each $$PAYLOAD$$ placeholder in server-supplied
 * patterns, and renders the payment and loyalty codes into ImageViews through
 * SmoothQRCodeGenerator. The loyalty pattern is read from the QRCode held by
 * PaymentCodeServiceManager.
 */
package com.galraro.galraro.Utils;

import android.widget.ImageView;

import com.galraro.galraro.APILayer.PaymentCode.PaymentCodeServiceManager;
import com.galraro.galraro.APILayer.PaymentCode.QRCode;

public class ScanToPayUtils {
    /**
     * Size passed to the generator for payment codes; loyalty codes are rendered at 400.
     */
    private static final Integer qrCodeDimension = 300;
    public static void generateQRCode(QRCode qrCode, String value, ImageView ivQRCodeGenerate){
        if(qrCode != null) {
            String pattern = qrCode.getPattern();
            // replace substitutes every placeholder, for example pattern "A$$PAYLOAD$$B" with
            // value "7" gives "A7B". An empty pattern yields "", which is still passed to the
            // generator.
            String textToQR = pattern.length() != 0 ? pattern.replace("$$PAYLOAD$$", value) : "";
            ivQRCodeGenerate.setImageBitmap(SmoothQRCodeGenerator.Companion.generatorQRCode(textToQR, qrCodeDimension));
        }
    }

    /**
     * Same substitution using the code's own payment code. qrCode must be non-null here because
     * there is no guard.
     */
    public static String generateQRCode(QRCode qrCode) {
        String pattern = qrCode.getPattern();
        return pattern.length() != 0 ? pattern.replace("$$PAYLOAD$$", qrCode.getPaymentCode()) : "";
    }

    public static void generateLoyaltyQRCode(String value, ImageView ivLoyaltyQRCodeGenerate){
        // A null value leaves the ImageView unchanged.
        if(value != null) {
            String textToQR = getLoyaltyOnlyQRCode(value);
            ivLoyaltyQRCodeGenerate.setImageBitmap(SmoothQRCodeGenerator.Companion.generatorQRCode(textToQR, 400));
        }
    }

    //Insert the value into the loyalty pattern, or use the value alone if there is no pattern
    public static String getLoyaltyOnlyQRCode(String value){
        String loyaltyQR = "";
        String loyaltyAndSmoothQR = "";
        QRCode qrCode = PaymentCodeServiceManager.getQrCode();

        // With no stored QRCode, loyaltyQR stays "" and the else branch below is taken.
        loyaltyQR = (qrCode != null) ? qrCode.getLoyaltyPattern() : loyaltyQR;

        // With a pattern the value is inserted into it; with none, the QR text is the value alone,
        // for example "123" stays "123".
        if(!loyaltyQR.isEmpty()){
            loyaltyAndSmoothQR = loyaltyQR.replace("$$PAYLOAD$$", value);
        }
        else
        {
            loyaltyAndSmoothQR = value;
        }

        return loyaltyAndSmoothQR;
    }
}
