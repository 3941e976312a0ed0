/*
 * Theme with pink rgb(252, 107, 153) title, background, panel, toolbar and header. Its teal and
 * cream accents match ThemePink, but ThemeBase's listBackground and borders stay on.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;

import com.lib.valneria.R;

import app.date.ShapeUtil;

public class ThemeTiffany extends ThemeBase {
    public final int themeColor = Color.rgb(252, 107, 153);

    public ThemeTiffany(Context context) {
        super(context);

        titleColor =
                backgroundColor =
                        panelColor =
                                toolbarColor = themeColor;
        hintColor = Color.WHITE;

        logoImage = R.drawable.img_logo_valneria_dark_theme;
        bannerImage = R.drawable.home_banner3;
        todayCalendarIcon = R.drawable.select_today_calendar_tiffiny;

        accentTextColor = Color.rgb(86, 204, 194);
        secondaryAccentColor = Color.rgb(255, 240, 170);

        dialogTopBg = R.drawable.cus_dlg_top_bg_pink;
        // Set from themeColor directly, the same value as panelColor here.
        headerColor = themeColor;

        accentColor = Color.rgb(89, 186, 155);

        addRecordIcon = R.drawable.home_add_record_tiffiny;

        buttonBackground = R.drawable.gradient_button_bg_pink;
        // Built from accentTextColor, which must be assigned first.
        buttonDrawable = ShapeUtil.createRoundedShape(Color.TRANSPARENT, accentTextColor, 5);
        highlightColor = accentTextColor;
    }
}
