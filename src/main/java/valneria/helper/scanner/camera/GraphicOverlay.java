/*
 * Keeps a set of graphics that other threads may add, remove or clear, and draws them over the
 * camera preview. Each change, and setCameraInfo, takes lock and then calls postInvalidate, so an
 * update made off the UI thread still triggers a redraw. onDraw recomputes the scale factors from
 * the view and preview sizes under the same lock, then draws each graphic. The Graphic helpers use
 * those factors to map preview pixels to view pixels.
 */
package valneria.helper.scanner.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * View over the camera preview that draws one graphic per tracked item, mapping preview
 * coordinates to view coordinates (mirrored for the front camera).
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {
    public final Object lock = new Object();
    /**
     * A HashSet, so adding the same graphic twice keeps one copy, and the drawing order is not
     * fixed.
     */
    public final Set<T> graphics = new HashSet<>();
    public int previewWidth;
    public int previewHeight;
    public float widthScaleFactor = 1.0f;
    public float heightScaleFactor = 1.0f;
    public int facing = 0;

    /** Something drawn on the overlay; coordinates are given in preview pixels. */
    public static abstract class Graphic {
        public final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public float scaleX(float x) {
            return x * overlay.widthScaleFactor;
        }

        public float scaleY(float y) {
            return y * overlay.heightScaleFactor;
        }

        /**
         * Example: a view 1080 wide over a preview 480 wide gives a factor of 2.25, so x 100 maps
         * to 225, or to 1080 - 225 = 855 for the front camera (facing 1).
         */
        public float translateX(float x) {
            return overlay.facing == 1 ? overlay.getWidth() - scaleX(x) : scaleX(x);
        }

        public float translateY(float y) {
            return scaleY(y);
        }

        public void postInvalidate() {
            overlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    public void add(T graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    public void remove(T graphic) {
        synchronized (lock) {
            graphics.remove(graphic);
        }
        postInvalidate();
    }

    /** Preview size (as the camera delivers it) and facing (0 back, 1 front). */
    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.facing = facing;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            // With no preview size yet, the factors keep their last values, which are 1.0 at
            // first.
            if (previewWidth != 0 && previewHeight != 0) {
                widthScaleFactor = (float) getWidth() / previewWidth;
                heightScaleFactor = (float) getHeight() / previewHeight;
            }
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
