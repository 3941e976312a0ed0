/*
 * Gson target for a response whose list key holds DataCycle entries; the list starts empty.
 */
package app.model.response;

import valneria.model.DataCycle;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class CycleListResponse {

    @SerializedName("list")
    public ArrayList<DataCycle> list = new ArrayList<>();
}
