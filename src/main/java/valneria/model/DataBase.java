/*
 * ID, Title and Icon with fixed Gson names, shared by the data models and observable for data
 * binding.
 */
package valneria.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataBase extends androidx.databinding.BaseObservable implements Serializable {
    @SerializedName("ID")
    public int ID;

    @SerializedName("Title")
    public String Title;

    @SerializedName("Icon")
    public String Icon;
}
