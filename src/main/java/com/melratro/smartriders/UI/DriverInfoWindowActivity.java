/*
 * Shows one available driver's profile and vehicle pictures and sends hire or ride requests to the
 * server for that driver. onCreate copies the driver object, the route strings, the service type
 * and the seat count from the launching Intent into package-private fields. It then hands this
 * activity to the fare-quote and book-button listeners. Each send method shows a progress dialog,
 * builds a POST request whose response and error listeners share that dialog, and passes the
 * request to RequestManager. The show methods build the follow-up dialogs, whose buttons hand off
 * to further listener classes.
 */
package com.melratro.smartriders.UI;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.melratro.smartriders.R;
import com.melratro.smartriders.datamodels.AvailableDriver;
import com.melratro.smartriders.api.RequestManager;
import com.melratro.smartriders.d.AppUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class DriverInfoWindowActivity extends AppCompatActivity {

    Toolbar toolbar;
    AvailableDriver driver;
    String sourceLocation;
    String destinationLocation;
    int serviceType;
    int seatCount;
    /**
     * Starts false on every launch, and nothing in this class sets it.
     */
    boolean byCash = false;
    private Button bookButton;


    /**
     * Pictures are loaded only when their URL is non-empty, so an empty one leaves the layout's
     * default image in place; Picasso fills the views asynchronously.
     */
    private void bindDriverInfo() {
        toolbar.setTitle(driver.getDriverName());
        CircleImageView profileImageView = (CircleImageView) findViewById(R.id.profile_image);
        if (!TextUtils.isEmpty(driver.getAvatarImage())) {
            Picasso.with(DriverInfoWindowActivity.this).load(driver.getAvatarImage()).into(profileImageView);
        }
        ImageView vehicleImage = (ImageView) findViewById(R.id.imageView);
        if (!TextUtils.isEmpty(driver.getVehicleImage())) {
            Picasso.with(DriverInfoWindowActivity.this).load(driver.getVehicleImage()).into(vehicleImage);
        }

    }

    public void sendDriverRequest() {
        SweetAlertDialog pDialog = AppUtils.showProgressDialog(DriverInfoWindowActivity.this, "Sending request...");
        // The request receives this activity along with the two listeners, and each listener
        // receives the progress dialog.
        CashRideRequest request = new CashRideRequest(DriverInfoWindowActivity.this, Request.Method.POST, "http://rides.example/services/location.asmx/hiredriver", new SharingResponseListener(this, pDialog), new SharingErrorListener(this, pDialog));
        // A false return from sendRequest closes the progress dialog here. On true it stays open,
        // and only the listeners holding it can close it.
        if (!RequestManager.getInstance().sendRequest(request, this))
            pDialog.dismiss();
    }

    /**
     * Non-cancellable, so the user must press Ok. The message argument is not displayed; it is
     * passed, along with this activity, to SelectDriverClickListener.
     */
    public void showRequestSentDialog(String message) {
        //create a AlertDialog.
        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Request notification has been sent to driver");
        alertDialog.setInverseBackgroundForced(true);
        //Add a confirm button & implement an OnClickListner.
        alertDialog.setPositiveButton("Ok", new SelectDriverClickListener(this, message));

        //Finally show the dialog .
        alertDialog.create().show();
    }


    /**
     * Same pattern as sendDriverRequest, but against the sharing service's hire endpoint and with
     * the Search listener pair.
     */
    public void sendSharingDriverRequest() {
        SweetAlertDialog pDialog = AppUtils.showProgressDialog(DriverInfoWindowActivity.this, "Sending request...");
        SharingDriverRequest request = new SharingDriverRequest(DriverInfoWindowActivity.this, Request.Method.POST, "http://rides.example/services/sharing.asmx/hiresharingdriver", new SearchResponseListener(this, pDialog), new SearchErrorListener(this, pDialog));
        if (!RequestManager.getInstance().sendRequest(request, this))
            pDialog.dismiss();
    }

    /**
     * Same as showRequestSentDialog, except that Ok goes to ShareDriverClickListener with the
     * message.
     */
    public void showSharingRequestSentDialog(String message) {
        //create a AlertDialog.
        android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Request notification has been sent to driver");
        alertDialog.setInverseBackgroundForced(true);
        //Add a confirm button & implement an OnClickListner.
        alertDialog.setPositiveButton("Ok", new ShareDriverClickListener(this, message));

        //Finally show the dialog .
        alertDialog.create().show();
    }

    /**
     * Sends a sharing ride request through RideRequest, with the Ride listener pair sharing the
     * progress dialog.
     */
    public void sendSharingRideRequest() {
        SweetAlertDialog pDialog = AppUtils.showProgressDialog(DriverInfoWindowActivity.this, "Sending Request...");
        RideRequest request = new RideRequest(DriverInfoWindowActivity.this, Request.Method.POST, "http://rides.example/services/sharing.asmx/sendsharingriderequest", new RideResponseListener(this, pDialog), new RideErrorListener(this, pDialog));
        if (!RequestManager.getInstance().sendRequest(request, this)) {
            pDialog.dismiss();
        }
    }

    /**
     * Unlike the other dialogs, this one shows the given message and can be cancelled. Recharge
     * Wallet goes to DriverInfoNoOpClickListener and Cash Payment to
     * DriverInfoConfirmClickListener.
     */
    public void showPaymentDialog(String message) {
        //create a AlertDialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(message);
        alertDialog.setTitle("Important");
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setPositiveButton("Recharge Wallet", new DriverInfoNoOpClickListener(this));
        alertDialog.setNegativeButton("Cash Payment", new DriverInfoConfirmClickListener(this));
        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_info_window);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Driver Details");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        driver = (AvailableDriver) this.getIntent().getSerializableExtra("AVAILABLE_DRIVER_INFO");
        sourceLocation = getIntent().getStringExtra("SOURCE_LOCATION");
        destinationLocation = getIntent().getStringExtra("DESTINATION_LOCATION");
        serviceType = getIntent().getIntExtra("SERVICE_TYPE", 0);
        // A missing NO_OF_SEATS extra means one seat, and a missing SERVICE_TYPE means 0.
        seatCount = getIntent().getIntExtra("NO_OF_SEATS", 1);

        Button fareQuoteButton = (Button) findViewById(R.id.fare_quote_btn);
        fareQuoteButton.setOnClickListener(new FareQuoteClickListener(this));
        // Runs after setSupportActionBar and replaces the Driver Details title with the driver's
        // name.
        bindDriverInfo();
        bookButton = (Button) findViewById(R.id.bookDriverBtn);
        bookButton.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
