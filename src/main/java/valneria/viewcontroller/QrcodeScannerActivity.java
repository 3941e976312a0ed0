/*
 * Scans invoice QR codes with the camera and returns the first accepted value to the caller as the
 * "content" extra with RESULT_OK. onCreate builds a barcode detector whose multi-processor feeds
 * trackers from BarcodeTrackerFactory, and they report through onBarcodeDetected. The camera start
 * is left to a global layout listener on the root view. Static helpers let other classes set
 * cameraSource and start it. resultDelivered keeps more than one result from being delivered.
 */
package valneria.viewcontroller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.lib.valneria.R;

import valneria.helper.scanner.camera.CameraSourcePreview;
import valneria.helper.scanner.camera.GraphicOverlay;

import com.google.android.gms.common.GoogleApiAvailability;

import app.analytics.EventTracker;
import app.core.scanner.BarcodeGraphic;
import app.core.scanner.BarcodeTracker;
import app.core.scanner.BarcodeTrackerFactory;
import app.core.scanner.camera.CameraConfig;
import app.listeners.CameraLayoutListener;

import java.io.IOException;

/**
 * 掃描發票 (QRCode)
 */
public final class QrcodeScannerActivity extends AppCompatActivity implements BarcodeTracker.BarcodeListener {

    public CameraConfig cameraSource;
    public CameraSourcePreview preview;
    public GraphicOverlay<BarcodeGraphic> graphicOverlay;
    public GestureDetector gestureDetector;

    /**
     * Set once a result has been returned; while true, later detections are ignored.
     */
    public boolean resultDelivered = false;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.activity_qrcode_scanner);

        EventTracker.trackScreen(this, "\u6383\u63cf\u767c\u7968\u9801\u9762");

        View rootView = findViewById(R.id.topLayout);

        preview = (CameraSourcePreview) findViewById(R.id.preview);
        graphicOverlay = (GraphicOverlay) findViewById(R.id.graphicOverlay);

        // Reset before setupScanner so no earlier value blocks this scan.
        resultDelivered = false;

        setupScanner(rootView);

        gestureDetector = new GestureDetector(this, new ScannerGestureListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Touches go to the gesture detector first; handleTap always returns false, so single taps
        // also reach the default handling.
        return gestureDetector.onTouchEvent(e) || super.onTouchEvent(e);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();

        // The preview is stopped on pause and released in onDestroy; both places check for null in
        // case the layout lookup found no preview.
        if (preview != null) {
            preview.stop();
        }
    }

    /**
     * Starts the camera source.
     */
    public final void startCameraSource() {

        // check that the device has play services available.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
        // A non-zero code means Play Services is missing or unusable; the error dialog is shown,
        // but startup carries on.
        if (code != 0) {
            GoogleApiAvailability.getInstance().getErrorDialog(this, code, 9001).show();
        }

        // With no camera source set, nothing starts. If starting fails, the source is released and
        // cleared, so later calls do nothing until a new source is set.
        if (cameraSource != null) {
            try {
                preview.start(cameraSource, graphicOverlay);
            } catch (IOException e) {
                Log.e("Barcode-reader", "Unable to start camera source.", e);
                cameraSource.release();
                cameraSource = null;
            }
        }
    }

    @SuppressLint("InlinedApi")
    public final void setupScanner(View rootView) {

        Context context = getApplicationContext();

        // A barcode detector is created to track barcodes.  An associated multi-processor instance
        // is set to receive the barcode detection results, track the barcodes, and maintain graphics for each barcode on screen.
        // The factory is used by the multi-processor to create a separate tracker instance for
        // each barcode.
        BarcodeDetector.Builder builder =
                new BarcodeDetector.Builder(context);

        // Currently, works only with QR codes
        int flag = 256;
        builder.setBarcodeFormats(flag);

        BarcodeDetector cs = builder.build();

        BarcodeTrackerFactory detector =
                new BarcodeTrackerFactory(graphicOverlay, this);

        // Adding a multi-processor.
        cs.setProcessor(new MultiProcessor.Builder<>(detector).build());

        // If Google Play Services has not been installed or is out of date on a device, then
        // the barcode detector may not be operational.
        if (!cs.isOperational()) {
            Log.w("Barcode-reader", "Detector dependencies are not yet available.");

            // Check for low storage.  If there is low storage, the native library will not be
            // downloaded, so detection will not become operational.
            IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // Passing a null receiver only reads the sticky low-storage broadcast; a non-null
            // result means the device is currently low on storage.
            boolean hasLowStorage = registerReceiver(null, lowstorageFilter) != null;

            // The failure is reported and tracked, but setup continues, so the layout listener is
            // still registered with the non-operational detector.
            Toast.makeText(this, R.string.error_scan_engine_fail, Toast.LENGTH_LONG).show();
            EventTracker.trackGeneralEvent(this, "記一筆-掃描發票-載入Google Vision失敗");
            if (hasLowStorage) {
                EventTracker.trackGeneralEvent(this, "記一筆-掃描發票-載入Google Vision失敗-儲存空間過少");
                Log.w("Barcode-reader", getString(R.string.low_storage_error));
            }
        }

        // Wait for the surface to be created before starting the camera source.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new CameraLayoutListener(this, rootView, cs)
        );
    }

    @Override
    public void onBarcodeDetected(Barcode paramBarcode) {
        Log.e("onBarcodeDetected", "format : " + paramBarcode.format);
        Log.e("onBarcodeDetected", paramBarcode.rawValue);
        Log.e("onBarcodeDetected", paramBarcode.displayValue);
        handleBarcode(paramBarcode);
    }

    /**
     * Accepts a code only if its display value has at least three characters and its first three
     * contain no "**". Example: "AB12345678" is returned whole, while "**xyz" and a two-character
     * value are ignored.
     */
    public void handleBarcode(Barcode paramBarcode) {
        String invoice;

        // 前三碼含「**」的條碼不處理
        if (paramBarcode.displayValue.length() >= 3) {
            invoice = paramBarcode.displayValue.substring(0, 3);

            if (!invoice.contains("**")) {

                // 判斷是否已經給過結果
                if (resultDelivered) {
                    return;
                }

                invoice = paramBarcode.displayValue;

                Intent result = new Intent();
                result.putExtra("content", invoice);

                // setResult comes before finish so the caller receives the value.
                setResult(Activity.RESULT_OK, result);
                finish();

                resultDelivered = true;
            }
        }
    }

    /**
     * Returns false for every tap, so single taps are never consumed here.
     */
    public final boolean handleTap(float x, float y) {
        return false;
    }

    /**
     * Static entry points that let other classes reach this activity's tap handling, camera start
     * and camera source field.
     */
    public static boolean dispatchTap(QrcodeScannerActivity scannerActivity, float x, float y) {
        return scannerActivity.handleTap(x, y);
    }

    public static void startCameraFor(QrcodeScannerActivity scannerActivity) {
        scannerActivity.startCameraSource();
    }

    public static CameraConfig setCameraSource(QrcodeScannerActivity scannerActivity, CameraConfig cameraConfig) {
        scannerActivity.cameraSource = cameraConfig;

        return cameraConfig;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The preview's resources are released when the activity is destroyed.
        if (preview != null) {
            preview.release();
        }
    }

    /**
     * Routes confirmed single taps, with raw screen coordinates, to handleTap, and falls back to
     * the default result when it declines.
     */
    private class ScannerGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return QrcodeScannerActivity.dispatchTap(QrcodeScannerActivity.this, e.getRawX(), e.getRawY()) || super.onSingleTapConfirmed(e);
        }
    }
}
