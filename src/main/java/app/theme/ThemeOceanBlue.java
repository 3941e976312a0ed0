/*
 * Ocean-blue theme: title, background, panel, toolbar and header share rgb(16, 152, 191) over a
 * pale cyan list background. The button drawable and highlight use the green-yellow
 * accentTextColor, while accentColor is a separate green.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;

import com.lib.valneria.R;

import app.date.ShapeUtil;

public class ThemeOceanBlue extends ThemeBase {
    public final int themeColor = Color.rgb(16, 152, 191);

    public ThemeOceanBlue(Context context) {
        super(context);

        titleColor =
                backgroundColor =
                        panelColor =
                                toolbarColor = themeColor;
        listBackground = Color.rgb(212, 245, 246);
        logoImage = R.drawable.img_logo_valneria_dark_theme;
        hintColor = Color.WHITE;
        hintTextColor = Color.DKGRAY;

        bannerImage = R.drawable.home_banner7;
        bordered = false;
        calendarIcon = R.drawable.select_calendar_light;
        todayCalendarIcon = R.drawable.select_today_calendar_oceanblue;

        accentTextColor = Color.rgb(185, 212, 51);
        secondaryAccentColor = Color.rgb(213, 239, 38);

        dialogTopBg = R.drawable.cus_dlg_top_bg_skyblue;
        // Copies panelColor, which already holds themeColor.
        headerColor = panelColor;

        accentColor = Color.rgb(72, 181, 61);

        addRecordIcon = R.drawable.home_add_record_oceanblue;

        buttonBackground = R.drawable.gradient_button_bg_oceanblue;
        // Uses accentTextColor, set earlier, not accentColor, which is assigned just above and
        // differs.
        buttonDrawable = ShapeUtil.createRoundedShape(Color.TRANSPARENT, accentTextColor, 5);
        highlightColor = accentTextColor;
    }
}
