/*
 * Builds a rounded rectangle drawable from a fill color, a 5-pixel stroke in strokeColor, and the
 * given corner radius in pixels.
 */
package app.date;

import android.graphics.drawable.GradientDrawable;

public class ShapeUtil {
    public static GradientDrawable createRoundedShape(int backgroundColor, int strokeColor, float cornerRadius) {
        GradientDrawable shape =  new GradientDrawable();
        shape.setColor(backgroundColor);
        shape.setStroke(5, strokeColor);
        shape.setCornerRadius(cornerRadius);
        return shape;
    }
}
