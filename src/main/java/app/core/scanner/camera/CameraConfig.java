/*
 * Opens the camera of the configured facing, picks the supported preview size and fps range
 * nearest the request, and streams NV21 preview frames through a single callback buffer to a
 * HandlerThread that wraps them as vision Frames for the detector. The buffer returns to the
 * camera only after detection, so at most one frame is in flight and the camera drops the rest.
 * The Builder sets options before start; start and stop are synchronized with the buffer return,
 * and release also ends the detector.
 */
package app.core.scanner.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Camera source for the barcode detector: runs the camera preview on a surface and hands each
 * preview frame to the detector on a worker thread. Frames that come while one is being
 * detected are dropped. Unlike the play-services CameraSource it also takes focus and flash
 * modes.
 */
@SuppressWarnings("deprecation")
public class CameraConfig {
    public final Context context;
    public final Detector<?> detector;
    public int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Requested size and rate are only targets; openCamera picks the nearest supported values, so
     * previewSize may differ.
     */
    public int requestedWidth = 1024;
    public int requestedHeight = 768;
    public float requestedFps = 30.0f;
    public String focusMode;
    public String flashMode;
    public Camera camera;
    public Size previewSize;
    /**
     * Frame rotation in quarter turns, 0 to 3, set by openCamera and stamped on every frame.
     */
    public int rotation;
    public HandlerThread frameThread;
    public Handler frameHandler;
    /**
     * Only incremented on the frame thread, one frame at a time.
     */
    public int frameId;

    public static class Builder {
        public final CameraConfig config;

        public Builder(Context context, Detector<?> detector) {
            config = new CameraConfig(context, detector);
        }

        /** 0 = back camera, 1 = front camera. */
        public Builder setFacing(int facing) {
            config.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            // Non-positive sizes are ignored, keeping the 1024x768 default or the last valid pair.
            if (width > 0 && height > 0) {
                config.requestedWidth = width;
                config.requestedHeight = height;
            }
            return this;
        }

        public Builder setRequestedFps(float fps) {
            config.requestedFps = fps;
            return this;
        }

        /**
         * Applied only if the camera lists the mode as supported; otherwise the camera's default
         * stays without any error.
         */
        public Builder setFocusMode(String mode) {
            config.focusMode = mode;
            return this;
        }

        public Builder setFlashMode(String mode) {
            config.flashMode = mode;
            return this;
        }

        /**
         * Always returns the same instance, so later setter calls still change a built config.
         */
        public CameraConfig build() {
            return config;
        }
    }

    public CameraConfig(Context context, Detector<?> detector) {
        this.context = context;
        this.detector = detector;
    }

    public int getCameraFacing() {
        return facing;
    }

    /**
     * Null until start has opened a camera.
     */
    public Size getPreviewSize() {
        return previewSize;
    }

    public synchronized void start(SurfaceHolder holder) throws IOException {
        // A second start while running does nothing; the new holder is not used.
        if (camera != null) {
            return;
        }
        camera = openCamera();
        camera.setPreviewDisplay(holder);
        frameThread = new HandlerThread("CameraFrames");
        frameThread.start();
        frameHandler = new Handler(frameThread.getLooper());
        // NV21 is 12 bits per pixel; multiplying before dividing, 1024x768 gives 1024*768*12/8+1 =
        // 1179649 bytes.
        int bufferSize = previewSize.getWidth() * previewSize.getHeight()
                * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1;
        // One buffer: a frame waits in it until the detector is done with it.
        camera.addCallbackBuffer(new byte[bufferSize]);
        camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, final Camera cam) {
                // Detection moves to the worker thread so the thread delivering preview callbacks
                // is not held up; data is the callback buffer itself.
                frameHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        detectFrame(data, cam);
                    }
                });
            }
        });
        camera.startPreview();
    }

    public final void detectFrame(byte[] data, Camera cam) {
        try {
            Frame frame = new Frame.Builder()
                    .setImageData(ByteBuffer.wrap(data), previewSize.getWidth(), previewSize.getHeight(), ImageFormat.NV21)
                    .setId(frameId++)
                    .setTimestampMillis(SystemClock.elapsedRealtime())
                    .setRotation(rotation)
                    .build();
            detector.receiveFrame(frame);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            synchronized (this) {
                // The buffer goes back only if this camera is still the open one; after stop the
                // old Camera is released. Holding the lock keeps stop from releasing it between
                // the check and the call.
                if (camera == cam) {
                    cam.addCallbackBuffer(data);
                }
            }
        }
    }

    public synchronized void stop() {
        if (frameThread != null) {
            // Quitting drops frames still queued; one already running finishes and its finally
            // sees the camera gone.
            frameThread.quit();
            frameThread = null;
        }
        if (camera != null) {
            camera.stopPreview();
            // Cleared before release so no further frame callback refers to a released camera.
            camera.setPreviewCallbackWithBuffer(null);
            try {
                camera.setPreviewDisplay(null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.release();
            camera = null;
        }
    }

    public void release() {
        stop();
        // Unlike stop, this also releases the detector, so the config should not be started again
        // afterwards.
        detector.release();
    }

    public final Camera openCamera() throws IOException {
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first camera whose facing matches wins; none gives an IOException before anything is
        // opened.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        if (cameraId == -1) {
            throw new IOException("No camera with facing " + facing);
        }
        Camera cam = Camera.open(cameraId);
        // A RuntimeException during configuration releases the camera before rethrowing, so a
        // failed open does not keep the device.
        try {
        Camera.Parameters params = cam.getParameters();

        // The supported preview size closest to the requested one.
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : params.getSupportedPreviewSizes()) {
            // Distance is the sum of width and height gaps; for 1024x768, 1280x720 scores 256+48 =
            // 304 and 960x720 scores 64+48 = 112, so 960x720 wins. Ties keep the earlier size.
            int diff = Math.abs(size.width - requestedWidth) + Math.abs(size.height - requestedHeight);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        previewSize = new Size(best.width, best.height);
        params.setPreviewSize(best.width, best.height);

        // The supported fps range (in fps * 1000) closest to the requested rate.
        int target = (int) (requestedFps * 1000.0f);
        int[] bestRange = null;
        int rangeDiff = Integer.MAX_VALUE;
        for (int[] range : params.getSupportedPreviewFpsRange()) {
            // 30 fps becomes 30000; a range of 15000 to 30000 scores 15000, one of 30000 to 30000
            // scores 0.
            int diff = Math.abs(target - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
                    + Math.abs(target - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
            if (diff < rangeDiff) {
                bestRange = range;
                rangeDiff = diff;
            }
        }
        // With no listed range the camera keeps its own rate.
        if (bestRange != null) {
            params.setPreviewFpsRange(bestRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                    bestRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
        }
        params.setPreviewFormat(ImageFormat.NV21);

        List<String> focusModes = params.getSupportedFocusModes();
        if (focusMode != null && focusModes != null && focusModes.contains(focusMode)) {
            params.setFocusMode(focusMode);
        }
        List<String> flashModes = params.getSupportedFlashModes();
        if (flashMode != null && flashModes != null && flashModes.contains(flashMode)) {
            params.setFlashMode(flashMode);
        }

        // Turn the preview upright for the display, and tell the detector how the frames lie.
        int degrees = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // ROTATION_0 falls through and leaves 0 degrees.
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        int angle, displayAngle;
        // For the front camera the display rotation is added and the preview turns the opposite
        // way; for the back camera it is subtracted. Front at 270 on a display at 90 gives angle 0
        // and display angle 0; back at 90 on a display at 0 gives angle 90, rotation 1.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            angle = (info.orientation + degrees) % 360;
            displayAngle = (360 - angle) % 360;
        } else {
            angle = (info.orientation - degrees + 360) % 360;
            displayAngle = angle;
        }
        rotation = angle / 90;
        cam.setDisplayOrientation(displayAngle);
        // Sets the orientation recorded for captured pictures; the preview itself is turned by
        // setDisplayOrientation above.
        params.setRotation(angle);
        cam.setParameters(params);
        } catch (RuntimeException e) {
            cam.release();
            throw e;
        }
        return cam;
    }
}
