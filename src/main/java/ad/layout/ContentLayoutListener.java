/*
 * Forwards each global layout pass of the view tree to ViewportResizer.adjustContent, which
 * resizes the content only when the visible height has changed.
 */
package ad.layout;

import android.view.ViewTreeObserver;

public class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final ViewportResizer helper;

    public ContentLayoutListener(ViewportResizer helper) {
        this.helper = helper;
    }

    @Override
    public void onGlobalLayout() {
        ViewportResizer.refreshLayout(helper);
    }
}
