/*
 * Gson target carrying a serial id and its end_at value, both kept as raw strings.
 */
package app.model.response;

import com.google.gson.annotations.SerializedName;

public class SerialInfo {
    @SerializedName("serial_id")
    public String serialId;
    @SerializedName("end_at")
    public String endAt;
}
