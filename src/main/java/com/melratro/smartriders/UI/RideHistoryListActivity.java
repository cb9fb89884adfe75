/*
 * Lists past rides for either a driver or a customer, chosen by the USER_TYPE intent extra that
 * onCreate reads. Each branch shows a progress dialog and sends its own POST request through
 * RequestManager with its own response and error listeners. The final, package-visible show
 * methods bind driverHistory or customerHistory to the ListView with a matching adapter and item
 * click listener. Nothing in this class assigns those two fields, so they must be set before a
 * show method is called. Any other USER_TYPE, including the default of -1, sends no request.
 */
package com.melratro.smartriders.UI;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.melratro.smartriders.R;
import com.melratro.smartriders.a.CustomerRideHistoryAdapter;
import com.melratro.smartriders.a.DriverRideHistoryAdapter;
import com.melratro.smartriders.api.RequestManager;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.datamodels.CustomerRideHistoryList;
import com.melratro.smartriders.datamodels.DataHelper;
import com.melratro.smartriders.datamodels.DriverRideHistoryList;

public class RideHistoryListActivity extends AppCompatActivity {
    /**
     * Shared by both fetch paths; each fetch replaces it with a new dialog.
     */
    SweetAlertDialog progressDialog;
    Toolbar toolbar;
    DriverRideHistoryList driverHistory;
    CustomerRideHistoryList customerHistory;

    private ListView rideListView;
    private DriverRideHistoryAdapter driverAdapter;
    private CustomerRideHistoryAdapter customerAdapter;
    private int userType;

    private void fetchDriverHistory(){
        progressDialog = AppUtils.showProgressDialog(this, "Fetching History..");
        DriverHistoryRequest driverHistoryRequest = new DriverHistoryRequest(this,
                Request.Method.POST,
                "https://citycab.example/services/location.asmx/getdriverhistory",
                new RideHistoryResponseListener(this),
                new RideHistoryErrorListener(this)
                );
        // If the request is not sent, the dialog is closed at once rather than left spinning.
        boolean requestSent = RequestManager.getInstance().sendRequest(driverHistoryRequest, this);
        if (!requestSent){
            progressDialog.dismiss();
        }

    }

    private void fetchCustomerHistory(){
        progressDialog = AppUtils.showProgressDialog(this, "Fetching History..");
        CustomerHistoryRequest customerHistoryRequest = new CustomerHistoryRequest(this,
                Request.Method.POST,
                "https://citycab.example/services/location.asmx/getcustomerhistory",
                new CustomerRideHistoryResponseListener(this),
                new RideHistoryVolleyErrorListener(this)
                );
        boolean requestSent = RequestManager.getInstance().sendRequest(customerHistoryRequest, this);
        if (!requestSent){
            progressDialog.dismiss();
        }
    }

    final void showCustomerHistory(){
        // An adapter and click listener are attached only for a non-null, non-empty list;
        // otherwise the ListView keeps no adapter.
        if (customerHistory.getList() != null && customerHistory.getList().size() > 0){
            customerAdapter = new CustomerRideHistoryAdapter(this,customerHistory.getList());
            rideListView.setAdapter(customerAdapter);
            rideListView.setOnItemClickListener(new CustomerHistoryItemClickListener(this));
        }
        // Set on every path, so the layout's android.R.id.empty view appears whenever the list
        // shows no rows.
        rideListView.setEmptyView(findViewById(android.R.id.empty));
    }

    final void showDriverHistory(){
        if (driverHistory.getList() != null && driverHistory.getList().size() > 0){
            // The driver adapter also receives the vehicle type of the driver in DataHelper's
            // current user, so that user and its driver record must exist here.
            driverAdapter = new DriverRideHistoryAdapter(this, driverHistory.getList(), DataHelper.getInstance(this).getUser().getDriver().getVehicleType());
            rideListView.setAdapter(driverAdapter);
            rideListView.setOnItemClickListener(new DriverHistoryItemClickListener(this));
        }
        rideListView.setEmptyView(findViewById(android.R.id.empty));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_customer_ride_history);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("My Rides");
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // -1 is the fallback when the extra is absent, and it matches neither branch below.
        userType = getIntent().getIntExtra("USER_TYPE", -1);

        rideListView = (ListView) findViewById(R.id.rideHistoryListView);

        // 100003: driver, 100002: customer
        if (userType == 100003){
            fetchDriverHistory();
        } else if (userType == 100002){
            fetchCustomerHistory();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Up finishes the activity, and the superclass handler still runs.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
