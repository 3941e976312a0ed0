/*
 * Gives a single calendar day a theme background. The day starts as today and is moved by
 * setSelectedDate, and loadDrawable refreshes the drawable from the current theme.
 */
package app.calendar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import app.theme.ThemeUtil;

import java.util.Date;

public class SelectedDayDecorator implements DayViewDecorator {

    public Drawable drawable;
    public CalendarDay selectedDay;

    public SelectedDayDecorator(Activity context) {
        selectedDay = CalendarDay.today();
        loadDrawable(context);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Only the day equal to selectedDay is decorated, and a null selection decorates nothing.
        return selectedDay != null && day.equals(selectedDay);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(drawable);
    }

    public void setSelectedDate(Date date) {
        // CalendarDay holds only year, month and day, so any time of day within a date maps to the
        // same cell.
        selectedDay = CalendarDay.from(date);
    }

    public void loadDrawable(Context context) {
        drawable = context.getResources().getDrawable(ThemeUtil.getTheme().selectedDayDrawableId);
    }
}
