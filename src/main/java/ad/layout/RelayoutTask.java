/*
 * Requests a fresh layout of the resizer's content view; adjustContent posts it 300 ms after
 * setting the keyboard-shrunk height.
 */
package ad.layout;

public class RelayoutTask implements Runnable
{
    public RelayoutTask(ViewportResizer helper) {
        this.helper = helper;
    }

    @Override
    public void run()
    {
        ViewportResizer.getContentView(helper).requestLayout();
    }

    public final ViewportResizer helper;
}
