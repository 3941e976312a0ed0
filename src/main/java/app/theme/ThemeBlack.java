/*
 * Variant of ThemeLight that keeps its values but switches to a rgb(50, 50, 50) background,
 * toolbar and panel. It also changes the logo, banner and list background.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;

import com.lib.valneria.R;

public class ThemeBlack extends ThemeLight {
    public final int themeColor2 = Color.rgb(50, 50, 50);

    public ThemeBlack(Context context) {
        super(context);

        listBackground = Color.rgb(245, 245, 245);
        logoImage = R.drawable.img_logo_valneria_dark_theme;
        backgroundColor = themeColor2;
        hintColor = Color.rgb(222, 222, 222);

        bannerImage = R.drawable.home_banner5;
        // headerColor was copied from panelColor inside ThemeLight and is not set again, so it
        // keeps rgb(54, 54, 54).
        toolbarColor =
                panelColor = themeColor2;
    }
}
