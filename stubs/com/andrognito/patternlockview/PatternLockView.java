// Stand-in for PatternLockView 1.0.0 (not served by any registry here): only the members this app calls.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/** A 3x3 grid of dots; a touch path over them is the pattern. View mode 2 draws it in red (wrong). */
public class PatternLockView extends View {
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewMode;
    private boolean haptic = true;
    private float touchX = -1, touchY;

    public PatternLockView(Context context) {
        super(context);
    }

    /**
     * The attributes are ignored in this stub, so the grid is always 3x3 with fixed colors, unlike
     * the library, which reads its dot count, sizes and colors from them.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void setEnableHapticFeedback(boolean enable) {
        haptic = enable;
    }

    public void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        viewMode = 0;
        touchX = -1;
        invalidate();
        for (PatternLockViewListener l : listeners) l.onCleared();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / 3f, ch = getHeight() / 3f, r = Math.min(cw, ch) / 8;
        // Only the wrong mode (2) changes the color in this stub; the library draws the normal,
        // correct and wrong states in their own configurable colors.
        int color = viewMode == 2 ? Color.RED : Color.WHITE;
        paint.setStrokeWidth(r / 2);
        paint.setColor(color);
        for (int i = 1; i < pattern.size(); i++)
            canvas.drawLine(x(pattern.get(i - 1), cw), y(pattern.get(i - 1), ch), x(pattern.get(i), cw), y(pattern.get(i), ch), paint);
        if (touchX >= 0 && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(x(last, cw), y(last, ch), touchX, touchY, paint);
        }
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 3; col++) {
                Dot d = new Dot(row, col);
                paint.setColor(pattern.contains(d) ? color : Color.GRAY);
                canvas.drawCircle(x(d, cw), y(d, ch), r, paint);
            }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                viewMode = 0;
                for (PatternLockViewListener l : listeners) l.onStarted();
                // fall through
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                float cw = getWidth() / 3f, ch = getHeight() / 3f;
                int col = (int) (touchX / cw), row = (int) (touchY / ch);
                Dot d = new Dot(row, col);
                // Only the dot under the finger is added in this stub; the library also adds a dot
                // that the path jumps over, so a swipe from dot 0 to dot 2 gives "012" there but
                // "02" here.
                if (row >= 0 && row < 3 && col >= 0 && col < 3 && !pattern.contains(d)
                        && Math.hypot(touchX - x(d, cw), touchY - y(d, ch)) < Math.min(cw, ch) / 3) {
                    pattern.add(d);
                    if (haptic) performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    for (PatternLockViewListener l : listeners) l.onProgress(new ArrayList<>(pattern));
                }
                break;
            case MotionEvent.ACTION_UP:
                touchX = -1;
                if (!pattern.isEmpty())
                    for (PatternLockViewListener l : listeners) l.onComplete(new ArrayList<>(pattern));
                break;
            // A cancel only hides the trailing line in this stub; the library also clears the
            // pattern and tells the listeners onCleared.
            default:
                touchX = -1;
        }
        invalidate();
        return true;
    }

    private static float x(Dot d, float cw) {
        return (d.getColumn() + 0.5f) * cw;
    }

    private static float y(Dot d, float ch) {
        return (d.getRow() + 0.5f) * ch;
    }

    /** One dot of the grid. */
    public static class Dot {
        private final int row, column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Dot && ((Dot) o).row == row && ((Dot) o).column == column;
        }

        @Override
        public int hashCode() {
            return row * 3 + column;
        }
    }
}
