/*
 * Pink theme: title, background, panel, toolbar and header share rgb(191, 63, 101) with a white
 * logo and a near-white list background. The teal accentTextColor drives the button drawable and
 * highlight, with borders off.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;

import com.lib.valneria.R;

import app.date.ShapeUtil;

public class ThemePink extends ThemeBase {
    public final int themeColor = Color.rgb(191, 63, 101);

    public ThemePink(Context context) {
        super(context);

        titleColor =
                backgroundColor =
                        panelColor =
                                toolbarColor = themeColor;
        listBackground = Color.rgb(252, 252, 242);
        logoImage = R.drawable.img_logo_valneria_white;
        hintColor = Color.WHITE;
        hintTextColor = Color.DKGRAY;

        bannerImage = R.drawable.home_banner6;
        bordered = false;
        calendarIcon = R.drawable.select_calendar_light;
        todayCalendarIcon = R.drawable.select_today_calendar_magenta;

        accentTextColor = Color.rgb(86, 204, 194);
        secondaryAccentColor = Color.rgb(255, 240, 170);

        dialogTopBg = R.drawable.cus_dlg_top_bg_pink;
        // Uses themeColor directly, which has the same value panelColor holds.
        headerColor = themeColor;

        accentColor = Color.rgb(89, 186, 155);

        addRecordIcon = R.drawable.home_add_record_tiffiny;

        buttonBackground = R.drawable.gradient_button_bg_pink;
        // Built from accentTextColor, so it follows that assignment.
        buttonDrawable = ShapeUtil.createRoundedShape(Color.TRANSPARENT, accentTextColor, 5);
        highlightColor = accentTextColor;
    }
}
