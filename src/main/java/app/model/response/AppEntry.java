package app.model.response;

import d.i.e.a.c_2;

/**
 * Every field starts non-null with a default. Counts and points are kept as strings.
 */
public class AppEntry {
    @c_2("unit")
    private String unit = "次";
    @c_2("id")
    private String id = "";
    @c_2("point")
    private String point = "0";
    @c_2("person_use_times")
    private String personUseTimes = "0";
    @c_2("used_times")
    private String usedTimes = "0";
    @c_2("status")
    private String status = "0";
    @c_2("title")
    private String title = "";
    @c_2("app_path")
    private String appPath = "";
    @c_2("commit")
    private String commit = "";
    @c_2("img_dark")
    private String imgDark = "";
    @c_2("img_light")
    private String imgLight = "";
    @c_2("command")
    private String command = "";

    public AppEntry() {

    }

    public String getAppPath() {
        // Maps null to an empty string. The other getters return their field as stored.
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

    public boolean isExhausted() {
        // Exact string comparison, so "3" and "03" do not match. Throws if personUseTimes is null.
        return this.personUseTimes.equals(getUsedTimes());
    }
}
