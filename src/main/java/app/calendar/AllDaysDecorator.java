package app.calendar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lib.valneria.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import ui.calendar.decoration.DayDecoration;
import ui.calendar.decoration.DayDecorator;

import app.theme.ThemeUtil;

public class AllDaysDecorator implements DayDecorator {

    public Drawable drawable;

    public AllDaysDecorator(Activity context) {
        drawable = context.getResources().getDrawable(R.drawable.select_calendar);
    }

    @Override
    public boolean appliesTo(CalendarDay day) {
        return true;
    }

    @Override
    public void decorate(DayDecoration view) {
        view.setDrawable(drawable);
    }

    public void loadDrawable(Context context) {
        drawable = context.getResources().getDrawable(ThemeUtil.getTheme().allDaysDrawableId);
    }
}
