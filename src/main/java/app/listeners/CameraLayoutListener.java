/*
 * Waits for the first layout pass of the preview view. It then builds a camera configuration sized
 * to the view's measured width and height, stores it on QrcodeScannerActivity and starts the
 * camera. The listener removes itself first, so the camera is set up once.
 */
package app.listeners;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import valneria.viewcontroller.QrcodeScannerActivity;

import com.google.android.gms.vision.barcode.BarcodeDetector;

import app.core.scanner.camera.CameraConfig;

/**
 * Layout listener for the QR code camera preview.
 * Configures the camera source with the measured view size
 * after layout is complete, then starts the camera.
 */
public class CameraLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final QrcodeScannerActivity activity;
    public final View view;
    public final BarcodeDetector camera;

    public CameraLayoutListener(QrcodeScannerActivity activity, View view, BarcodeDetector camera)
    {
        this.activity = activity;
        this.view = view;
        this.camera = camera;
    }

    @Override
    public void onGlobalLayout()
    {
        // Below API 16 only removeGlobalOnLayoutListener exists; removeOnGlobalLayoutListener
        // arrived at level 16.
        if (Build.VERSION.SDK_INT < 16)
        {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        else
        {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        CameraConfig.Builder builder = new CameraConfig.Builder(activity, camera);

        builder.setFacing(0);
        // Measured sizes are set only after measurement, which is why this runs from the global
        // layout callback.
        builder.setRequestedPreviewSize(view.getMeasuredWidth(), view.getMeasuredHeight());
        builder.setRequestedFps(30.0f);
        builder.setFocusMode("continuous-picture");
        builder.setFlashMode("off");
        // The source is stored on the activity first, because startCameraFor receives only the
        // activity.
        QrcodeScannerActivity.setCameraSource(activity, builder.build());
        QrcodeScannerActivity.startCameraFor(activity);
    }
}
