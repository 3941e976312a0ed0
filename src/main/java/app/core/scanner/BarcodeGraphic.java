/*
 * Overlay graphic that keeps the latest barcode from the tracker and draws its bounding box,
 * mapped into view coordinates, as a green 4-pixel stroke.
 */
package app.core.scanner;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.vision.barcode.Barcode;

import valneria.helper.scanner.camera.GraphicOverlay;

/**
 * Draws a frame around one detected barcode on the overlay.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {
    public final Paint paint = new Paint();
    public volatile Barcode barcode;

    public BarcodeGraphic(GraphicOverlay overlay) {
        super(overlay);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4.0f);
    }

    public void updateItem(Barcode barcode) {
        this.barcode = barcode;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // The volatile field is read once, so an updateItem between the null check and the drawing
        // cannot swap the barcode.
        Barcode code = barcode;
        if (code == null) {
            return;
        }
        RectF rect = new RectF(code.getBoundingBox());
        rect.left = translateX(rect.left);
        rect.right = translateX(rect.right);
        rect.top = translateY(rect.top);
        rect.bottom = translateY(rect.bottom);
        // The translated edges can come out swapped, left beyond right; sort puts them back in
        // order before drawRect.
        rect.sort();
        canvas.drawRect(rect, paint);
    }
}
