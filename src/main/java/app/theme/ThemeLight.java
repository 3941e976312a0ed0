/*
 * Light theme over ThemeBase defaults. Title, toolbar, panel and header use dark grey rgb(54, 54,
 * 54), the accents are orange and borders are off. Later assignments reuse earlier ones, so the
 * order matters. ThemeBlack extends this class and overwrites part of it.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;

import com.lib.valneria.R;

import app.date.ShapeUtil;

public class ThemeLight extends ThemeBase {
    public final int themeColor = Color.rgb(54, 54, 54);

    public ThemeLight(Context context) {
        super(context);

        titleColor = themeColor;
        logoImage = R.drawable.img_logo_valneria_light_theme;
        backgroundColor = Color.rgb(249, 249, 249);
        hintColor = Color.DKGRAY;
        hintTextColor = Color.DKGRAY;

        bannerImage = R.drawable.home_banner1;
        bordered = false;
        toolbarColor =
                panelColor = themeColor;
        calendarIcon = R.drawable.select_calendar_light;
        todayCalendarIcon = R.drawable.select_today_calendar;
        accentTextColor = Color.rgb(251, 156, 27);
        accentColor = secondaryAccentColor = Color.rgb(255, 171, 44);

        dialogTopBg = R.drawable.cus_dlg_top_bg_light;
        // Copies panelColor, so it must come after the chained assignment above.
        headerColor = panelColor;

        addRecordIcon = R.drawable.home_add_record;

        buttonBackground = R.drawable.gradient_button_bg;
        // Built from accentColor, which must already be set on the earlier line.
        buttonDrawable = ShapeUtil.createRoundedShape(Color.TRANSPARENT, accentColor, 5);
        highlightColor = secondaryAccentColor;
    }
}
