/*
 * Holds one app entry that Gson builds from JSON, with each field bound to the key in its
 * SerializedName annotation. The field initializers act as defaults when a key is absent. Counts
 * such as point and the use totals stay as strings, and isExhausted compares two of them.
 */
package app.model.response;

import com.google.gson.annotations.SerializedName;

public class AppEntry {
    @SerializedName("unit")
    private String unit = "次";
    @SerializedName("id")
    private String id = "";
    @SerializedName("point")
    private String point = "0";
    @SerializedName("person_use_times")
    private String personUseTimes = "0";
    @SerializedName("used_times")
    private String usedTimes = "0";
    @SerializedName("status")
    private String status = "0";
    @SerializedName("title")
    private String title = "";
    @SerializedName("app_path")
    private String appPath = "";
    @SerializedName("commit")
    private String commit = "";
    @SerializedName("img_dark")
    private String imgDark = "";
    @SerializedName("img_light")
    private String imgLight = "";
    @SerializedName("command")
    private String command = "";

    /**
     * Gson builds the object through this no-arg constructor, so the initializers above still
     * apply to keys missing from the JSON.
     */
    public AppEntry() {

    }

    /**
     * Only this getter turns null into an empty string, which covers an explicit JSON null for
     * app_path.
     */
    public String getAppPath() {
        return appPath == null ? "" : appPath;
    }

    public String getCommit() {
        return commit;
    }

    public String getImgDark() {
        return imgDark;
    }

    public String getImgLight() {
        return imgLight;
    }

    public String getPersonUseTimes() {
        return personUseTimes;
    }

    public String getPoint() {
        return point;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public String getUsedTimes() {
        return usedTimes;
    }

    /**
     * Compares the counts as text, so "3" matches "3" but not "03"; a null personUseTimes throws
     * NullPointerException.
     */
    public boolean isExhausted() {
        return this.personUseTimes.equals(getUsedTimes());
    }
}
