/*
 * Shows the details of one past ride, which the launching screen passes in as a serialized object
 * under HISTORY_DATA. onCreate sets up the toolbar, looks up every view, then copies the ride's
 * fields into them. The only ways out are the OK button's listener and the toolbar's up arrow.
 */
package com.melratro.smartriders.UI;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import com.melratro.smartriders.R;
import com.melratro.smartriders.datamodels.CustomerRideHistoryData;

public class CustomerRideHistoryDetailsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Read once in onCreate; every TextView's content comes from this object.
     */
    private CustomerRideHistoryData rideHistory;
    private TextView startAddressView;
    private TextView endAddressView;
    private TextView startTimeView;
    private TextView driverNameView;
    private TextView distanceView;
    private TextView durationView;
    private TextView waitTimeView;
    private TextView totalBillView;
    private Button okButton;

    /**
     * Needs bindViews to have run first, because each setText writes into a view field that
     * bindViews assigns. Values are shown as the model returns them, except that the driver name
     * gets a label prefix and the total amount a Rs suffix, so a total of 250 reads 250 Rs.
     */
    private void populateViews() {
        startAddressView.setText(rideHistory.getSource());
        endAddressView.setText(rideHistory.getDestination());
        startTimeView.setText(rideHistory.getStart_journey_time());
        driverNameView.setText("Driver name : " + rideHistory.getDriver_name());
        distanceView.setText(rideHistory.getDistance());
        durationView.setText(rideHistory.getDuration());
        waitTimeView.setText(rideHistory.getWaiting_time());
        totalBillView.setText(rideHistory.getTotal_amount() + " Rs");
        // What the OK button does is handled by RideHistoryCloseListener, which receives this
        // activity.
        okButton.setOnClickListener(new RideHistoryCloseListener(this));
    }

    private void bindViews() {
        startAddressView = (TextView) findViewById(R.id.start_address_tv);
        endAddressView = (TextView) findViewById(R.id.end_address_tv);
        startTimeView = (TextView) findViewById(R.id.start_journey_time);
        driverNameView = (TextView) findViewById(R.id.driver_name_tv);
        distanceView = (TextView) findViewById(R.id.distance_tv);
        durationView = (TextView) findViewById(R.id.duration_tv);
        waitTimeView = (TextView) findViewById(R.id.wait_time_tv);
        totalBillView = (TextView) findViewById(R.id.total_bill_tv);
        okButton = (Button) findViewById(R.id.ok_btn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_ride_history_details);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Ride Details");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rideHistory = (CustomerRideHistoryData) this.getIntent().getSerializableExtra("HISTORY_DATA");
        bindViews();
        populateViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow closes the screen without setting a result.
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
