/*
 * Shows the camera preview in a child SurfaceView and starts the camera only when a start has been
 * requested and the surface exists. startIfReady is reached from start, from surfaceCreated and
 * from onLayout. Whichever call finds both flags set starts the camera and clears startRequested,
 * so one request starts it once. On starting, it also tells the GraphicOverlay the preview size in
 * display orientation and the camera facing. stop halts the source but keeps it; release frees it
 * and drops the reference.
 */
package valneria.helper.scanner.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import app.core.scanner.camera.CameraConfig;

import java.io.IOException;

/**
 * Holds the SurfaceView of the camera preview. The camera starts once both a start was asked for
 * and the surface exists, in whichever order they come.
 */
public class CameraSourcePreview extends ViewGroup {
    public final SurfaceView surfaceView;
    public boolean startRequested;
    /**
     * Set and cleared by the surface callbacks; a destroyed surface blocks the next start until a
     * new surface is created.
     */
    public boolean surfaceAvailable;
    public CameraConfig cameraSource;
    public GraphicOverlay overlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceAvailable = true;
                try {
                    startIfReady();
                } catch (IOException e) {
                    Log.e("CameraSourcePreview", "Could not start camera source.", e);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceAvailable = false;
            }
        });
        addView(surfaceView);
    }

    public void start(CameraConfig cameraSource, GraphicOverlay overlay) throws IOException {
        // A null source stops the current one before the field is overwritten, and no start is
        // requested.
        if (cameraSource == null) {
            stop();
        }
        this.cameraSource = cameraSource;
        this.overlay = overlay;
        if (cameraSource != null) {
            startRequested = true;
            startIfReady();
        }
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    public final void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            cameraSource.start(surfaceView.getHolder());
            if (overlay != null) {
                Size size = cameraSource.getPreviewSize();
                // Example: a 1920 by 1080 preview gives min 1080 and max 1920, so in portrait the
                // overlay gets 1080 wide by 1920 high.
                int min = Math.min(size.getWidth(), size.getHeight());
                int max = Math.max(size.getWidth(), size.getHeight());
                // In portrait the preview frame is seen rotated, so width and height swap.
                if (isPortrait()) {
                    overlay.setCameraInfo(min, max, cameraSource.getCameraFacing());
                } else {
                    overlay.setCameraInfo(max, min, cameraSource.getCameraFacing());
                }
                // Graphics from an earlier run are dropped as the new preview starts.
                overlay.clear();
            }
            // Cleared only after a successful start; an IOException from start leaves the request
            // pending for the next trigger.
            startRequested = false;
        }
    }

    public final boolean isPortrait() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The preview and the overlay fill this view.
        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
        try {
            startIfReady();
        } catch (IOException e) {
            Log.e("CameraSourcePreview", "Could not start camera source.", e);
        }
    }
}
