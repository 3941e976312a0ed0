/*
 * Applies the colors and drawables of the user's chosen theme to views. initTheme must run first:
 * it reads the preference and stores a ThemeBase in the static currentTheme, which every other
 * method reads. applyViewTheme walks a view tree and picks colors from each view's type and string
 * tag. applyIconsAndText is a lighter walk over every view, used for icons and text. getThemeStyle
 * turns the theme's animated flag into the AlertDialog theme that DialogHelper uses.
 */
package app.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.date.BarcodeEncoder;
import com.lib.valneria.R;

public class ThemeUtil {

    /**
     * Null until initTheme runs. applyViewTheme and applyIconsAndText return early while it is
     * null, but the single-view helpers and getThemeStyle dereference it directly.
     */
    public static ThemeBase currentTheme;

    /**
     * The stored value under "keyBG" defaults to "0". "0" to "6" each select a theme, and any
     * other value, such as "9", falls back to the light theme as "0" does. Calling this again
     * replaces the theme, but views already themed keep their old colors until they are themed
     * again.
     */
    public static void initTheme(Context context) {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String theme = sharedPref.getString("keyBG", "0");

        if(theme.equalsIgnoreCase("0")) {
            currentTheme = new ThemeLight(context);
        }
        else if(theme.equalsIgnoreCase("1")) {
            currentTheme = new ThemeDark(context);
        }
        else if(theme.equalsIgnoreCase("2")) {
            currentTheme = new ThemeTiffany(context);
        }
        else if(theme.equalsIgnoreCase("3")) {
            currentTheme = new ThemeSkyBlue(context);
        }
        else if(theme.equalsIgnoreCase("4")) {
            currentTheme = new ThemeBlack(context);
        }
        else if(theme.equalsIgnoreCase("5")) {
            currentTheme = new ThemePink(context);
        }
        else if(theme.equalsIgnoreCase("6")) {
            currentTheme = new ThemeOceanBlue(context);
        }
        else {
            currentTheme = new ThemeLight(context);
        }
    }

    public static ThemeBase getTheme() {
        return currentTheme;
    }

    /**
     * The branches are tested in order because Button and EditText are subclasses of TextView, so
     * they must come before the TextView branch. A tag counts only when it is a String; any other
     * tag object is treated as no tag.
     */
    public static void applyViewTheme(View view) {

        String tag = null;
        if (view.getTag() != null && view.getTag() instanceof String) {
            tag = ((String) view.getTag());
        }

        if(getTheme() == null) {
            return;
        }

        if(view instanceof ViewGroup) {

            // These scrolling containers are skipped whole, including their own tag and every
            // child, so rows inside them are not themed by this walk.
            if (view instanceof ViewPager || view instanceof ListView || view instanceof RecyclerView) {
                return;
            }

            if(tag != null)
            {
                // Container tags only change the background. Some tags are compared ignoring case
                // and others exactly, so "TAG_MAIN_BG" matches while "TAG_BOTTOM_BG" does not. An
                // unlisted or null tag still reaches the child loop.
                if(tag.equalsIgnoreCase("tag_main_bg"))
                {
                    view.setBackgroundColor(getTheme().lightBackground);
                }
                else if(tag.equalsIgnoreCase("tag_sub_bg"))
                {
                    view.setBackgroundColor(getTheme().backgroundAlt);
                }
                else if(tag.equalsIgnoreCase("tag_navigation_color"))
                {
                    view.setBackgroundColor(getTheme().toolbarColor);
                }
                else if(tag.equalsIgnoreCase("tag_home_bottom_bg"))
                {
                    view.setBackgroundColor(getTheme().panelColor);
                }
                else if(tag.equalsIgnoreCase("tag_home_navigation"))
                {
                    view.setBackgroundColor(getTheme().backgroundColor);
                }
                else if (tag.equals("tag_button_style1")) {

                    view.setBackgroundResource(getTheme().addRecordIcon);
                }
                else if (tag.equals("tag_bottom_bg")) {
                    view.setBackgroundColor(getTheme().dividerColor);
                }
                else if(tag.equals("tag_edittext_normal"))
                {
                    // An animated theme gets the light keypad background; the same rule is used in
                    // the EditText branch and in applyEditTextTheme.
                    if(getTheme().animated)
                    {
                        view.setBackgroundResource(R.drawable.keypad_edit);
                    }
                    else
                    {
                        view.setBackgroundResource(R.drawable.keypad_edit_dark);
                    }
                }
                else if (tag.equals("tag_no_change")) {
                    // Returning before the child loop leaves this container's whole subtree with
                    // its current colors.
                    return;
                }
            }

            ViewGroup v = (ViewGroup)view;

            // Each child is themed by the same rules, so a nested tree is covered depth-first.
            for (int i = 0; i < v.getChildCount(); i++)
            {
                applyViewTheme(v.getChildAt(i));
            }

        } else if (view instanceof Button) {

            Button b = (Button)view;

            // Untagged buttons keep their layout colors.
            if(tag == null)
            {
                return;
            }

            if(tag.equalsIgnoreCase("tag_btn_normal"))
            {
                b.setTextColor(getTheme().textColor);
            }
            else if (tag.equals("tag_button_image")) {
                tintButton(b);
            }
            else if(tag.equals("tag_btn_gradient1")) {
                b.setTextColor(Color.WHITE);
                b.setBackgroundResource(getTheme().buttonBackground);
            }
            else if(tag.equals("tag_btn_gradient2")) {
                b.setTextColor(getTheme().highlightColor);
                // Below API 16 the older setBackgroundDrawable is needed, because setBackground
                // was added in that level.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    b.setBackgroundDrawable(getTheme().buttonDrawable);
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    b.setBackground(getTheme().buttonDrawable);
                } else {
                    b.setBackground(getTheme().buttonDrawable);
                }
            }
        } else if (view instanceof EditText) {

            EditText e = (EditText)view;

            // Untagged EditTexts still get the theme's text and hint colors, while any tag other
            // than tag_edittext_normal leaves them unchanged.
            if(tag == null)
            {
                e.setTextColor(getTheme().textColor);
                e.setHintTextColor(getTheme().secondaryTextColor);
            }
            else if(tag.equals("tag_edittext_normal"))
            {
                e.setTextColor(getTheme().textColor);
                e.setHintTextColor(getTheme().secondaryTextColor);

                // animated selects the light keypad background, otherwise the dark one. This
                // matches the container branch and applyEditTextTheme.
                if(getTheme().animated)
                {
                    e.setBackgroundResource(R.drawable.keypad_edit);
                }
                else
                {
                    e.setBackgroundResource(R.drawable.keypad_edit_dark);
                }
            }

        } else if (view instanceof TextView) {

            TextView t = (TextView)view;

            // Untagged TextViews get the default text color, and an unknown tag leaves the color
            // unchanged.
            if(tag == null)
            {
                t.setTextColor(getTheme().textColor);
            }
            else if (tag.equals("tag_navigation_tint")) {

                t.setTextColor(getTheme().disabledTextColor);
            }
            else if(tag.equalsIgnoreCase("tag_money_out"))
            {
                t.setTextColor(getTheme().errorColor);
            }
            else if(tag.equalsIgnoreCase("tag_money_in"))
            {
                t.setTextColor(getTheme().linkColor);
            }
            else if(tag.equalsIgnoreCase("tag_list_main"))
            {
                t.setTextColor(getTheme().primaryTextColor);
            }
            else if(tag.equalsIgnoreCase("tag_list_hint"))
            {
                t.setTextColor(getTheme().secondaryTextColor);
            }
            else if(tag.equals("tag_focus_text")){
                t.setTextColor(getTheme().titleColor);
            }
            else if(tag.equals("tag_home_top_group_color")){
                t.setTextColor(getTheme().hintTextColor);
            }

        } else if (view instanceof ImageView) {

            // Only the two icon tags tint images; untagged or other-tagged images keep their
            // drawables.
            if(tag == null)
            {
                return;
            }

            if(tag.equals("tag_image_icon"))
            {
                tintImage((ImageView)view);
            }
            else if(tag.equals("tag_image_focus_icon")) {
                ImageView i = (ImageView) view;
                i.setImageDrawable(BarcodeEncoder.tintDrawable(i.getDrawable(), getTheme().highlightColor));
            }

        } else {

            // Any other plain view changes only when tagged tag_line_color.
            if(tag == null)
            {
                return;
            }

            if(tag.equals("tag_line_color"))
            {
                view.setBackgroundColor(getTheme().borderColor);
            }
        }
    }

    /**
     * Reports animated of the current theme. With no theme yet it reports light, matching the
     * "0" default in initTheme.
     */
    public static boolean isLightTheme() {
        if(currentTheme != null) {
            return currentTheme.animated;
        } else {
            return true;
        }
    }

    /**
     * Unlike applyViewTheme, this recurses into every ViewGroup, lists included, and ignores
     * container tags. Every tag must be a String or null, because it is cast without a check.
     */
    public static void applyIconsAndText(View view) {

        String tag = null;
        if (view.getTag() != null) {
            tag = ((String) view.getTag());
        }

        if (getTheme() == null) {
            return;
        }

        if (view instanceof ViewGroup)
        {
            ViewGroup v = (ViewGroup) view;

            for (int i = 0; i < v.getChildCount(); i++)
            {
                applyIconsAndText(v.getChildAt(i));
            }

        }
        else if (view instanceof Button)
        {
            Button b = (Button)view;

            // Every Button gets whiteColor, whatever its tag.
            b.setTextColor(getTheme().whiteColor);
        }
        else if(view instanceof TextView)
        {
            TextView t = (TextView) view;

            applyTextTagColor(t);
        }
        else if (view instanceof ImageView)
        {
            if (tag == null)
            {
                return;
            }

            if (tag.equals("tag_image_icon"))
            {
                tintImage((ImageView) view);
            }
        }
    }

    /**
     * Handles only the four list and money tags. A null theme, a null tag or any other tag leaves
     * the color unchanged, and a non-String tag fails the cast.
     */
    public static void applyTextTagColor(TextView t) {

        String tag = (String) t.getTag();

        if(tag != null && currentTheme != null)
        {
            if (tag.equalsIgnoreCase("tag_list_main"))
            {
                t.setTextColor(currentTheme.primaryTextColor);
            }
            else if(tag.equalsIgnoreCase("tag_list_hint"))
            {
                t.setTextColor(currentTheme.secondaryTextColor);
            }
            else if(tag.equalsIgnoreCase("tag_money_out"))
            {
                t.setTextColor(currentTheme.errorColor);
            }
            else if(tag.equalsIgnoreCase("tag_money_in"))
            {
                t.setTextColor(currentTheme.linkColor);
            }
        }
    }

    /**
     * Tints the button's current background with accentTextColor, so the button needs a background
     * drawable and initTheme must have run.
     */
    public static void tintButton(Button target) {
        target.setBackground(BarcodeEncoder.tintDrawable(target.getBackground(), getTheme().accentTextColor));
    }

    /**
     * Replaces the image with a copy tinted in primaryTextColor; the image needs a drawable and
     * initTheme must have run.
     */
    public static void tintImage(ImageView target)
    {
        target.setImageDrawable(BarcodeEncoder.tintDrawable(target.getDrawable(), getTheme().primaryTextColor));
    }

    /**
     * Gives a single EditText the same colors and keypad background as the tag_edittext_normal
     * branch, plus fixed padding; initTheme must have run.
     */
    public static void applyEditTextTheme(EditText e) {
        e.setTextColor(getTheme().textColor);
        e.setHintTextColor(getTheme().secondaryTextColor);

        if(getTheme().animated)
        {
            e.setBackgroundResource(R.drawable.keypad_edit);
        }
        else
        {
            e.setBackgroundResource(R.drawable.keypad_edit_dark);
        }

        // Padding is set after the background because setBackgroundResource can replace padding
        // with the drawable's own padding; the values are in pixels.
        e.setPadding(30, 20, 30, 20);
    }

    /**
     * Uses linkColor for incoming amounts, as the tag_money_in tag does; initTheme must have run.
     */
    public static void applyMoneyInColor(TextView t) {
        t.setTextColor(getTheme().linkColor);
    }

    /**
     * Uses errorColor for outgoing amounts, as the tag_money_out tag does; initTheme must have
     * run.
     */
    public static void applyMoneyOutColor(TextView t) {
        t.setTextColor(getTheme().errorColor);
    }

    // AlertDialog theme: 5 = device default light, 4 = device default dark
    public static int getThemeStyle() {
        // Requires a current theme: an animated theme gives 5 and any other gives 4, which
        // DialogHelper.isDarkTheme treats as dark.
        if (ThemeUtil.getTheme().animated) {
            return 5;
        } else {
            return 4;
        }
    }
}
