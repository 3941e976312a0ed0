/*
 * Holds every colour, drawable resource id and flag a theme exposes. The constructor fills light
 * defaults that subclasses then overwrite. Fields it does not assign, such as titleColor,
 * hintColor, backgroundColor, bannerImage, panelColor, accent colours and headerColor, stay 0
 * unless a subclass sets them. buttonDrawable stays null unless a subclass builds it; bordered and
 * animated start true.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.lib.valneria.R;

public class ThemeBase {

    public int lightBackground;
    public int listBackground;
    public Context context = null;
    public int logoImage;
    public int textColor;
    public int whiteColor;
    public int primaryTextColor;
    public int secondaryTextColor;
    public int errorColor;
    public int linkColor;
    public int backgroundAlt;
    public int hintTextColor;
    public int calendarIcon;
    public int titleColor;
    public int hintColor;
    public int dividerColor;
    public int disabledTextColor;
    public int backgroundColor;
    public int bannerImage;
    public boolean bordered = true;
    public int addRecordIcon;
    public int todayCalendarIcon;
    public int panelColor;
    public int accentTextColor;
    public int secondaryAccentColor;
    public int dialogTopBg;
    /** Calendar day selector and the selected-day mark (app/calendar decorators). */
    public int allDaysDrawableId = R.drawable.select_calendar;
    public int selectedDayDrawableId = R.drawable.select_today_calendar;
    public int headerColor;
    public int accentColor;
    public int buttonBackground;
    /**
     * Null here; only subclasses create it.
     */
    public GradientDrawable buttonDrawable;
    public int highlightColor;
    public int borderColor;
    public int toolbarColor;
    public boolean animated = true;

    public ThemeBase(Context context) {
        this.context = context;
        lightBackground = Color.rgb(249, 249, 249);
        // The value is copied once, so a subclass that changes lightBackground must set
        // listBackground again, as ThemeDark does.
        listBackground = lightBackground;
        logoImage = R.drawable.img_logo_valneria_light_theme;
        textColor = Color.DKGRAY;
        whiteColor = Color.WHITE;
        // Alpha 221 of 255 is about 87% opacity and 100 is about 39%, giving strong and faded
        // black text.
        primaryTextColor = Color.argb(221, 0, 0, 0);
        secondaryTextColor = Color.argb(100, 0, 0, 0);
        errorColor = Color.argb(221, 235, 48, 48);
        linkColor = Color.argb(221, 80, 103, 216);
        backgroundAlt = Color.WHITE;
        // Both hint and disabled text default to near-opaque white; light-backed themes overwrite
        // hintTextColor.
        hintTextColor = Color.argb(221, 255, 255, 255);
        calendarIcon = R.drawable.select_calendar;
        dividerColor = Color.rgb(240, 240, 240);
        disabledTextColor = Color.argb(221, 255, 255, 255);
        borderColor = Color.rgb(234, 234, 234);
    }
}
