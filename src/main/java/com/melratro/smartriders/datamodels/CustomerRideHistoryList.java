/*
 * Turns the raw ride history reply into a list of CustomerRideHistoryData, returning an empty list
 * instead of null when the text is not valid JSON.
 */
package com.melratro.smartriders.datamodels;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerRideHistoryList implements Serializable {


    public ArrayList<CustomerRideHistoryData> getList() {
        return list;
    }

    public void setList(ArrayList<CustomerRideHistoryData> list) {
        this.list = list;
    }

    @SerializedName("history")
    private ArrayList<CustomerRideHistoryData> list;

    public static CustomerRideHistoryList getCustomerRideHistoryList(String data) {
        CustomerRideHistoryList rideHistoryList;
        try {
            // Validates the JSON before parsing; throws on malformed input
            JSONObject jsonObject = new JSONObject(data);
            Gson mGson = new Gson();
            // Gson reads the whole reply, taking the list from its top-level "history" key; if
            // that key is missing, the list stays null even though parsing succeeded.
            rideHistoryList = mGson.fromJson(data,CustomerRideHistoryList.class);
        } catch (JSONException e) {
            // Only a JSONException leads here; the caller then gets an instance holding an empty,
            // non-null list.
            ArrayList<CustomerRideHistoryData> rideHistoryArrayList = new ArrayList<>();
            rideHistoryList = new CustomerRideHistoryList();
            rideHistoryList.setList(rideHistoryArrayList);
        }

        return rideHistoryList;
    }
}
