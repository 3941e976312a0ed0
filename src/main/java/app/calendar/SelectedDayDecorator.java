package app.calendar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import ui.calendar.decoration.DayDecoration;
import ui.calendar.decoration.DayDecorator;

import app.theme.ThemeUtil;

import java.util.Date;

public class SelectedDayDecorator implements DayDecorator {

    public Drawable drawable;
    public CalendarDay selectedDay;

    public SelectedDayDecorator(Activity context) {
        selectedDay = CalendarDay.f();
        loadDrawable(context);
    }

    @Override
    public boolean appliesTo(CalendarDay day) {
        return selectedDay != null && day.equals(selectedDay);
    }

    @Override
    public void decorate(DayDecoration view) {
        view.setDrawable(drawable);
    }

    public void setSelectedDate(Date date) {
        selectedDay = CalendarDay.a(date.getTime());
    }

    public void loadDrawable(Context context) {
        drawable = context.getResources().getDrawable(ThemeUtil.getTheme().selectedDayDrawableId);
    }
}
