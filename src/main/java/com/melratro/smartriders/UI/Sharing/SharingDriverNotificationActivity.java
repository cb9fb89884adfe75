/*
 * Driver screen for one shared-ride request that arrives in the intent as
 * USER_NOTIFICATION_DETAILS. onCreate reads DISPLAY_MODE and shows either accept/reject buttons
 * (REQUEST_DISPLAY_MODE or 1003) or pickup, call and call-admin buttons. It then sets up the map,
 * starts a reverse geocode of the driver's position and asks DirectionsTask for a route to the
 * customer. In the accept/reject modes it also plays a ringtone and posts AutoFinishRunnable after
 * AppConstants.ringtoneDelayMs. Accept and pickup send Volley POSTs through RequestManager, and
 * each POST shares one progress dialog between its response and error listeners. Those helper
 * classes read rideRequest, map, currentLatLng and displayMode directly from this activity's
 * package-private fields.
 */
package com.melratro.smartriders.UI.Sharing;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.melratro.smartriders.BaseApplication;
import com.melratro.smartriders.R;
import com.melratro.smartriders.UI.DriverMapJourneyActivity;
import com.melratro.smartriders.api.RequestManager;
import com.melratro.smartriders.b.DirectionsTask;
import com.melratro.smartriders.b.GeocodeHelper;
import com.melratro.smartriders.d.AppConstants;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.d.LocationProvider;
import com.melratro.smartriders.datamodels.DataHelper;
import com.melratro.smartriders.datamodels.DriverRideRequestNotificationData;
import com.melratro.smartriders.datamodels.SharingPickupCustomerList;
import com.melratro.smartriders.services.DriverNotificationTimeoutService;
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

import java.util.HashMap;
import java.util.Map;

public class SharingDriverNotificationActivity extends AppCompatActivity implements View.OnClickListener {
    public static int MODE_ACTIVE_JOURNEY=1001;
    public static int MODE_CANCELLED_JOURNEY=1002;
    public static int ACTION_LOCATE=1;
    public static int ACTION_PICKUP=2;
    public static int ACTION_CALL=3;
    public static  int ACTION_CALL_ADMIN=4;
    private ImageButton currentLocationButton;
    /**
     * Set only by LocationHandler once a reverse geocode succeeds. It stays null until then, even
     * though getCurrentLatLng has already returned a position.
     */
    LatLng currentLatLng;
    /**
     * Null until initMap gets it from the map fragment. drawRoute and LocationHandler skip map
     * work while it is null, but moveCameraToCurrentLocation expects it to be set.
     */
    GoogleMap map;
    Polyline routePolyline;
    /**
     * Read from DISPLAY_MODE in onCreate. REQUEST_DISPLAY_MODE and 1003 select the accept/reject
     * buttons, timeout and ringtone, and any other value selects the pickup and call buttons.
     */
    int displayMode=0;
    /**
     * accepted and rejected are set on the matching button click, before the request is sent or
     * the screen finishes.
     */
    boolean accepted=false,rejected=false,notificationShown=false;
    /**
     * Deserialized from the intent in onCreate and dereferenced by bindViews, the click handlers
     * and both request classes, so the extra is required.
     */
    DriverRideRequestNotificationData rideRequest;
    Button pickupButton,callButton,acceptButton,rejectButton,callAdminButton;
    private LatLng destinationLatLng;
    /**
     * Clears the map, puts a green marker at source and a red one at destination, then asks
     * fetchDirections for a driving route. The route arrives later through
     * DriverRoutePolylineCallback.
     */
    private void drawRoute(LatLng source,LatLng destination)
    {
        // no map, or no known position to start the route from
        if (map == null || source == null) {
            return;
        }
        // clear removes earlier markers and lines, so a later call redraws from scratch.
        map.clear();
        measureDisplay();
        map.addMarker(new MarkerOptions().position(source).icon(BitmapDescriptorFactory.fromResource(R.drawable.green_marker)).title("Start Location"));
        map.addMarker(new MarkerOptions().position(destination).icon(BitmapDescriptorFactory.fromResource(R.drawable.red_marker)).title("Destination Location"));
        PolylineOptions polyoptions = new PolylineOptions();
        polyoptions.width(5);
        polyoptions.color(Color.BLUE);
        polyoptions.geodesic(true);
        polyoptions.add(currentLatLng);
        polyoptions.add(destinationLatLng);

        fetchDirections(source.latitude,source.longitude,destination.latitude,destination.longitude,"driving");
    }
    /**
     * Cancels the notification with id 9999, which must match the id it was posted under. Any
     * exception is printed and ignored so onCreate still completes.
     */
    private void cancelNotification() {
        NotificationManager nmgr= null;
        try {
            nmgr = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            nmgr.cancel(9999);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * All six views route to onClick, which switches on the view id. bindViews must run first, or
     * these fields are null.
     */
    private void setClickListeners() {
        acceptButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        pickupButton.setOnClickListener(this);
        callAdminButton.setOnClickListener(this);
        currentLocationButton.setOnClickListener(this);
    }
    private void measureDisplay() {
        Display dis= getWindowManager().getDefaultDisplay();
        int w= dis.getWidth();
        int h= dis.getHeight();
    }
    /**
     * Uses the provider's last fix and falls back to the location held by gpsLocationService. It also
     * starts a reverse geocode, and LocationHandler later moves the camera and sets currentLatLng.
     * currentLatLng is not set here. With neither location it returns null and looks nothing up.
     */
    final LatLng getCurrentLatLng()
    {
        Location lastKnownLocation=LocationProvider.getInstance(this.getActivityContext()).getLastKnownLocation();
        if (lastKnownLocation==null && BaseApplication.gpsLocationService.isLocationAvailable())
        {
            lastKnownLocation=new Location("");
            lastKnownLocation.setLatitude(BaseApplication.gpsLocationService.getLatitude());
            lastKnownLocation.setLongitude(BaseApplication.gpsLocationService.getLongitude());
        }
        if (lastKnownLocation == null) {
            return null;
        }
        double lat=lastKnownLocation.getLatitude();
        double lng=lastKnownLocation.getLongitude();

        // Each call starts a new lookup with a new LocationHandler. When a result has latitude 0,
        // LocationHandler calls this method again, so lookups repeat until one returns a non-zero
        // latitude or no location is available.
        GeocodeHelper.reverseGeocode(lat,lng,this.getActivityContext(),new LocationHandler(this));

        return new LatLng(lastKnownLocation.getLatitude(),lastKnownLocation.getLongitude());
    }
    /**
     * The map is fetched only once. If getMap returns null, setupMap is skipped and map stays
     * null, which drawRoute and LocationHandler tolerate.
     */
    private void initMap() {

        if(map == null) {
            map = ((MapFragment) getFragmentManager().findFragmentById(
                    R.id.map)).getMap();
            // check if map is created successfully or not
            if(map != null) {
                setupMap();
            }
        }
    }
    /**
     * Hides the built-in my-location button, since currentLocationBtn calls
     * moveCameraToCurrentLocation instead. It then either shows the Play Services error dialog or
     * fetches the map again and enables the my-location layer. The camera move runs in both cases.
     */
    private void setupMap() {

        map.getUiSettings().setMyLocationButtonEnabled(false);
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivityContext());

        // Showing status
        if(status!= ConnectionResult.SUCCESS){ // Google Play Services are not available

            int requestCode = 10;
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
            dialog.show();
        }else {

            // Getting reference to the MapFragment of the layout
            MapFragment fm = (MapFragment) getFragmentManager()
                    .findFragmentById(R.id.map);

            // Getting GoogleMap from MapFragment
            map = fm.getMap();
            map.setMyLocationEnabled(true);

        }
        moveCameraToCurrentLocation();
    }

    /**
     * Prefers the provider's fix, then the gpsLocationService copy. If neither exists the camera stays
     * where it is. Both branches zoom to level 16.
     */
    private void moveCameraToCurrentLocation()
    {
        map.setMyLocationEnabled(true);
        Location lastKnownLocation=LocationProvider.getInstance(this.getActivityContext()).getLastKnownLocation();
        if (lastKnownLocation!=null)
        {
            LatLng currentPosition=new LatLng(lastKnownLocation.getLatitude(),lastKnownLocation.getLongitude());
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentPosition, 16));
        }
        else if (BaseApplication.gpsLocationService.isLocationAvailable())
        {
            lastKnownLocation=new Location("");
            lastKnownLocation.setLatitude(BaseApplication.gpsLocationService.getLatitude());
            lastKnownLocation.setLongitude(BaseApplication.gpsLocationService.getLongitude());
            LatLng currentPosition=new LatLng(lastKnownLocation.getLatitude(),lastKnownLocation.getLongitude());
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentPosition, 16));
        }
    }
    /**
     * Fills the customer name, addresses and seat count from rideRequest and picks the button set
     * by displayMode. It also looks up currentLocationBtn, which setClickListeners needs.
     */
    private void bindViews()
    {
        TextView customerName=(TextView)findViewById(R.id.customerName);
        TextView sourceAddress=(TextView)findViewById(R.id.sourceAddress);
        TextView destinationAddress=(TextView)findViewById(R.id.destinationAddress);
        TextView seatsBooked=(TextView)findViewById(R.id.seatCountTv);


        customerName.setText(rideRequest.getCustomer().getName());
        sourceAddress.setText(rideRequest.getSourceAddress());
        destinationAddress.setText(rideRequest.getDestinationAddress());
        // Concatenating with "" yields a String, so setText never treats the number as a resource
        // id.
        seatsBooked.setText(rideRequest.getNoOfSeats()+"");

        acceptButton=(Button)findViewById(R.id.acceptBtn);
        rejectButton=(Button)findViewById(R.id.rejectBtn);
        pickupButton=(Button)findViewById(R.id.pickupBtn);
        callButton=(Button)findViewById(R.id.callBtn);
        callAdminButton=(Button)findViewById(R.id.callAdminBtn);
        if (displayMode== DriverMapJourneyActivity.REQUEST_DISPLAY_MODE || displayMode==1003){
            acceptButton.setVisibility(View.VISIBLE);
            rejectButton.setVisibility(View.VISIBLE);
            pickupButton.setVisibility(View.GONE);
            callButton.setVisibility(View.GONE);
            callAdminButton.setVisibility(View.GONE);
        }
        else
        {
            acceptButton.setVisibility(View.GONE);
            rejectButton.setVisibility(View.GONE);
            pickupButton.setVisibility(View.VISIBLE);
            callButton.setVisibility(View.VISIBLE);
            callAdminButton.setVisibility(View.VISIBLE);
        }
        currentLocationButton = (ImageButton) findViewById(R.id.currentLocationBtn);
    }
    /**
     * Back is swallowed, so the default handling that would finish the activity never runs.
     */
    @Override
    public void onBackPressed() {
        return;
    }
    /**
     * Shows a progress dialog and hands that same dialog to ServerResponseListener and
     * AcceptErrorListener, so whichever one runs can close it. If sendRequestSilently returns
     * false, the request was not queued and neither listener will run, so the dialog is closed
     * here.
     */
    private void acceptRequest() {
        SweetAlertDialog dialog=AppUtils.showProgressDialog(SharingDriverNotificationActivity.this, "Initiating request");
        AcceptRequest stringRequest = new AcceptRequest(SharingDriverNotificationActivity.this, Request.Method.POST, "https://carpool.example/services/sharing.asmx/acceptsharingjourneyrequest", new ServerResponseListener(SharingDriverNotificationActivity.this,dialog), new AcceptErrorListener(SharingDriverNotificationActivity.this,dialog));
        if (!RequestManager.getInstance().sendRequestSilently(stringRequest, SharingDriverNotificationActivity.this))
        {
            // no network available
            dialog.dismiss();
            AppUtils.showErrorDialog(SharingDriverNotificationActivity.this, "Connection Error", "No network available \n Please check your internet connection", null, null);
        }
    }
    /**
     * Same flow as acceptRequest with PickupRequest. On a 200 response, PickupResponseListener
     * finishes this activity.
     */
    private void pickupCustomer()
    {
        SweetAlertDialog dialog=AppUtils.showProgressDialog(SharingDriverNotificationActivity.this, "Initiating request");
        PickupRequest stringRequest = new PickupRequest(SharingDriverNotificationActivity.this, Request.Method.POST, "https://carpool.example/services/sharing.asmx/pickup", new PickupResponseListener(SharingDriverNotificationActivity.this,dialog), new PickupErrorListener(SharingDriverNotificationActivity.this,dialog));
        if (!RequestManager.getInstance().sendRequestSilently(stringRequest, SharingDriverNotificationActivity.this))
        {
            // no network available
            dialog.dismiss();
            AppUtils.showErrorDialog(SharingDriverNotificationActivity.this, "Connection Error", "No network available \n Please check your internet connection", null, null);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.callAdminBtn:
                AppUtils.dialPhone(SharingDriverNotificationActivity.this, AppConstants.supportPhone);
                break;
            case R.id.currentLocationBtn:
                moveCameraToCurrentLocation();
                break;
            case R.id.pickupBtn:
                pickupCustomer();
                break;
            case R.id.callBtn:
                AppUtils.dialPhone(SharingDriverNotificationActivity.this, rideRequest.getCustomer().getMobileNumber());
                break;
            // The accepted flag and the stopped ringtone stay in effect even if the accept request
            // later fails.
            case R.id.acceptBtn:
                accepted=true;
                AppUtils.stopRingtone();
                acceptRequest();
                break;
            // Reject sends no request from here. It removes the request from
            // SharingPickupCustomerList and starts DriverNotificationTimeoutService with 100015,
            // the driver's id and the request, then finishes.
            case R.id.rejectBtn:
                rejected=true;
                AppUtils.stopRingtone();
                SharingPickupCustomerList.getInstance(SharingDriverNotificationActivity.this).removeCustomer(rideRequest);
                DriverNotificationTimeoutService.startTimeout(SharingDriverNotificationActivity.this, 100015, DataHelper.getInstance(SharingDriverNotificationActivity.this).getUser().getId(), rideRequest);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The order matters. displayMode and rideRequest must be read before bindViews, bindViews must
     * run before setClickListeners, and initMap must run before drawRoute, which returns early on
     * a null map.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sharing_driver_notification);
        displayMode= getIntent().getIntExtra("DISPLAY_MODE", DriverMapJourneyActivity.REQUEST_DISPLAY_MODE);
        rideRequest= (DriverRideRequestNotificationData) getIntent().getSerializableExtra("USER_NOTIFICATION_DETAILS");
        // In mode 1003 the request is also added to SharingPickupCustomerList, and the reject
        // button removes it again.
        if (displayMode==1003){
            SharingPickupCustomerList.getInstance(getActivityContext()).addCustomer(rideRequest);
        }

        //toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.registration_screen_title_address_details));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bindViews();
        setClickListeners();

        initMap();
        // source is the last known fix, or null when none exists, in which case drawRoute draws
        // nothing. The destination is the customer's stored coordinates.
        LatLng source = getCurrentLatLng();
        LatLng destination = new LatLng(rideRequest.getCustomer().getLatitude(),rideRequest.getCustomer().getLongitude());
        drawRoute(source,destination);
        if (displayMode==DriverMapJourneyActivity.REQUEST_DISPLAY_MODE || displayMode==1003)
        {
            startTimeoutCountdown();
            AppUtils.playRingtone(SharingDriverNotificationActivity.this, true);
        }
        cancelNotification();
    }
    /**
     * Returns the activity itself, and the helper classes use it as their Context.
     */
    public Context getActivityContext() {
        return this;
    }

    /**
     * Converts both endpoints with String.valueOf (for example 12.5 becomes "12.5") and puts them,
     * with the travel mode, into the map DirectionsTask receives. The result goes to
     * DriverRoutePolylineCallback, which is given this activity.
     */
    public void fetchDirections(double fromLat, double fromLng, double toLat, double toLng, String drivingMode) {
        Map<String,String> urlParams=new HashMap<>();
        urlParams.put("user_current_lat",String.valueOf(fromLat));
        urlParams.put("user_current_long",String.valueOf(fromLng));
        urlParams.put("destination_lat", String.valueOf(toLat));
        urlParams.put("destination_long", String.valueOf(toLng));
        urlParams.put("directions_mode",drivingMode);

        DirectionsTask task= new DirectionsTask(getActivityContext(),new DriverRoutePolylineCallback(this));
        task.execute(urlParams);
    }
    /**
     * Posts AutoFinishRunnable once, AppConstants.ringtoneDelayMs milliseconds later, on a Handler
     * bound to the calling thread's looper. When called from onCreate, that is the main thread.
     */
    public void startTimeoutCountdown() {
        Runnable timeoutRunnable=new AutoFinishRunnable(this);
        Handler handler=new Handler();
        handler.postDelayed(timeoutRunnable, AppConstants.ringtoneDelayMs);
    }
}
