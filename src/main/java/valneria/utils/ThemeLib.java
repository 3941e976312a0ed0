/*
 * Maps a stored theme choice to Android resource ids for each themed part of the UI. The
 * constructor reads the string saved under "keyBG" in the default shared preferences into
 * bgSetting. getModeResource then switches on the requested element and compares that string
 * against fixed values to pick a drawable or color id. getBgIndex turns the same string into an
 * int. The preference is read only in the constructor, so a later change is seen only by a new
 * instance or by assigning the public bgSetting.
 */
package valneria.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lib.valneria.R;

import app.date.PrefsHelper;

public class ThemeLib
{
    /**
     * Themed UI elements; each constant has its own returning case in getModeResource, and passing
     * null to that switch throws NullPointerException.
     */
    public static enum EBgMode
    {
        BG, ListBG, HeaderBG, BtnBG, BtnTextColor, BottomBtnBG, BtnBackColor, BtnExpense, DlgTopBG, TextColor;
        private EBgMode()
        {

        }
    }

    /**
     * Raw theme choice as text. BG and BottomBtnBG have branches for "0" to "11", the other
     * elements for fewer values, and every element has a fallback for anything else.
     */
    public String bgSetting = "0";

    /**
     * The Context is used only to reach the default preferences; when the key is absent getString
     * returns the "0" default.
     */
    public ThemeLib(Context appCtx)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appCtx);
        bgSetting = prefs.getString("keyBG", "0");
    }

    /**
     * Returns a color id for BtnTextColor, BtnBackColor and TextColor and a drawable id for every
     * other element, so callers must use the matching resource call. Values are compared without
     * trimming, so " 1" falls to the fallback. For example, with bgSetting "5", BG gives picbg2,
     * but BtnBG lists only "0" to "2" and so gives its fallback cus_bg1.
     */
    public int getModeResource(EBgMode mode)
    {
        switch (mode)
        {
            case BG:
                // Unrecognised values, including numbers above "11", fall back to the same
                // drawable as "0".
                if (bgSetting.equalsIgnoreCase("0"))
                    return R.drawable.cus_bg1;
                else if (bgSetting.equalsIgnoreCase("1"))
                    return R.drawable.cus_bg2;
                else if (bgSetting.equalsIgnoreCase("2"))
                    return R.drawable.cus_bg3;
                else if (bgSetting.equalsIgnoreCase("3"))
                    return R.drawable.picbg;
                else if (bgSetting.equalsIgnoreCase("4"))
                    return R.drawable.picbg1;
                else if (bgSetting.equalsIgnoreCase("5"))
                    return R.drawable.picbg2;
                else if (bgSetting.equalsIgnoreCase("6"))
                    return R.drawable.picbg3;
                else if (bgSetting.equalsIgnoreCase("7"))
                    return R.drawable.picbg5;
                else if (bgSetting.equalsIgnoreCase("8"))
                    return R.drawable.picbg6;
                else if (bgSetting.equalsIgnoreCase("9"))
                    return R.drawable.picbg7;
                else if (bgSetting.equalsIgnoreCase("10"))
                    return R.drawable.picbg8;
                else if (bgSetting.equalsIgnoreCase("11"))
                    return R.drawable.picbg10;
                else
                    return R.drawable.cus_bg1;
            // Every branch returns trans, so the list background is the same for all choices.
            case ListBG:
                if (bgSetting.equalsIgnoreCase("0"))
                    return R.drawable.trans;
                else if (bgSetting.equalsIgnoreCase("1"))
                    return R.drawable.trans;
                else if (bgSetting.equalsIgnoreCase("2"))
                    return R.drawable.trans;
                else
                    return R.drawable.trans;
            // Only "0" gives black button text; every other value, recognised or not, gives white.
            case BtnTextColor:
                if (bgSetting.equalsIgnoreCase("0"))
                    return R.color.black;
                else if (bgSetting.equalsIgnoreCase("1"))
                    return R.color.white;
                else if (bgSetting.equalsIgnoreCase("2"))
                    return R.color.white;
                else
                    return R.color.white;
            case BtnBG:
                if (bgSetting.equalsIgnoreCase("0"))
                    return R.drawable.cus_bg1;
                else if (bgSetting.equalsIgnoreCase("1"))
                    return R.drawable.cus_bg2;
                else if (bgSetting.equalsIgnoreCase("2"))
                    return R.drawable.cus_bg3;
                else
                    return R.drawable.cus_bg1;
            // Each value from "0" to "11" maps to the drawable numbered one higher, e.g. "4" gives
            // bottom_btn_bg5; anything else gives bottom_btn_bg1.
            case BottomBtnBG:
                if (bgSetting.equalsIgnoreCase("0"))
                    return R.drawable.bottom_btn_bg1;
                else if (bgSetting.equalsIgnoreCase("1"))
                    return R.drawable.bottom_btn_bg2;
                else if (bgSetting.equalsIgnoreCase("2"))
                    return R.drawable.bottom_btn_bg3;
                else if (bgSetting.equalsIgnoreCase("3"))
                    return R.drawable.bottom_btn_bg4;
                else if (bgSetting.equalsIgnoreCase("4"))
                    return R.drawable.bottom_btn_bg5;
                else if (bgSetting.equalsIgnoreCase("5"))
                    return R.drawable.bottom_btn_bg6;
                else if (bgSetting.equalsIgnoreCase("6"))
                    return R.drawable.bottom_btn_bg7;
                else if (bgSetting.equalsIgnoreCase("7"))
                    return R.drawable.bottom_btn_bg8;
                else if (bgSetting.equalsIgnoreCase("8"))
                    return R.drawable.bottom_btn_bg9;
                else if (bgSetting.equalsIgnoreCase("9"))
                    return R.drawable.bottom_btn_bg10;
                else if (bgSetting.equalsIgnoreCase("10"))
                    return R.drawable.bottom_btn_bg11;
                else if (bgSetting.equalsIgnoreCase("11"))
                    return R.drawable.bottom_btn_bg12;
                else
                    return R.drawable.bottom_btn_bg1;
            // Only "1" and "2" get their own header; "0", "3", "4" and all other values share
            // header_bg1.
            case HeaderBG:
                if (bgSetting.equalsIgnoreCase("0"))
                    return R.drawable.header_bg1;
                else if (bgSetting.equalsIgnoreCase("1"))
                    return R.drawable.header_bg2;
                else if (bgSetting.equalsIgnoreCase("2"))
                    return R.drawable.header_bg3;
                else if (bgSetting.equalsIgnoreCase("3"))
                    return R.drawable.header_bg1;
                else if (bgSetting.equalsIgnoreCase("4"))
                    return R.drawable.header_bg1;
                else
                    return R.drawable.header_bg1;
            case BtnBackColor:
                if (bgSetting.equalsIgnoreCase("0"))
                    return R.color.text_ios_style;
                else if (bgSetting.equalsIgnoreCase("1"))
                    return R.color.text_ios_style2;
                else if (bgSetting.equalsIgnoreCase("2"))
                    return R.color.text_ios_style3;
                else
                    return R.color.text_ios_style;
            // Only "2" selects the pink keypad drawable; all other values give the blue one.
            case BtnExpense:
                if (bgSetting.equalsIgnoreCase("0"))
                    return R.drawable.keypad_blue_money;
                else if (bgSetting.equalsIgnoreCase("1"))
                    return R.drawable.keypad_blue_money;
                else if (bgSetting.equalsIgnoreCase("2"))
                    return R.drawable.keypad_pink_money;
                else
                    return R.drawable.keypad_blue_money;

            // Only "2" selects cus_dlg_top_bg2; every other value gives cus_dlg_top_bg.
            case DlgTopBG:
                if (bgSetting.equalsIgnoreCase("0"))
                    return R.drawable.cus_dlg_top_bg;
                else if (bgSetting.equalsIgnoreCase("1"))
                    return R.drawable.cus_dlg_top_bg;
                else if (bgSetting.equalsIgnoreCase("2"))
                    return R.drawable.cus_dlg_top_bg2;
                else
                    return R.drawable.cus_dlg_top_bg;

            // Unlike the other elements, unrecognised values get a different result from "0": "0"
            // to "2" give black text, anything else gives white.
            case TextColor:
                if (bgSetting.equalsIgnoreCase("0"))
                    return R.color.black;
                else if (bgSetting.equalsIgnoreCase("1"))
                    return R.color.black;
                else if (bgSetting.equalsIgnoreCase("2"))
                    return R.color.black;
                else
                    return R.color.white;
        }
        // Reached only if no case matches; since every constant has a returning case, this only
        // satisfies the compiler.
        return 0;
    }

    /**
     * Numeric form of the choice. An empty value, as judged by PrefsHelper.isBlank, or a
     * non-numeric one gives 0. For example "7" gives 7 and "abc" gives 0.
     */
    public int getBgIndex()
    {
        String str = bgSetting;
        boolean bEmpty = PrefsHelper.isBlank(str);
        if (bEmpty)
        {
            return 0;
        }
        else
        {
            try
            {
                // Parses a signed decimal, so "-3" gives -3 and "12" gives 12 even though
                // getModeResource has no branch for 12; a parse failure is caught and ends at the
                // return of 0 below.
                return Integer.valueOf(str);
            }
            catch (Exception ex)
            {

            }
            return 0;
        }
    }

}
