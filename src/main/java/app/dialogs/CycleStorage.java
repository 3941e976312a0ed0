/*
 * Keeps every cycle as one Gson JSON string under the preference key "TempletDatas", parsed into a
 * CycleListResponse whose list holds the cycles. Each method re-reads and re-parses the whole
 * string on every call, with nothing cached between calls. The methods that change cycles rewrite
 * the whole JSON string. Only getCycles sorts the list, using CycleComparator, while the other
 * methods see the stored order. A cycle returned by findCycle or getCycles is a freshly parsed
 * object, so changes to it are stored only once it is passed to saveCycle.
 */
package app.dialogs;

import android.content.Context;

import valneria.model.DataCycle;

import app.date.PrefsHelper;
import app.model.response.CycleListResponse;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Store and read cycle data
 */

public class CycleStorage {
    /**
     * Read cycle data, and return it
     */
    public static ArrayList<DataCycle> getCycles(Context activity) {

        Gson parser = new Gson();
        // The default is an empty string, for which Gson returns null, so the null check below
        // supplies a fresh CycleListResponse.
        String cycleData = PrefsHelper.getString2(activity, "TempletDatas", "");

        try {
            CycleListResponse response = parser.fromJson(cycleData, CycleListResponse.class);
            if (response == null)
                response = new CycleListResponse();
            // Sorts the parsed list in place and returns that same list.
            Collections.sort(response.list, new CycleComparator());
            return response.list;
        } catch (IllegalArgumentException e) {
            CycleListResponse response = new CycleListResponse();
            return response.list;
        }
    }

    /**
     * Delete cycle by id
     *
     * @param cycleId  cycle id
     */
    public boolean deleteCycle(Context activity, int cycleId) {
        Gson parser = new Gson();
        String cycleData = PrefsHelper.getString2(activity, "TempletDatas", "");


        CycleListResponse response;
        try {
            response = parser.fromJson(cycleData, CycleListResponse.class);
            if (response == null)
                response = new CycleListResponse();

            // Removes entries whose ID equals cycleId, then writes the list back even if nothing
            // matched.
            for (int i = 0; i < response.list.size(); i++) {
                if (response.list.get(i).ID == cycleId)
                    response.list.remove(i);
            }

            // Write results
            PrefsHelper.putString(activity, "TempletDatas", parser.toJson(response));
            // The result reports only that reading and writing did not throw, not that a cycle was
            // found.
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Store active cycle
     */
    public boolean saveCycle(Context activity, DataCycle cycle, boolean addNew) {
        Gson parser = new Gson();
        String cycleData = PrefsHelper.getString2(activity, "TempletDatas", "");


        CycleListResponse response;

        // Unlike the other methods, this parse has no try block, so a parse exception reaches the
        // caller.
        response = parser.fromJson(cycleData, CycleListResponse.class);
        if (response == null)
            response = new CycleListResponse();


        // Adding always counts as a change, while replacing counts only when a stored cycle has
        // the same ID; nothing is written and false is returned when no ID matches.
        boolean modified = true;

        if (addNew == false) {
            modified = false;
            // Replace the cycle with the same id in the list
            for (int i = 0; i < response.list.size(); i++) {
                if (response.list.get(i).ID == cycle.ID) {
                    response.list.set(i, cycle);
                    modified = true;
                    break;
                }
            }
        } else {
            // Add as a new cycle
            response.list.add(cycle);
        }
        if (modified) {
            PrefsHelper.putString(activity, "TempletDatas", parser.toJson(response));
        }
        return modified;
    }

    /**
     * Returns the larger of 1 and the highest stored ID, plus one: IDs 3 and 7 give 8, an empty
     * list gives 2, and any exception gives 1.
     */
    public static int nextCycleId(Context activity) {
        // Get new id
        int newId = 0;
        Gson parser = new Gson();
        String cycleData = PrefsHelper.getString2(activity, "TempletDatas", "");

        try {
            CycleListResponse response;
            response = parser.fromJson(cycleData, CycleListResponse.class);
            if (response == null)
                response = new CycleListResponse();
            newId = 1;
            for (DataCycle item : response.list) {
                if (item.ID > newId)
                    newId = item.ID;
            }
            return newId + 1;
        }
        catch (Exception e) {
            return 1;
        }
    }

    /**
     * Find active cycle by ID
     */
    public DataCycle findCycle(Context activity, int cycleId) {

        Gson parser = new Gson();
        String cycleData = PrefsHelper.getString2(activity, "TempletDatas", "");


        CycleListResponse response;
        try {

            response = parser.fromJson(cycleData, CycleListResponse.class);
            if (response == null)
                response = new CycleListResponse();

            // Returns the first cycle with a matching ID, or null when none matches or parsing
            // fails.
            for (DataCycle item : response.list) {
                if (item.ID == cycleId)
                    return item;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
