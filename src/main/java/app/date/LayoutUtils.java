package app.date;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lays views out in pixels: position as the left and top margins inside the parent, size as the
 * layout width and height. Fractions are truncated to whole pixels.
 */
public class LayoutUtils {

    public static void setPosition(View view, float x, float y) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = (int) x;
        params.topMargin = (int) y;
        view.setLayoutParams(params);
    }

    public static void setSize(View view, float width, float height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) width;
        params.height = (int) height;
        view.setLayoutParams(params);
    }
}
