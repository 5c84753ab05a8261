/*
 * Scans any supported barcode format with the camera and returns the first detection to the
 * caller. onResume builds a fresh BarcodeDetector and CameraSource each time, because onPause
 * releases them. The camera starts either straight away, when the preview surface is already valid
 * and permission is granted, or later from surfaceCreated. When the detector reports at least one
 * barcode, the first is put in the result intent under "barCodeNumber" with RESULT_OK and the
 * activity finishes.
 */
package com.galraro.galraro.Activities.GivexLoyalty;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

import java.io.IOException;

/**
 * This activity class is used to scan the barcode
 */

public class ScanBarcodeActivity extends BaseActivity {
    /**
     * Preview surface; its holder is both the camera's output target and the source of the
     * callbacks that start and stop the camera.
     */
    SurfaceView surfaceView;
    TextView activity_title;
    /**
     * Rebuilt in each onResume because onPause releases it.
     */
    private CameraSource cameraSource;
    private BarcodeDetector barcodeDetector;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_barcode);
        viewInflation();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void viewInflation() {
        surfaceView = findViewById(R.id.surfaceView);
        toolbar = findViewById(R.id.toolbar);
        activity_title = findViewById(R.id.activity_title);
        activity_title.setText(getString(R.string.HomeFeed_scanTab));
        // When the flag is on, the back arrow is drawn from a FontAwesome glyph at the toolbar
        // dimension and set as the navigation icon.
        if (KeysConfig.isBackIconFontAwesome) {
            {
                Bitmap bitmap = FontManager.setBitmapFromFontAwesomeArray(R.string.font_awesome_back_arrow, R.color.font_awesome_back_arrow_toolbar_color, FontManager.Toolbar_Back_Fontawesome_Dimen);
                Drawable drawable = FontManager.setDrawableFromFontAwesomeBitmap(bitmap);
                toolbar.setNavigationIcon(drawable);
            }
        }
    }

    private void initialiseDetectorsAndSources() {
        barcodeDetector = new BarcodeDetector.Builder(this)
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build();
        // 1920 by 1080 is only a requested preview size; the camera source chooses the closest
        // size the device supports. Autofocus is enabled for close-range codes.
        cameraSource = new CameraSource.Builder(this, barcodeDetector)
                .setRequestedPreviewSize(1920, 1080)
                .setAutoFocusEnabled(true)
                .build();
        // The camera can start only once the surface exists, so start happens in surfaceCreated,
        // or in onResume when the surface already exists.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // Starting needs the camera permission. Without it, the permission is
                    // requested with code 201 and the camera is not started in this call.
                    if (ContextCompat.checkSelfPermission(ScanBarcodeActivity.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        cameraSource.start(surfaceView.getHolder());
                    } else {
                        ActivityCompat.requestPermissions(ScanBarcodeActivity.this,
                                new String[]{android.Manifest.permission.CAMERA}, 201);
                    }

                } catch (IOException e) {
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Stops the preview when the surface goes away, since the camera has nothing to
                // draw into without it.
                cameraSource.stop();
            }
        });
        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> barcodeSparseArray = detections.getDetectedItems();
                // Acts only when the frame holds at least one barcode; the first entry in the
                // sparse array is returned and any others are ignored.
                if (barcodeSparseArray.size() != 0) {
                    Intent intent = new Intent();
                    // The whole Barcode object goes into the intent as a Parcelable, so the caller
                    // reads a Barcode under "barCodeNumber", not a plain string.
                    intent.putExtra("barCodeNumber", barcodeSparseArray.valueAt(0));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing frees the camera for other apps; onResume rebuilds the source, so the two
        // calls must stay paired.
        cameraSource.release();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Must run before the start below, since onPause left the previous camera source released.
        initialiseDetectorsAndSources();
        // When returning from a pause the surface may still exist, and surfaceCreated will not
        // fire again, so the camera is started here instead.
        if (surfaceView.getHolder().getSurface().isValid()
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            try {
                cameraSource.start(surfaceView.getHolder());
            } catch (IOException e) {
            }
        }
    }
}
