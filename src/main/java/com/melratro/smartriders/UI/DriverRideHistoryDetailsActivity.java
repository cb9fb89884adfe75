/*
 * Shows one past ride from the DriverRideHistoryData passed as "HISTORY_DATA". onCreate sets up
 * the toolbar with up navigation, reads the data, binds the views in initViews and then fills them
 * in populateDetails. That order matters, because populateDetails writes through the bound views
 * and reads the data.
 */
package com.melratro.smartriders.UI;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import com.melratro.smartriders.R;
import com.melratro.smartriders.datamodels.DriverRideHistoryData;

public class DriverRideHistoryDetailsActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView startAddressView;
    private TextView endAddressView;
    private TextView startJourneyTimeView;
    private TextView driverNameView;
    private TextView distanceView;
    private TextView durationView;
    private TextView waitTimeView;
    private TextView totalBillView;
    private Button okButton;
    private DriverRideHistoryData rideHistory;

    /**
     * Needs rideHistory to be non-null, so the intent must carry the extra. The total is shown
     * with a " Rs" suffix.
     */
    private void populateDetails(){
            startAddressView.setText(rideHistory.getSource());
             endAddressView.setText(rideHistory.getDestination());
             startJourneyTimeView.setText(rideHistory.getStartjourneytime());
             // The label reads "Customer name : " even though the field is named driverNameView.
             driverNameView.setText("Customer name : "+rideHistory.getCustomer_name());
             distanceView.setText(rideHistory.getDistance());
             durationView.setText(rideHistory.getDuration());
             totalBillView.setText(rideHistory.getTotalamount()+" Rs");
        // The OK button closes the screen through RideDetailsCloseListener.
        okButton.setOnClickListener(new RideDetailsCloseListener(this));
    }

    private void initViews(){
        startAddressView=(TextView)findViewById(R.id.start_address_tv);
        endAddressView=(TextView)findViewById(R.id.end_address_tv);
        startJourneyTimeView=(TextView) findViewById(R.id
                .start_journey_time);
        driverNameView=(TextView)findViewById(R.id.driver_name_tv);
        distanceView=(TextView)findViewById(R.id.distance_tv);
        durationView=(TextView)findViewById(R.id.duration_tv);
        waitTimeView=(TextView)findViewById(R.id.wait_time_tv);
        totalBillView=(TextView)findViewById(R.id.total_bill_tv);
        okButton=(Button)findViewById(R.id.ok_btn);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_ride_history_details);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Ride Details");
        setSupportActionBar(toolbar);
        // Assumes setSupportActionBar has installed an action bar, because the result is used
        // without a null check.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rideHistory = (DriverRideHistoryData) getIntent().getSerializableExtra("HISTORY_DATA");
        initViews();
        populateDetails();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate arrives as android.R.id.home and finishes the activity.
        if(id==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
