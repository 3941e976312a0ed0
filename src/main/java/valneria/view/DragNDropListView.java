/*
 * Lets the user reorder list rows by dragging from the left sixth of the list. On a press there,
 * startDrag copies the touched row into a bitmap shown in a separate window, and each move shifts
 * that window through updateDragView. Any other action ends the drag through stopDrag and reports
 * the source and target adapter positions to the drop listener. dragView is the only handle to
 * that window, and startDrag first calls stopDrag so an earlier snapshot is removed before a new
 * one is added. The drag listener hears a tap when the snapshot is taken, a row change on each
 * move and a long tap when it is removed.
 */
package valneria.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import app.calculator.ListItemListener;
import app.calculator.Marker;
import app.calculator.ValueChangeListener;

public class DragNDropListView extends ListView {

    public ImageView dragView;
    public ValueChangeListener dropListener;
    /**
     * Adapter position under the finger at ACTION_DOWN; -1 when the press hit no row.
     */
    public int sourcePosition;
    /**
     * Adapter position under the finger when the drag ends, or -1.
     */
    public int targetPosition;
    /**
     * Subtracted from the touch y to place the snapshot; see ACTION_DOWN for how it folds in the
     * list's offset on screen.
     */
    public int dragOffset;
    /**
     * True from a qualifying ACTION_DOWN until the next action other than ACTION_MOVE.
     */
    public boolean dragging;
    public boolean dragEnabled = true;
    public ListItemListener dragListener;
    public Marker removeListener;

    public DragNDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Every caller here passes 0 for x, so the snapshot moves only up and down.
     */
    public final void updateDragView(int x, int y) {

        if (dragView != null) {
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) dragView
                    .getLayoutParams();
            layoutParams.x = x;
            layoutParams.y = y - dragOffset;

            WindowManager mWindowManager = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);

            mWindowManager.updateViewLayout(dragView, layoutParams);

            if (dragListener != null) {
                dragListener.onRowChanged(x, y, null);
            }
        }
    }

    /**
     * mPosition is a child index among the visible rows, not an adapter position; an index with no
     * child shows no snapshot.
     */
    public final void startDrag(int mPosition, int y) {

        stopDrag(mPosition);

        View item = getChildAt(mPosition);

        if (item == null) {
            return;
        }

        // Enabling the drawing cache lets getDrawingCache return an image of the row, from which
        // createBitmap makes the floating window's bitmap.
        item.setDrawingCacheEnabled(true);

        if (dragListener != null) {
            dragListener.onTap(item);
        }

        Bitmap bm = Bitmap.createBitmap(item.getDrawingCache());

        WindowManager.LayoutParams windowparams = new WindowManager.LayoutParams();
        windowparams.gravity = Gravity.TOP;
        windowparams.x = 0;
        windowparams.y = y - dragOffset;

        windowparams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowparams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window takes neither touches nor focus, so events keep reaching this list; it keeps
        // the screen on while shown and may be placed anywhere in screen coordinates.
        windowparams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        windowparams.format = PixelFormat.TRANSLUCENT;
        windowparams.windowAnimations = 0;

        Context context = getContext();
        ImageView v = new ImageView(context);
        v.setImageBitmap(bm);

        WindowManager mWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        mWindowManager.addView(v, windowparams);
        dragView = v;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        final int action = event.getAction();

        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int itemnumber = pointToPosition(x, y);

        if (!dragEnabled)
            return super.onTouchEvent(event);

        // A drag only starts when the touch begins near the left edge
        if (action == MotionEvent.ACTION_DOWN && x < this.getWidth() / 6) {
            // With a list 600 wide, only x below 100 qualifies; presses further right get normal
            // ListView handling.
            dragging = true;
        }
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        // Case order does not matter: default catches ACTION_UP, ACTION_CANCEL and every action
        // besides ACTION_DOWN and ACTION_MOVE.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                sourcePosition = itemnumber;

                // A press on no row leaves dragging true but adds no snapshot, so moves do nothing
                // until the next up or cancel ends it.
                if (sourcePosition == -1)
                    break;

                int mPosition = sourcePosition - getFirstVisiblePosition();
                // Example: touch y 250 in a row whose top is 200, with raw y 400: the offset
                // becomes 50 - 150 = -100, so the snapshot's y is 250 + 100 = 350, the row's top
                // on screen.
                dragOffset = y - getChildAt(mPosition).getTop();
                dragOffset -= ((int) event.getRawY()) - y;
                startDrag(mPosition, y);
                updateDragView(0, y);
                break;
            default:
                dragging = false;
                targetPosition = itemnumber;
                stopDrag(sourcePosition - getFirstVisiblePosition());

                // The drop is reported only when both the start and the end touched a row.
                if (dropListener != null && sourcePosition != -1 && targetPosition != -1) {
                    dropListener.onValueChanged(sourcePosition, targetPosition);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                updateDragView(0, y);
                break;
        }
        // Consuming every event while dragging keeps the ListView from scrolling or clicking under
        // the drag.
        return true;
    }

    /**
     * Does nothing when no snapshot is shown; the row passed to onLongTap is null when mPosition
     * names no visible child.
     */
    public final void stopDrag(int mPosition) {
        if (dragView != null) {
            final View lastView = getChildAt(mPosition);
            if (dragListener != null) {
                dragListener.onLongTap(lastView);
            }
            dragView.setVisibility(GONE);
            WindowManager mWindowManager = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.removeView(dragView);
            dragView.setImageDrawable(null);
            dragView = null;
        }
    }

    public void setDragListener(ListItemListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setDropListener(ValueChangeListener dropListener) {
        this.dropListener = dropListener;
    }

    public void setRemoveListener(Marker removeListener) {
        this.removeListener = removeListener;
    }

    public void setDragEnable(boolean enable) {
        dragEnabled = enable;
    }
}
