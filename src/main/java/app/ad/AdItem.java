/*
 * Holds one ad as parsed by Gson from JSON, with the server's snake_case keys mapped onto fields
 * by the annotations, plus a local shown flag. The ad cache classes parse incoming JSON into it,
 * compare it with the stored copy through isSameContent to decide whether to carry shown over, and
 * write it back as JSON.
 */
package app.ad;

import com.google.gson.annotations.SerializedName;

public class AdItem {

    @SerializedName("title")
    public String title;
    @SerializedName("message")
    public String message;
    @SerializedName("btn_title")
    public String btnTitle;
    @SerializedName("web_url")
    public String webUrl;
    @SerializedName("web_title")
    public String webTitle;
    @SerializedName("light_img_url")
    public String lightImgUrl;
    @SerializedName("dark_img_url")
    public String darkImgUrl;
    /**
     * The integer flags, this one included, are read through boolean getters that treat any
     * non-zero value as true, so 0 means off and both 1 and 2 mean on; a key absent from the JSON
     * leaves the int at 0.
     */
    @SerializedName("is_need_login")
    public int needLogin;
    @SerializedName("msg_login")
    public String msgLogin;
    @SerializedName("disappear_time")
    public int disappearTime;
    @SerializedName("is_hide_after_click")
    public int hideAfterClick;
    @SerializedName("is_show_on_vip")
    public int showOnVip;

    /**
     * Not annotated, so Gson maps it under its own name; the caches set it and store it with the
     * rest of the ad, so it survives a save and reload.
     */
    public boolean shown = false;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getBtnTitle() {
        return btnTitle;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public String getLightImgUrl() {
        return lightImgUrl;
    }

    public String getDarkImgUrl() {
        return darkImgUrl;
    }

    public String getMsgLogin() {
        return msgLogin;
    }

    public int getDisappearTime() {
        return disappearTime;
    }

    public boolean isHideAfterClick() {
        return hideAfterClick != 0;
    }

    public boolean isShowOnVip() {
        return showOnVip != 0;
    }

    public boolean isNeedLogin() {
        return needLogin != 0;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /**
     * Compares every field except shown, so an ad whose shown state changed still matches a fresh
     * copy of itself. Strings compare ignoring case, so "Sale" equals "SALE". Flags compare as
     * booleans, so needLogin 1 and 2 count as equal. A missing string matches only another missing
     * one.
     */
    public boolean isSameContent(AdItem other) {
        if (!sameText(this.getTitle(), other.getTitle())) {
            return false;
        }

        if (!sameText(this.getMessage(), other.getMessage())) {
            return false;
        }

        if (!sameText(this.getBtnTitle(), other.getBtnTitle())) {
            return false;
        }

        if (!sameText(this.getWebUrl(), other.getWebUrl())) {
            return false;
        }

        if (!sameText(this.getLightImgUrl(), other.getLightImgUrl())) {
            return false;
        }

        if (!sameText(this.getDarkImgUrl(), other.getDarkImgUrl())) {
            return false;
        }

        if (!sameText(this.getMsgLogin(), other.getMsgLogin())) {
            return false;
        }

        if (!sameText(this.getWebTitle(), other.getWebTitle())) {
            return false;
        }

        // disappearTime is compared as the raw int, unlike the flags below, so 0 and 5 differ even
        // though both are non-zero-agnostic values.
        if (this.getDisappearTime() != other.getDisappearTime()) {
            return false;
        }

        if (this.isHideAfterClick() != other.isHideAfterClick()) {
            return false;
        }

        if (this.isNeedLogin() != other.isNeedLogin()) {
            return false;
        }

        if (this.isShowOnVip() != other.isShowOnVip()) {
            return false;
        }

        return true;
    }

    /**
     * Null-aware, case-insensitive equality: (null, null) gives true, (null, "a") and ("a", null)
     * give false, and ("Ad", "aD") gives true; a null first argument is checked before any method
     * is called on it.
     */
    public static boolean sameText(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
