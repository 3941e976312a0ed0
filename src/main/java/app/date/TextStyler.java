/*
 * Changes how a TextView sizes and lays out its text. Each auto-size setup uses the view's current
 * text size as the maximum, a smaller minimum and a 2 px step, all in pixels.
 */
package app.date;

import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

public class TextStyler {
    public static void setAutoSizeScaled(TextView tvContent, float scale) {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tvContent, 1);
        // Example: a current size of 40 px with scale 0.5 sizes text between 20 and 40 px in 2 px
        // steps.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvContent,
            (int) (scale * tvContent.getTextSize()),
            (int) tvContent.getTextSize(),
            2,
            TypedValue.COMPLEX_UNIT_PX);
    }
    public static void setAutoSizeDefault(TextView tvContent) {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tvContent, 1);
        // The minimum is half the current size, truncated: 41 px gives a 20 to 41 px range.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvContent,
            (int) tvContent.getTextSize() / 2,
            (int) tvContent.getTextSize(),
            2,
            TypedValue.COMPLEX_UNIT_PX);
    }
    /**
     * Spacing in ems (0.1f = a tenth of the text size between letters).
     */
    public static void setLetterSpacing(TextView tvContent, float spacing) {
        tvContent.setLetterSpacing(spacing);
    }
    public static void enableMarquee(TextView tvContent) {
        // A marquee scrolls only on a single line and only while the view is selected; making it
        // focusable keeps the scrolling running.
        tvContent.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvContent.setSingleLine(true);
        tvContent.setSelected(true);
        tvContent.setFocusable(true);
        tvContent.setFocusableInTouchMode(true);
    }
}
