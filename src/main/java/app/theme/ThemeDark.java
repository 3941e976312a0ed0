/*
 * Dark theme over ThemeBase defaults: white-ish text, deep blue-grey backgrounds and orange
 * accents, with animation turned off. The assignments depend on order: headerColor copies
 * panelColor, and buttonDrawable is built from accentColor. Both must therefore follow those
 * assignments.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;

import com.lib.valneria.R;

import app.date.ShapeUtil;

public class ThemeDark extends ThemeBase {
    public final int themeColor = Color.rgb(44, 44, 58);

    public ThemeDark(Context context) {
        super(context);

        animated = false;

        titleColor = Color.WHITE;

        textColor = Color.argb(221, 255, 255, 255);
        errorColor = Color.argb(221, 255, 55, 60);
        linkColor = Color.argb(221, 102, 128, 255);

        // Alpha 221 and 142 give about 87% and 56% white, the dark counterparts of the base text
        // colours.
        primaryTextColor = Color.argb(221, 255, 255, 255);
        secondaryTextColor = Color.argb(142, 255, 255, 255);
        lightBackground = Color.rgb(31, 31, 48);
        backgroundAlt = themeColor;
        // Set again because ThemeBase copied the old light value into listBackground.
        listBackground = lightBackground;
        logoImage = R.drawable.img_logo_valneria_dark_theme;
        backgroundColor = themeColor;
        hintColor = Color.WHITE;

        bannerImage = R.drawable.home_banner2;
        panelColor = Color.rgb(58, 58, 73);
        todayCalendarIcon = R.drawable.select_today_calendar_dark;
        // Divider and toolbar share themeColor through one chained assignment.
        dividerColor = toolbarColor = themeColor;
        accentTextColor = Color.argb(221, 255, 255, 255);
        accentColor = secondaryAccentColor = Color.rgb(255, 171, 44);

        dialogTopBg = R.drawable.cus_dlg_top_bg_dark;
        // Copies panelColor's rgb(58, 58, 73); moving this above the panel assignment would copy
        // 0.
        headerColor = panelColor;

        addRecordIcon = R.drawable.home_add_record;

        buttonBackground = R.drawable.gradient_button_bg;
        // Uses the accentColor set on the earlier line; building it first would use 0.
        buttonDrawable = ShapeUtil.createRoundedShape(Color.TRANSPARENT, accentColor, 5);
        highlightColor = secondaryAccentColor;
        borderColor = Color.rgb(151, 151, 151);
    }
}
