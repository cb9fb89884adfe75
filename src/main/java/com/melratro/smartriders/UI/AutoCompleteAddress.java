/*
 * Lets the user pick an address for a ride's pickup or destination and returns it to the calling
 * screen as an activity result. onCreate wires the search field, suggestion list, clear button and
 * current-location row to listener objects that each receive this activity, and those listeners
 * can reach its package-private fields and methods. downloadText fetches a URL body as one string.
 * returnSelectedAddress is the one exit that carries an address: it packs the address and its
 * coordinates into the result Intent. The pickupordest extra read at startup decides which result
 * code that exit uses.
 */
package com.melratro.smartriders.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melratro.smartriders.R;
import com.melratro.smartriders.d.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AutoCompleteAddress extends AppCompatActivity {

    EditText searchView;
    ImageView clearSearchButton;
    ListView placesListView;
    PlacesFetchTask placesFetchTask;
    PlacesParseTask placesParseTask;
    /**
     * Suggestion rows, each a string-to-string map; the list is created empty with the activity,
     * so it is never null.
     */
    List<HashMap<String, String>> places = new ArrayList<HashMap<String, String>>();
    TextView currentLocationView;
    /**
     * Copied from the pickupordest extra in onCreate and compared to "Pick" in
     * returnSelectedAddress; it stays null when the launching Intent has no extras.
     */
    String pickupOrDestination;

    /**
     * Reads the whole response body line by line and joins the lines with no separators, so line
     * breaks are dropped. data is assigned only after the loop finishes, so the caller gets either
     * the full body or the empty string. The finally block closes the stream and disconnects
     * whether or not reading failed, and a close that throws is what the throws clause lets out.
     */
    final String downloadText(String url) throws IOException {
        HttpURLConnection c = null;
        String data = "";
        InputStream stream = null;
        try {
            URL u = new URL(url);
            c = (HttpURLConnection) u.openConnection();
            c.connect();
            stream = c.getInputStream();
            BufferedReader bfr = new BufferedReader(new InputStreamReader(stream));
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = bfr.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            bfr.close();
        } catch (Exception e) {
            // on failure whatever was read so far is returned
        } finally {
            if (stream != null) {
                stream.close();
            }
            if (c != null) {
                c.disconnect();
            }
        }
        return data;
    }

    final void returnSelectedAddress(String address, double lat, double lng) {
        // An empty or null address shows an error and leaves the activity open instead of
        // returning.
        if (TextUtils.isEmpty(address)) {
            AppUtils.showMessage(AutoCompleteAddress.this, "Sorry !", "Unable to fetch the address. Please try again...!");
        } else {
            Intent intent = new Intent();
            intent.putExtra("SelectAddress", address);
            intent.putExtra("lat", lat);
            intent.putExtra("lng", lng);
            // The caller tells the two uses apart by result code: 106 for pickup, 101 for anything
            // else.
            if (pickupOrDestination.equals("Pick")) {
                setResult(106, intent);
            } else {
                setResult(101, intent);
            }
            finish();
            // Runs after finish so the slide-down animation applies to this screen's exit.
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autocompleteaddress);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        searchView = (EditText) toolbar.findViewById(R.id.search_view);
        placesListView = (ListView) findViewById(R.id.lv_atv_places);
        currentLocationView = (TextView) findViewById(R.id.current_location);
        if (getIntent().getExtras() != null) {
            pickupOrDestination = getIntent().getExtras().getString("pickupordest");
        }
        searchView.addTextChangedListener(new SearchTextWatcher(this));
        placesListView.setOnItemClickListener(new AddressSuggestionClickListener(this));
        clearSearchButton = (ImageView) findViewById(R.id.search_clear);
        clearSearchButton.setOnClickListener(new AutoCompleteClearListener(this));
        currentLocationView.setOnClickListener(new NearbyAddressClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Result code 102 marks leaving through the toolbar's up arrow without choosing an
            // address.
            setResult(102);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            this.finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        }
        return super.onOptionsItemSelected(item);
    }
}
