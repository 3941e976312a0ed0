/*
 * Factory the multi-processor asks for one tracker per newly seen barcode; each gets a fresh
 * BarcodeGraphic on the shared overlay plus the shared listener.
 */
package app.core.scanner;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

import valneria.helper.scanner.camera.GraphicOverlay;

/**
 * Gives the multi-processor one tracker, with its own graphic, per detected barcode.
 */
public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {
    public final GraphicOverlay<BarcodeGraphic> overlay;
    public final BarcodeTracker.BarcodeListener listener;

    public BarcodeTrackerFactory(GraphicOverlay<BarcodeGraphic> overlay, BarcodeTracker.BarcodeListener listener) {
        this.overlay = overlay;
        this.listener = listener;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        // A new graphic per call keeps two barcodes in view from overwriting each other's frame.
        return new BarcodeTracker(overlay, new BarcodeGraphic(overlay), listener);
    }
}
