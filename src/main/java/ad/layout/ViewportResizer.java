/*
 * Shrinks an activity's content view to the visible window height when the soft keyboard takes up
 * space, and restores the full height when it goes away. The constructor takes the first child of
 * the content frame and registers a ContentLayoutListener on it. After that, each global layout
 * calls adjustContent, which compares the visible height with the last one handled and rewrites
 * the view's layout height.
 */
package ad.layout;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class ViewportResizer
{
    public final WeakReference activityRef;
    public View contentView;
    public android.widget.FrameLayout.LayoutParams contentParams;
    /**
     * Last visible height handled; it starts at 0, so the first layout pass with a nonzero visible
     * height always adjusts.
     */
    public int visibleHeight;

    public ViewportResizer(Activity activity)
    {
        activityRef = new WeakReference(activity);
        contentView = ((FrameLayout)activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ContentLayoutListener(this));
        contentParams = (FrameLayout.LayoutParams)contentView.getLayoutParams();
    }

    public static void attach(Activity activity)
    {
        // No reference is kept here; the listener held by the view tree observer keeps the
        // instance reachable.
        new ViewportResizer(activity);
    }

    public final int getVisibleHeight()
    {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    public final void adjustContent()
    {
        int visibleHeight = getVisibleHeight();
        if (this.visibleHeight != visibleHeight)
        {
            View rootView = contentView.getRootView();
            // 总高度
            int totalHeight = rootView.getHeight();
            // 键盘的高度
            int heightDifference = totalHeight - visibleHeight;
            // Example: root 2000 px and visible 1200 px give a difference of 800, above 500, so
            // the height becomes 1200; visible 1900 gives 100, so the full 2000 is restored.
            if (heightDifference > (totalHeight / 4)){
                //当键盘的高度大于显示屏高度的四分之一时，视为键盘显示，就需要去绘制大小了
                contentParams.height = totalHeight - heightDifference;
                // The Handler binds to the looper of the thread running this layout callback, so
                // RelayoutTask runs on that thread 300 ms later.
                new Handler().postDelayed(new RelayoutTask(this), 300L);
            } else {
                contentParams.height = totalHeight;
                contentView.requestLayout();
            }
            this.visibleHeight = visibleHeight;
        }
    }

    public static View getContentView(ViewportResizer helper) {
        return helper.contentView;
    }

    public static void refreshLayout(ViewportResizer helper) {
        helper.adjustContent();
    }
}
