/*
 * Sky-blue theme: title, background, panel, toolbar and header use rgb(15, 135, 221) with green
 * accents. It leaves listBackground, bordered and calendarIcon at the ThemeBase defaults.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;

import com.lib.valneria.R;

import app.date.ShapeUtil;

public class ThemeSkyBlue extends ThemeBase {
    public final int themeColor = Color.rgb(15, 135, 221);

    public ThemeSkyBlue(Context context) {
        super(context);

        titleColor =
                backgroundColor =
                        panelColor =
                                toolbarColor = themeColor;

        hintColor = Color.WHITE;

        logoImage = R.drawable.img_logo_valneria_dark_theme;
        bannerImage = R.drawable.home_banner4;
        todayCalendarIcon = R.drawable.select_today_calendar_green;

        accentTextColor = Color.rgb(86, 189, 79);
        secondaryAccentColor = Color.rgb(213, 239, 38);

        dialogTopBg = R.drawable.cus_dlg_top_bg_skyblue;
        // Copies panelColor after it is set above.
        headerColor = panelColor;

        accentColor = Color.rgb(72, 181, 61);

        addRecordIcon = R.drawable.home_add_record_green;

        buttonBackground = R.drawable.gradient_button_bg_skyblue;
        // Uses accentTextColor, the same green later copied into highlightColor.
        buttonDrawable = ShapeUtil.createRoundedShape(Color.TRANSPARENT, accentTextColor, 5);
        highlightColor = accentTextColor;
    }
}
