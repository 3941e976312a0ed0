// Stand-in for WaveLoadingView 0.3.5 (not served by any registry here): only the members this app calls.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/** Draws a filled rectangle up to the progress value, with a top and a bottom title (no wave). */
public class WaveLoadingView extends View {
    /**
     * Only SQUARE exists in this stub; the library also has CIRCLE, TRIANGLE and RECTANGLE.
     */
    public enum ShapeType { SQUARE }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String topTitle, bottomTitle;
    private int topTitleColor = Color.WHITE, bottomTitleColor = Color.WHITE, borderColor, waveColor = Color.GRAY, progress = 50;
    private float topTitleSize = sp(18), bottomTitleSize = sp(18), borderWidth;

    public WaveLoadingView(Context context) {
        super(context);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The shape is ignored and the whole view rectangle is always filled, unlike the library,
     * which clips the wave to the chosen shape.
     */
    public void setShapeType(ShapeType shapeType) {
        invalidate();
    }

    public void setTopTitle(String title) {
        topTitle = title;
        invalidate();
    }

    public void setTopTitleColor(int color) {
        topTitleColor = color;
        invalidate();
    }

    public void setTopTitleSize(float size) {
        topTitleSize = sp(size);
        invalidate();
    }

    public void setBottomTitle(String title) {
        bottomTitle = title;
        invalidate();
    }

    public void setBottomTitleColor(int color) {
        bottomTitleColor = color;
        invalidate();
    }

    public void setBottomTitleSize(float size) {
        bottomTitleSize = sp(size);
        invalidate();
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setWaveColor(int color) {
        waveColor = color;
        invalidate();
    }

    /** 0..100 */
    public void setProgressValue(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * Ignored in this stub; in the library this ratio sets the height of the wave.
     */
    public void setAmplitudeRatio(int amplitudeRatio) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(waveColor);
        canvas.drawRect(0, h - h * progress / 100f, w, h, paint);
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            canvas.drawRect(borderWidth / 2, borderWidth / 2, w - borderWidth / 2, h - borderWidth / 2, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        title(canvas, topTitle, topTitleColor, topTitleSize, h * 0.2f);
        title(canvas, bottomTitle, bottomTitleColor, bottomTitleSize, h * 0.8f);
    }

    private void title(Canvas canvas, String text, int color, float size, float centerY) {
        if (text == null) return;
        paint.setColor(color);
        paint.setTextSize(size);
        canvas.drawText(text, getWidth() / 2f, centerY - (paint.descent() + paint.ascent()) / 2, paint);
    }

    private float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
    }
}
