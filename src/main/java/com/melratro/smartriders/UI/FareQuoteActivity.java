/*
 * Shows a fare estimate for a trip between two addresses. onCreate binds the views, registers
 * click listeners that each receive this activity, and fills the start and end fields from the
 * SOURCE_LOCATION and DESTINATION_LOCATION extras. Addresses picked elsewhere come back through
 * onActivityResult under request codes 106 and 107 and overwrite both the stored location strings
 * and the fields. calculateFare shows a progress dialog and posts a FareQuoteRequest, handing that
 * same dialog to both its success and error listeners. showFareQuote writes a response's distance,
 * time and cost into three text views.
 */
package com.melratro.smartriders.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.melratro.smartriders.R;
import com.melratro.smartriders.api.RequestManager;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.datamodels.AvailableDriver;

public class FareQuoteActivity extends AppCompatActivity {
    private AutoCompleteTextView startAddressField;
    private AutoCompleteTextView endAddressField;
    private Button calculateButton;
    private TextView costView;
    private TextView distanceView;
    private TextView timeView;
    String sourceLocation;
    String destinationLocation;
    AvailableDriver availableDriver;

    /**
     * Must run after bindViews, because it writes into startAddressField and endAddressField,
     * which are null until then.
     */
    private void loadLocationsFromIntent() {
        sourceLocation = getIntent().getStringExtra("SOURCE_LOCATION");
        destinationLocation = getIntent().getStringExtra("DESTINATION_LOCATION");
        this.startAddressField.setText(this.sourceLocation);
        this.endAddressField.setText(this.destinationLocation);
    }

    private void bindViews() {
        startAddressField = (AutoCompleteTextView) this.findViewById(R.id.start_address);
        endAddressField = (AutoCompleteTextView) this.findViewById(R.id.end_address);
        calculateButton = (Button) this.findViewById(R.id.calculate_btn);
        costView = (TextView) this.findViewById(R.id.textViewCost);
        distanceView = (TextView) this.findViewById(R.id.textViewDistance);
        timeView = (TextView) this.findViewById(R.id.textViewTime);

        // Each listener gets this activity, so it works on this instance's fields and methods
        // rather than on copies.
        startAddressField.setOnClickListener(new FareQuotePickupClickListener(this));

        endAddressField.setOnClickListener(new FareQuoteDestinationClickListener(this));

        calculateButton.setOnClickListener(new FareQuoteSubmitClickListener(this));

    }

    final void calculateFare() {
        // The dialog is shown before the request exists and is shared by both listeners.
        final SweetAlertDialog dialog = AppUtils.showProgressDialog(FareQuoteActivity.this, "Calculating fare..");
        FareQuoteRequest request = new FareQuoteRequest(this, Request.Method.POST, "http://service.example/services/location.asmx/farecalculate", new FareQuoteSuccessListener(this, dialog), new FareQuoteErrorListener(this, dialog));
        // When sendRequest returns false, the dialog is closed here so it does not stay on screen.
        if (!RequestManager.getInstance().sendRequest(request, this)) {
            dialog.dismiss();
        }
    }

    /**
     * Public, and nothing in this class calls it. Labels are built by concatenation; a cost of 250
     * shows as "Estimated Cost: Rs 250".
     */
    public void showFareQuote(FareQuoteResponse fareQuoteResponse) {
        distanceView.setText("Distance: " + fareQuoteResponse.getDistance());
        timeView.setText("Estimated Time: " + fareQuoteResponse.getEstimatedTime());
        costView.setText("Estimated Cost: Rs " + String.valueOf(fareQuoteResponse.getEstimatedCost()));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Keeps the soft keyboard hidden when returning from the address picker.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // A result without a data intent is ignored entirely, including the super call.
        if (data != null) {
            switch (requestCode) {
                // Both codes read the same "SelectAddress" extra; 106 updates the start side and
                // 107 the end side, and any other code only reaches super.
                case 106:
                    sourceLocation = data.getStringExtra("SelectAddress");
                    this.startAddressField.setText(sourceLocation);
                    break;
                case 107:
                    destinationLocation = data.getStringExtra("SelectAddress");
                    this.endAddressField.setText(destinationLocation);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fare_quote_click);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getSerializableExtra returns null when the extra is absent, so availableDriver can be
        // null.
        availableDriver = (AvailableDriver) getIntent().getSerializableExtra("AVAILABLE_DRIVER");

        // bindViews must come first, since loadLocationsFromIntent writes into the views it finds.
        bindViews();
        loadLocationsFromIntent();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
