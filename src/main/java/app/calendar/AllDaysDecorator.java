/*
 * Applies one selection drawable to every day of a MaterialCalendarView. The constructor loads a
 * fixed resource, and loadDrawable swaps in the drawable named by the current theme.
 */
package app.calendar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lib.valneria.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import app.theme.ThemeUtil;

public class AllDaysDecorator implements DayViewDecorator {

    public Drawable drawable;

    public AllDaysDecorator(Activity context) {
        drawable = context.getResources().getDrawable(R.drawable.select_calendar);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Matching every day makes the selection drawable apply to all cells, not only to the
        // selected one.
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);
    }

    public void loadDrawable(Context context) {
        drawable = context.getResources().getDrawable(ThemeUtil.getTheme().allDaysDrawableId);
    }
}
