/*
 * Parses a places autocomplete JSON reply off the main thread and then fills the address screen's
 * suggestion list. doInBackground hands the raw text to PlacePredictionParser. onPostExecute, on
 * the main thread, stores the resulting rows in address.places and binds them to placesListView.
 */
package com.melratro.smartriders.UI;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.SimpleAdapter;

import com.melratro.smartriders.R;
import com.melratro.smartriders.c.PlacePredictionParser;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

class PlacesParseTask extends AsyncTask<String, Integer, List<HashMap<String,String>>> {

        final AutoCompleteAddress address;

        PlacesParseTask(AutoCompleteAddress address)
        {
            this.address = address;
        }

        /**
         * Holds the last JSON object this task parsed.
         */
        JSONObject json;

        protected List<HashMap<String,String>> parsePlaces(String ... jsonData) {

            List<HashMap<String, String>> places = null;
            PlacePredictionParser parser = new PlacePredictionParser();

            try {

                // Only the first argument is parsed, so execute must receive the downloaded text
                // as params[0].
                json = new JSONObject(jsonData[0]);
                places = parser.fetchPredictions(json, address.getApplicationContext());

            } catch (Exception e) {
                // Any parse or prediction failure is only logged and leaves places null.
                Log.d("Exception", e.toString());
            }
            return places;
        }

        protected void showPlaces(List<HashMap<String,String>> places) {

            // A null result leaves address.places and the list view's current adapter untouched.
            if (places != null) {
                address.places = places;

                // Key of the data to display
                final String [] from = new String[] {"description"};

                // Destination of data
                final int[] to = new int[] {R.id.txt};

                // Creating a SimpleAdapter for the suggestions
                SimpleAdapter widgetAdapter = new SimpleAdapter(address.getBaseContext(), places, R.layout.listview_item, from, to);

                // Setting the adapter
                address.placesListView.setAdapter(widgetAdapter);
            }
        }

        // Perform operation on background thread
        @Override
        protected List<HashMap<String, String>> doInBackground(String... params) {
            return parsePlaces(params);
        }

        // Perform operation on main thread
        @Override
        protected void onPostExecute(List<HashMap<String, String>> params){
            showPlaces(params);
        }

    }
