/*
 * Reads the predictions array of an autocomplete JSON reply and copies two string fields of each
 * entry into its own HashMap, keeping the order of the reply.
 */
package com.melratro.smartriders.c;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns a Places autocomplete reply into one map per prediction, with its "description" and
 * "place_id".
 */
public class PlacePredictionParser {

    /**
     * Throws JSONException when "predictions" is absent, or when any prediction lacks description
     * or place_id, so one bad entry fails the whole list instead of being skipped. An empty array
     * gives an empty list.
     */
    public List<HashMap<String, String>> fetchPredictions(JSONObject json, Context context) throws JSONException {
        JSONArray predictions = json.getJSONArray("predictions");
        List<HashMap<String, String>> places = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < predictions.length(); i++) {
            JSONObject prediction = predictions.getJSONObject(i);
            HashMap<String, String> place = new HashMap<String, String>();
            place.put("description", prediction.getString("description"));
            place.put("place_id", prediction.getString("place_id"));
            places.add(place);
        }
        return places;
    }
}
