/*
 * Per-barcode tracker driven by the vision multi-processor: onNewItem tells the listener once,
 * onUpdate puts the graphic on the overlay and refreshes it each frame, and onMissing or onDone
 * take it off again. The overlay and listener are shared by all trackers of a factory; the graphic
 * is this tracker's own.
 */
package app.core.scanner;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

import valneria.helper.scanner.camera.GraphicOverlay;

/**
 * Follows one barcode across frames: reports it to the listener when first seen and keeps its
 * graphic on the overlay while it stays in view.
 */
public class BarcodeTracker extends Tracker<Barcode> {

    public interface BarcodeListener {
        void onBarcodeDetected(Barcode barcode);
    }

    public final GraphicOverlay<BarcodeGraphic> overlay;
    public final BarcodeGraphic graphic;
    public final BarcodeListener listener;

    public BarcodeTracker(GraphicOverlay<BarcodeGraphic> overlay, BarcodeGraphic graphic, BarcodeListener listener) {
        this.overlay = overlay;
        this.graphic = graphic;
        this.listener = listener;
    }

    @Override
    public void onNewItem(int id, Barcode item) {
        // The listener is optional; without one the tracker only draws.
        if (listener != null) {
            listener.onBarcodeDetected(item);
        }
    }

    @Override
    public void onUpdate(Detector.Detections<Barcode> detections, Barcode item) {
        // Added on every update rather than once, so the frame shows again after onMissing removed
        // it.
        overlay.add(graphic);
        graphic.updateItem(item);
    }

    @Override
    public void onMissing(Detector.Detections<Barcode> detections) {
        overlay.remove(graphic);
    }

    @Override
    public void onDone() {
        overlay.remove(graphic);
    }
}
