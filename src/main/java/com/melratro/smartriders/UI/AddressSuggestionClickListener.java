/*
 * When a suggestion is picked, a background thread looks up the place's coordinates with a Places
 * details call. It posts the result to an AddressResultHandler as a message with what=1 and a
 * bundle holding address, lat and lng.
 */
package com.melratro.smartriders.UI;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Looks up the chosen prediction's coordinates with Places details in the background, then
 * returns its description and coordinates through an AddressResultHandler. On failure the
 * address is null, as with the reverse lookup.
 */
class AddressSuggestionClickListener implements AdapterView.OnItemClickListener {
    final AutoCompleteAddress address;

    AddressSuggestionClickListener(AutoCompleteAddress address) {
        this.address = address;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes address.places directly, so that list must be in the same order as the
        // items shown.
        final HashMap<String, String> place = address.places.get(position);
        // Created here on the calling thread, so that thread's looper receives the result that the
        // worker thread sends.
        final AddressResultHandler handler = new AddressResultHandler(address);
        // The network call runs off the UI thread; the worker thread touches the UI only through
        // the handler message.
        new Thread() {
            @Override
            public void run() {
                String description = place.get("description");
                // These stay 0 if the lookup fails.
                double lat = 0, lng = 0;
                try {
                    String url = "https://maps.googleapis.com/maps/api/place/details/json?place_id=" + place.get("place_id")
                            + "&fields=geometry&key=YOUR_GOOGLE_PLACES_API_KEY";
                    JSONObject location = new JSONObject(address.downloadText(url)).getJSONObject("result")
                            .getJSONObject("geometry").getJSONObject("location");
                    lat = location.getDouble("lat");
                    lng = location.getDouble("lng");
                } catch (Exception e) {
                    description = null;
                }
                Message msg = handler.obtainMessage(1);
                Bundle data = new Bundle();
                data.putString("address", description);
                data.putDouble("lat", lat);
                data.putDouble("lng", lng);
                msg.setData(data);
                msg.sendToTarget();
            }
        }.start();
    }
}
