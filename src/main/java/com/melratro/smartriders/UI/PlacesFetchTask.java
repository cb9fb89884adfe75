package com.melratro.smartriders.UI;

import android.os.AsyncTask;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * First stage of address autocomplete. It downloads Places predictions in the background, then
 * hands the body to PlacesParseTask.
 */
class PlacesFetchTask extends AsyncTask<String, Integer, String> {

        final AutoCompleteAddress address;

        PlacesFetchTask(AutoCompleteAddress address){
            super();
            this.address=address;
        }

        protected String fetchPlaces(String ... input) {

            // Building the url to the web service
            String input_str = "";
            try {

                // Only the first argument is used, URL-encoded as UTF-8. If encoding fails, the
                // input parameter is left out.
                input_str = "input=" + URLEncoder.encode(input[0], "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
          }
            String parameters = input_str + "&types=geocode&sensor=false&key=YOUR_GOOGLE_PLACES_API_KEY";

            // Building the complete url string
            String url = "https://maps.googleapis.com/maps/api/place/autocomplete/json?"+parameters;
            // If the download throws, the error is only logged and this empty body goes to the
            // parser. The parser then yields null, so the list is left unchanged.
            String data = "";

            try{
                // Fetching the data from the web service
                data = address.downloadText(url);

            }catch(Exception e){
                Log.d("Background Task",e.toString());
            }
            return data;

        }

        protected void startParsing(String result) {
            super.onPostExecute(result);

            // An AsyncTask can run only once, so each fetch result gets a new parse task.
            address.placesParseTask = new PlacesParseTask(address);
            // Start parsing the Google places in JSON format
            address. placesParseTask.execute(result);
        }

        // Perform operation on background thread
        @Override
        protected String doInBackground(String... params) {
            return fetchPlaces(params);
        }

        // Perform operation on main thread
        @Override
        protected void onPostExecute(String params){
            startParsing(params);
        }

    }
