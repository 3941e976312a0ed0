/*
 * When the view tree first finishes a layout pass, sets the given ConstraintLayout's height to
 * half the screen height, then stops listening.
 */
package app.dialogs;

import android.app.Activity;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.date.ScreenUtil;

public class LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ConstraintLayout layout;
    public final Activity activity;
    public final ReportPicker reportPicker;

    public LayoutHeightListener(ReportPicker reportPicker, ConstraintLayout layout, Activity activity) {
        this.reportPicker = reportPicker;
        this.layout = layout;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Once is enough: setting the height lays the view out again, which would call this forever.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // get parent ConstraintLayout.LayoutParams
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
        // Integer division truncates: a 1921-pixel screen gives 960.
        lp.height = ScreenUtil.getScreenHeight(activity) / 2;
        layout.setLayoutParams(lp);
    }
}
