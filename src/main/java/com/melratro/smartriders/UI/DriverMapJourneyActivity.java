/*
 * Shows a driver one ride request on a map: the customer's pickup point before the journey starts,
 * or the geocoded destination once it has started, with a road route from the driver's position
 * drawn when DirectionsTask calls back onRouteReady. onCreate reads the serialized request and a
 * display mode from the intent. Request mode cancels the notification, fills the customer panel
 * and schedules a timeout. Recovery mode restores journeyState and the buttons from a saved
 * status. drawRoute runs once from onCreate and again on each location update that setupLocation
 * registers. Accept, start and end each send a Volley request through RequestManager, with a
 * progress dialog that is dismissed at once if sending fails.
 */
package com.melratro.smartriders.UI;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.BaseApplication;
import com.melratro.smartriders.R;
import com.melratro.smartriders.api.RequestManager;
import com.melratro.smartriders.b.DirectionsTask;
import com.melratro.smartriders.b.OnRouteListener;
import com.melratro.smartriders.d.AppConstants;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.d.LocationProvider;
import com.melratro.smartriders.datamodels.DriverRideRequestNotificationData;
import com.melratro.smartriders.recovery.DriverRideRequestRecovery;
import com.melratro.smartriders.services.DistanceService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DriverMapJourneyActivity extends AppCompatActivity implements
        LocationListener, OnRouteListener {
    /**
     * Compared with the intent's "DISPLAY_MODE" extra. Any other value, including the default 0,
     * skips initViews and leaves the start button disabled.
     */
    public static int REQUEST_DISPLAY_MODE = 1001;
    public static int RECOVERY_DISPLAY_MODE = 1002;

    private GoogleMap googleMap;
    /**
     * Route from the latest onRouteReady, kept so that the next route can replace it.
     * googleMap.clear() in drawRoute also takes it off the map.
     */
    private Polyline routeLine;
    RelativeLayout userInfoLayout;
    CircleImageView profileImage;
    TextView userNameView;
    TextView pickUpAddressView;
    Button acceptButton;
    Button rejectButton;
    Button callButton;
    Button adminCallButton;
    Button startJourneyButton;
    Button endJourneyButton;
    private LatLng currentLocation;
    private ImageButton currentLocationButton;
    /**
     * Stays null in request mode as far as onCreate goes, and drawRoute has no branch for null.
     */
    JourneyStatus journeyState;
    private LatLng destination;
    private int screenWidth, screenHeight;

    private int displayMode;
    private int recoveryStatus;
    DriverRideRequestNotificationData rideRequest = null;

    boolean hasPendingUpdate = false;
    private double totalDistance;

    /**
     * Clears the map, adds a marker for the current target, then asks for directions from the
     * driver to that target. The line itself appears only when onRouteReady runs. While
     * journeyState is null, the call only clears the map.
     */
    final void drawRoute() {
        // Removes the old markers and route polyline so that each redraw does not stack them.
        googleMap.clear();
        loadScreenSize();

        if (journeyState == JourneyStatus.JOURNEY_STARTED) {
            // destination is set only by geocodeDestination. Until a match is found, a started
            // journey shows nothing and no directions are requested.
            if (destination != null) {
                LatLng target = new LatLng(destination.latitude,
                        destination.longitude);

                System.out.println("TRACE SCREEN"
                        + rideRequest.getCustomer().getLatitude() + " | "
                        + rideRequest.getCustomer().getLongitude());

                googleMap.addMarker(new MarkerOptions()
                        .position(target)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.red_marker))
                        .title(rideRequest.getDestinationAddress()));

                PolylineOptions draw
                        = new PolylineOptions().width(5).color(Color.BLUE).geodesic(true);
                draw.add(target);

                // Position comes from LocationProvider first. If it has no fix, it comes from
                // BaseApplication.gpsLocationService.
                Location curLoc = LocationProvider
                        .getInstance(DriverMapJourneyActivity.this).getLastKnownLocation();
                // Fall back to the position kept by the application
                if(curLoc==null) {
                    if (BaseApplication.gpsLocationService.isLocationAvailable()) {
                        curLoc = new Location("");
                        curLoc.setLatitude(BaseApplication.gpsLocationService.getLatitude());
                        curLoc.setLongitude(BaseApplication.gpsLocationService.getLongitude());
                    } else {
                        // With no position from either source, the method stops after the marker,
                        // so the map shows no route.
                        return;
                    }
                }
                LatLng driverPosition = new LatLng(curLoc.getLatitude(), curLoc.getLongitude());
                draw.add(driverPosition);

                String driveMode = "driving";
                // The driver's position is sent as the current point and the target as the
                // destination.
                fetchDirections(driverPosition.latitude, driverPosition.longitude, target.latitude,
                        target.longitude, driveMode);
            }
        } else if (journeyState == JourneyStatus.JOURNEY_NOT_STARTED) {

            // Before the journey the target is the customer's pickup coordinates, taken from the
            // ride request.
            LatLng target = new LatLng(rideRequest.getCustomer().getLatitude(),
                    rideRequest.getCustomer().getLongitude());

            System.out.println("TRACE SCREEN"
                    + rideRequest.getCustomer().getLatitude() + " | "
                    + rideRequest.getCustomer().getLongitude());
            googleMap.addMarker(new MarkerOptions()
                    .position(target)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.marker_user))
                    .title(rideRequest.getCustomer().getName()));

            PolylineOptions draw = new PolylineOptions().width(5).color(Color.BLUE)
                    .geodesic(true);
            draw.add(target);

            Location curLoc = LocationProvider
                    .getInstance(DriverMapJourneyActivity.this).getLastKnownLocation();

            // Fall back to the position kept by the application
            if(curLoc==null) {
                if (BaseApplication.gpsLocationService.isLocationAvailable()) {
                    curLoc = new Location("");
                    curLoc.setLatitude(BaseApplication.gpsLocationService.getLatitude());
                    curLoc.setLongitude(BaseApplication.gpsLocationService.getLongitude());
                } else {
                    // Same early exit as the started branch: the customer marker stays and no
                    // route is fetched.
                    return;
                }
            }
            LatLng driverPosition = new LatLng(curLoc.getLatitude(), curLoc.getLongitude());
            draw.add(driverPosition);

            String driveMode = "driving";
            fetchDirections(driverPosition.latitude, driverPosition.longitude, target.latitude,
                    target.longitude, driveMode);
        }

    }

    /**
     * Removes the notification posted with id 9999. Any exception is printed and swallowed so that
     * onCreate carries on.
     */
    final void cancelNotification(){
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(9999);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Needs rideRequest and its customer to be non-null, because every line below reads them.
     */
    private void initViews() {
        userInfoLayout = (RelativeLayout) findViewById(R.id.user_info_layout);

        profileImage = (CircleImageView) findViewById(R.id.user_profile_img);
        userNameView = (TextView) findViewById(R.id.user_name_value);
        pickUpAddressView = (TextView) findViewById(R.id.pick_up_address_id);
        acceptButton = (Button) findViewById(R.id.accept_btn);
        rejectButton = (Button) findViewById(R.id.reject_btn);
        callButton = (Button) findViewById(R.id.call_btn);

        adminCallButton = (Button) findViewById(R.id.btn_admin_call);

        userInfoLayout.setVisibility(View.VISIBLE);
        // The picture loads only for a non-null URL longer than 4 characters. Otherwise
        // profileImage keeps whatever the layout gives it.
        if (rideRequest.getCustomer().getProfilePictureUrl() != null && rideRequest.getCustomer().getProfilePictureUrl().length() > 4)
        Picasso.with(DriverMapJourneyActivity.this)
                .load(rideRequest.getCustomer().getProfilePictureUrl())
                .into(profileImage);
        userNameView.setText("User Name: " + rideRequest.getCustomer().getName());
        pickUpAddressView.setText("Pickup Address: "
            + rideRequest.getSourceAddress());

        acceptButton.setOnClickListener(new AcceptRequestClickListener(this));
        rejectButton.setOnClickListener(new RejectRequestClickListener(this));
        callButton.setOnClickListener(new CallCustomerClickListener(this));
        adminCallButton.setOnClickListener(new SupportCallClickListener(this));

        // ShowDestinationAddressRunnable runs on its own thread, away from the main thread.
        Runnable runnable = new ShowDestinationAddressRunnable(
                DriverMapJourneyActivity.this);
        Thread thread = new Thread(runnable);
        thread.start();

    }

    /**
     * getMap can return null while the map fragment is not ready. setupLocation runs only when a
     * map was returned.
     */
    private void initMap() {
        if (googleMap == null) {
            googleMap = ((MapFragment) getFragmentManager().findFragmentById(
                    R.id.map)).getMap();

            if (googleMap != null) {
                setupLocation();
            }
        }

    }

    /**
     * When Play Services fail, this shows the error dialog and skips update registration, but the
     * camera still moves. When no enabled provider exists, it returns before moving the camera.
     */
    private void setupLocation() {

        googleMap.setMyLocationEnabled(true);
        int status = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);

        if (status != ConnectionResult.SUCCESS) { // Google Play Services are
            // not available

            int requestCode = 10;
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status,
                    this, requestCode);
            dialog.show();

        } else { // Google Play Services are available

            // Getting GoogleMap object from the fragment

            googleMap = ((MapFragment) getFragmentManager().findFragmentById(
                    R.id.map)).getMap();

            // Enabling MyLocation Layer of Google Map

            googleMap.setMyLocationEnabled(true);

            LocationManager locationmanager = (LocationManager) getSystemService(LOCATION_SERVICE);

            Criteria criteria = new Criteria();

            // true limits the choice to enabled providers. The result is null when none is
            // enabled.
            String provider = locationmanager.getBestProvider(criteria, true);

            if (provider == null)
                return;

            Location lastlocation = locationmanager
                    .getLastKnownLocation(provider);

            if (lastlocation != null) {
                double latitude = lastlocation.getLatitude();

                double longitude = lastlocation.getLongitude();

                currentLocation = new LatLng(latitude, longitude);
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(currentLocation));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(16));
            }

            // Asks for a fix at most every 15 000 ms, with no minimum distance. Each fix goes to
            // onLocationChanged, which redraws the route. onDestroy removes this listener.
            locationmanager.requestLocationUpdates(provider, 15 * 1000, 0,
                    this);
        }

        moveCameraToCurrentLocation();

    }

    /**
     * Zooms to level 16 on the last known position, with the same gpsLocationService fallback as
     * drawRoute. With neither source the camera stays where it is.
     */
    final void moveCameraToCurrentLocation(){
        googleMap.setMyLocationEnabled(true);

        Location myLocation = LocationProvider.getInstance(this).
                getLastKnownLocation();
        if(myLocation!=null) {
            LatLng latLng = new LatLng(myLocation.getLatitude(), myLocation
                    .getLongitude());
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,
                    16));
        }
        else{
            if (BaseApplication.gpsLocationService.isLocationAvailable()) {
                myLocation = new Location("");
                myLocation.setLatitude(BaseApplication.gpsLocationService.getLatitude());
                myLocation.setLongitude(BaseApplication.gpsLocationService.getLongitude());
                LatLng latLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,
                        16));
            }

        }
    }

    /**
     * The response and error listeners receive the progress dialog. If RequestManager refuses the
     * request, the dialog is closed here instead.
     */
    final void startJourney() {
        SweetAlertDialog progressDialog = AppUtils.showProgressDialog(this,"Starting journey...");
        StartJourneyRequest startJourneyRequest = new StartJourneyRequest(this,
                Request.Method.POST, "https://backend.example/services/location.asmx/startjourney",
                new StartJourneyResponseListener(this,progressDialog),
                new StartJourneyErrorListener(this,progressDialog));
       if(!RequestManager.getInstance().sendRequest(startJourneyRequest, this)){
           progressDialog.dismiss();
       }
    }

    /**
     * Stores the current display width and height in pixels. drawRoute refreshes them on every
     * redraw.
     */
    private void loadScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();

        screenWidth = display.getWidth();

        screenHeight = display.getHeight();

    }

    /**
     * Posts JourneyTimeoutRunnable once, after AppConstants.ringtoneDelayMs. The Handler is made
     * in onCreate, so the runnable runs on the main thread.
     */
    public void scheduleRequestTimeout() {
        Handler handler = new Handler();
        Runnable runnable = new JourneyTimeoutRunnable(this);
        handler.postDelayed(runnable, AppConstants.ringtoneDelayMs);
    }

    /**
     * Requests the travelling route from the first point to the second one;
     * the route is drawn once it arrives.
     */
    public void fetchDirections(double lat1, double lon1, double lat2,
                                double lon2, String travelMode) {

        // The first pair is sent as the user's current point and the second as the destination,
        // keyed as DirectionsTask reads the map.
        Map<String, String> fields = new HashMap<String, String>();

        fields.put("user_current_lat", String.valueOf(lat1));
        fields.put("user_current_long", String.valueOf(lon1));

        fields.put("destination_lat", String.valueOf(lat2));
        fields.put("destination_long", String.valueOf(lon2));
        fields.put("directions_mode", travelMode);

        // Both arguments are this activity, which implements OnRouteListener. onRouteReady is the
        // callback in this class that draws the result.
        DirectionsTask directionsTask = new DirectionsTask(this, this);
        directionsTask.execute(fields);

    }

    public void acceptRequest(DriverRideRequestNotificationData rideRequestData) {
        SweetAlertDialog progressDialog = AppUtils.showProgressDialog(this,"Accepting request...");
        StringRequest acceptRideRequest = new AcceptRideRequest(this,
                Request.Method.POST, "https://backend.example/services/location.asmx/acceptjourneyrequest",
                new AcceptRideResponseListener(this,progressDialog), new
                AcceptRideHttpErrorListener(this,progressDialog),
                rideRequestData);

        // Each attempt gets a 10 000 ms timeout, with Volley's default retry count and backoff
        // multiplier.
        acceptRideRequest.setRetryPolicy(new
                DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        if(!RequestManager.getInstance().sendRequest(acceptRideRequest,this)){
           progressDialog.dismiss();
        }
    }

    /**
     * Keeps the new fix in currentLocation and redraws. drawRoute reads its position from
     * LocationProvider or gpsLocationService, not from this field.
     */
    @Override
    public void onLocationChanged(Location location) {
        double lat = location.getLatitude();
        double lng = location.getLongitude();

        currentLocation = new LatLng(lat, lng);

        drawRoute();

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Geocoder.getFromLocationName may block on a network lookup, so callers should stay off the
     * main thread. Only the first match is used.
     */
    public void geocodeDestination(String address) {
        Geocoder gc = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> list = gc.getFromLocationName(address, 1);
            // An empty result leaves destination unchanged. An exception, such as the geocoding
            // service being unavailable, is printed and also leaves it unchanged.
            if (list.size() > 0) {
                destination = new LatLng(list.get(0).getLatitude(), list.get(0)
                        .getLongitude());
                Log.d("TRACE Dest Address", "" + address);
                Log.d("TRACE Dest Latitude", "" + destination.latitude);
                Log.d("TRACE Dest Longitude", "" + destination.longitude);

            }
        } catch (Exception err) {
            err.printStackTrace();
        }

    }

    /**
     * Draws a 10-pixel line through the points in their given order. It is twice the width used in
     * drawRoute's unused options. An empty list adds an empty polyline.
     */
    @Override
    public void onRouteReady(ArrayList<LatLng> routePoints) {
        PolylineOptions route = new PolylineOptions().width(10).color(Color.BLUE);


        for (int i=0; i<routePoints.size() ;i++) {
            route.add(routePoints.get(i));
        }
        // Removes only the previous route line, so the markers stay in place.
        if (routeLine != null) {
            routeLine.remove();
        }
        routeLine = googleMap.addPolyline(route);

    }

    /**
     * Follows the same pattern as startJourney: the dialog goes to both listeners and is closed
     * here if the request is not queued.
     */
    public void endJourney() {
        SweetAlertDialog progressDialog =
                AppUtils.showProgressDialog(DriverMapJourneyActivity.this,"Ending journey...");
        EndJourneyRequest endJourneyRequest = new EndJourneyRequest(this,
                Request.Method.POST, "https://backend.example/services/location.asmx/endjourney",
                new EndJourneyResponseListener(this,progressDialog),
                new EndJourneyErrorListener(this,progressDialog));
        if(!RequestManager.getInstance().sendRequest(endJourneyRequest,this)) {
            progressDialog.dismiss();
        }
    }

    /**
     * Back is ignored while the saved recovery status is codeRideAccepted or codeRideStarted.
     * onCreate treats these two statuses as an accepted or a running journey.
     */
    @Override
    public void onBackPressed(){
        DriverRideRequestRecovery rideRequestRecovery = DriverRideRequestRecovery
                .getInstance(this);
        int status=rideRequestRecovery.getStatus();
        if( status !=AppConstants.codeRideAccepted && status != AppConstants.codeRideStarted
          ) {
            super.onBackPressed();
        }

    }

    /**
     * The map is set up before the intent is read, so the location listener may already be
     * registered when the mode is examined.
     */
    @TargetApi(21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_map_journey);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_title));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initMap();

        rideRequest = (DriverRideRequestNotificationData) getIntent()
                .getSerializableExtra(
                        "USER_NOTIFICATION_DETAILS");
        // A missing extra gives 0, which matches neither mode.
        displayMode = getIntent().getIntExtra("DISPLAY_MODE",0);
        if (displayMode == REQUEST_DISPLAY_MODE) {
            rideRequest =
                    (DriverRideRequestNotificationData) getIntent()
                            .getSerializableExtra(
                                    "USER_NOTIFICATION_DETAILS");
            cancelNotification();
            initViews();
            scheduleRequestTimeout();
        } else if (displayMode == RECOVERY_DISPLAY_MODE) {
            // Defaults to 0. A status that is neither codeRideAccepted nor codeRideStarted leaves
            // the views uninitialised and journeyState null.
            recoveryStatus = getIntent().getIntExtra("DRIVER_RECOVERY_STATUS",0);
            if (recoveryStatus == AppConstants.codeRideAccepted) { // request accepted, journey not started yet
                initViews();
                callButton.setVisibility(View.VISIBLE);
                adminCallButton.setVisibility(View.VISIBLE);
                acceptButton.setVisibility(View.GONE);
                rejectButton.setVisibility(View.GONE);
                journeyState = JourneyStatus.JOURNEY_NOT_STARTED;

            } else if (recoveryStatus == AppConstants.codeRideStarted) { // journey in progress
                initViews();
                callButton.setVisibility(View.VISIBLE);
                adminCallButton.setVisibility(View.VISIBLE);
                acceptButton.setVisibility(View.GONE);
                rejectButton.setVisibility(View.GONE);
                journeyState = JourneyStatus.JOURNEY_STARTED;
                // Starts DistanceService only when isRunning reports false, so a recovered journey
                // does not launch it a second time.
                if(!DistanceService.isRunning()){
                    Intent serviceIntent=new Intent(DriverMapJourneyActivity.this,
                            DistanceService.class);
                    startService(serviceIntent);
                }

            }
        }

        // Runs after journeyState is set, so a recovered journey draws its route at once. In
        // request mode it only clears the map.
        drawRoute();

        startJourneyButton = (Button) findViewById(R.id.start_journey_btn);
        startJourneyButton.setOnClickListener(new StartJourneyClickListener(this));
        endJourneyButton = (Button) findViewById(R.id.end_journey_btn);
        endJourneyButton.setOnClickListener(new EndJourneyClickListener(this));

        currentLocationButton=(ImageButton)findViewById(R.id.currentLocationBtn);
        currentLocationButton.setOnClickListener(new MapActionClickListener(this));

        // An accepted ride can be started. A started ride swaps the start button for the end
        // button. Request mode and unknown modes keep start disabled.
        if (displayMode == RECOVERY_DISPLAY_MODE) {
            if (recoveryStatus == AppConstants.codeRideAccepted) {
                startJourneyButton.setEnabled(true);
            } else if (recoveryStatus == AppConstants.codeRideStarted) {
                startJourneyButton.setVisibility(View.GONE);
                endJourneyButton.setVisibility(View.VISIBLE);
            }
        } else {
            startJourneyButton.setEnabled(false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home button finishes the activity directly, without the recovery-status
        // check that onBackPressed applies.
        if(id==android.R.id.home){
            finish();
        }

       return super.onOptionsItemSelected(item);
    }


}
