/*
 * Wraps the history array of a ride history response and builds it from raw JSON text with Gson,
 * falling back to an empty list when the text is not valid JSON.
 */
package com.melratro.smartriders.datamodels;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverRideHistoryList implements Serializable {

    @SerializedName("history")
    private ArrayList<DriverRideHistoryData> list;

    public ArrayList<DriverRideHistoryData> getList() {
        return list;
    }

    public void setList(ArrayList<DriverRideHistoryData> list) {
        this.list = list;
    }

    public static DriverRideHistoryList getDriverRideHistoryList(String message)
    {
        DriverRideHistoryList rideHistoryList = null;
        try {
            // Building a JSONObject first acts as a syntax check: malformed text throws
            // JSONException before Gson runs.
            JSONObject jso = new JSONObject(message);
            Gson gson = new Gson();
            rideHistoryList = gson.fromJson(message, DriverRideHistoryList.class);
        } catch (JSONException ex) {
            // On malformed input, such as the text oops, callers still get an object whose list
            // has size 0. A valid object without a history key, such as {}, instead leaves the
            // list null.
            ArrayList<DriverRideHistoryData> rideHistoryArrayList = new ArrayList<>();
            rideHistoryList = new DriverRideHistoryList();
            rideHistoryList.setList(rideHistoryArrayList);
        }

        return rideHistoryList;

    }
}
