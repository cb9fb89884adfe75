/*
 * Driver home screen for ride sharing. Each view build inflates the layout, binds the views, picks
 * the online or offline layout from the stored driver flag, wires the click listeners, starts the
 * map and reverse-geocodes the current position. The driver picks a destination on a result
 * screen, goes live with a POST built from this fragment's fields, and later drops customers or
 * goes offline. Every request opens a progress dialog that its success or error listener closes.
 * The package's listener classes read and write the package-private fields directly, and
 * journeyEnded links a finished drop to going offline in onResume.
 */
package com.melratro.smartriders.UI.Sharing;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.melratro.smartriders.BaseApplication;
import com.melratro.smartriders.R;
import com.melratro.smartriders.a.DriverRideRequestAdapter;
import com.melratro.smartriders.api.RequestManager;
import com.melratro.smartriders.b.DirectionsTask;
import com.melratro.smartriders.b.GeocodeHelper;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.d.LocationProvider;
import com.melratro.smartriders.datamodels.DataHelper;
import com.melratro.smartriders.datamodels.DriverRideRequestNotificationData;
import com.melratro.smartriders.datamodels.SharingPickupCustomerList;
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

public class SharingDriverFragment extends Fragment implements LocationListener {

    /**
     * Null until initMap finds the map fragment. drawRoute and moveToCurrentLocation do nothing
     * while it is null.
     */
    GoogleMap map;

    /**
     * Kept across view rebuilds; onCreateView detaches the old view from its parent before
     * inflating a new one.
     */
    public View rootView;
    /**
     * Set by the drop success listener and consumed once in onResume, which clears it before
     * deciding whether to go offline.
     */
    boolean journeyEnded = false;

    Polyline routeLine;

    TextView startLocationView;
    TextView destinationView;
    private Button goLiveButton;
    private Button goOffButton;

    TextView usersListHeader;
    private LinearLayout usersListLayout;

    private LinearLayout seatsLayout;
    Spinner seatsSpinner;

    private ImageButton currentLocationButton;

    /**
     * Start point read by SharingStartRequest.getParams and by drawRoute.
     */
    LatLng sourceLatLng;
    /**
     * Assigned from the extras of a 107 result; read for the route and for the go-live parameters.
     */
    LatLng destinationLatLng;

    /**
     * Non-null once registered; registerDriverReceiver uses it as its guard against registering
     * twice.
     */
    private CustomerReceiver driverReceiver;
    ListView customerList;
    private DriverRideRequestAdapter customerAdapter;

    public SharingDriverFragment() {

    }


    /**
     * Sends the chosen point as a local broadcast with lat and lng extras. Only receivers
     * registered through LocalBroadcastManager for this action in the same app get it.
     */
    private void broadcastLocation(double lat, double lng) {
        Intent intent = new Intent("LOCATION_UPDATES_SR_ACTION");
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Posts a drop for one ride. Both listeners share the progress dialog and close it. If the
     * request manager reports it could not send, the dialog is closed here instead and a
     * connection error is shown, so no listener ever runs.
     */
    final void dropCustomer(DriverRideRequestNotificationData ride) {
        SweetAlertDialog dialog = AppUtils.showProgressDialog(getActivity(), "Initiating request");
        String url = "http://carpool.example/services/sharing.asmx/drop";
        RideShareRequest request = new RideShareRequest(this, Request.Method.POST, url,
                new DropRideSuccessListener(this, dialog, ride), new DropRideErrorListener(this, dialog), ride);

        if(!RequestManager.getInstance().sendRequestSilently(request, getActivity())) {
            dialog.dismiss();
            AppUtils.showErrorDialog(getActivity(), "Connection Error",
                    "No network available \n Please check your internet connection",
                    null, null);
        }
    }


    /**
     * Builds the adapter over the list from the pickup-list singleton and routes item clicks to
     * CustomerItemClickListener with this fragment.
     */
    private void initCustomerList() {
        customerList = (ListView) rootView.findViewById(R.id.list);

        customerAdapter = new DriverRideRequestAdapter(getActivity(),
                SharingPickupCustomerList.getInstance(getActivity()).getList());
        customerAdapter.setListener(new CustomerItemClickListener(this));
        customerList.setAdapter(customerAdapter);
    }


    /**
     * Used when the stored driver flag says available: it hides the trip setup controls and shows
     * the customer list and the go-offline button. Unlike showOfflineState, it always hides the
     * seat row.
     */
    final void showOnlineState() {
        startLocationView.setVisibility(View.GONE);
        destinationView.setVisibility(View.GONE);
        seatsLayout.setVisibility(View.GONE);
        usersListLayout.setVisibility(View.VISIBLE);
        goLiveButton.setVisibility(View.GONE);
        goOffButton.setVisibility(View.VISIBLE);
    }


    final void showOfflineState() {
        startLocationView.setVisibility(View.VISIBLE);
        destinationView.setVisibility(View.VISIBLE);
        seatsLayout.setVisibility(View.VISIBLE);
        usersListLayout.setVisibility(View.GONE);
        goLiveButton.setVisibility(View.VISIBLE);
        goOffButton.setVisibility(View.GONE);


        // The seat row made visible just above is hidden again for vehicle type 100011, the same
        // rule bindViews applies.
        if(DataHelper.getInstance(getActivity()).getUser().getDriver().getVehicleType().equalsIgnoreCase("100011")) {
            seatsLayout.setVisibility(View.GONE);
        } else {
            seatsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void registerDriverReceiver()
    {
        // once for the fragment: onCreateView runs again when its view is rebuilt
        if (driverReceiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter("com.melratro.smartriders.SHARING_DRIVER_RECEIVER");
        filter.addCategory(Intent.CATEGORY_DEFAULT);

        driverReceiver = new CustomerReceiver(this);
        // The receiver is built with this fragment and listens for this action under the default
        // category.
        AppUtils.registerAppReceiver(getActivity(), driverReceiver, filter);
    }


    private void refreshCustomerList()
    {
        // Runs from onResume, so the list shows drops made while the receipt screen was open.
        customerAdapter.notifyDataSetChanged();
        customerList.deferNotifyDataSetChanged();
    }

    /**
     * Second check, made when the driver confirms, after StartJourneyClickListener's length test.
     * It returns true only when both fields hold text. Both snackbars anchor on the start field.
     */
    final boolean validateAddresses() {
        if(TextUtils.isEmpty(startLocationView.getText())) {
            Snackbar.make(startLocationView, "Start location is missing.", Snackbar.LENGTH_LONG).show();
            return false;
        } else if(TextUtils.isEmpty(destinationView.getText())) {
            Snackbar.make(startLocationView, "Please select destination address.", Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }


    /**
     * Needs sourceLatLng and destinationLatLng to be set. It clears the map, adds a green start
     * marker and a red destination marker titled with the two address texts, then hands both
     * points to fetchDirections in driving mode.
     */
    final void drawRoute() {
        if (map == null) {
            return;
        }
        map.clear();

        readScreenSize();


        map.addMarker(new MarkerOptions().position(sourceLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.green_marker))
                .title(startLocationView.getText().toString()));
        map.addMarker(new MarkerOptions().position(destinationLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.red_marker))
                .title(destinationView.getText().toString()));

        PolylineOptions line = new PolylineOptions().width(5).color(Color.BLUE).geodesic(true);
        line.add(sourceLatLng);
        line.add(destinationLatLng);

        fetchDirections(sourceLatLng.latitude, sourceLatLng.longitude,
                destinationLatLng.latitude, destinationLatLng.longitude, "driving");
    }


    private void readScreenSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();  // deprecated
        int height = display.getHeight();  // deprecated
    }

    /**
     * Prefers the LocationProvider's last known fix and falls back to the GPS service's
     * coordinates when that service has a location. The chosen point is reverse-geocoded, and the
     * result goes to AddressHandler.
     */
    final void fetchAddressForLocation() {
        Location location = LocationProvider
                .getInstance(getActivity()).getLastKnownLocation();
        if (location == null && BaseApplication.gpsLocationService.isLocationAvailable()) {
            location = new Location("");
            location.setLatitude(BaseApplication.gpsLocationService.getLatitude());
            location.setLongitude(BaseApplication.gpsLocationService.getLongitude());
        }

        // no location known yet, nothing to look up
        if (location == null) {
            return;
        }

        GeocodeHelper.reverseGeocode(
                location.getLatitude(),
                location.getLongitude(),
                getActivity(),
                new AddressHandler(this));
    }


    /**
     * Looks up the platform MapFragment in the activity's fragment manager, not among this
     * fragment's children. Location setup only runs once a map is found, and later calls do
     * nothing while map is set.
     */
    private void initMap() {
        if (map == null) {
            map = ((MapFragment) getActivity().getFragmentManager().findFragmentById(R.id.map))
                    .getMap();

            // check if map is created successfully or not
            if (map != null) {
                setupLocation();
            }
        }

    }

    /**
     * Without Google Play services it shows the platform error dialog with request code 10 and
     * skips location. Otherwise it turns on the my-location layer, centres on the best provider's
     * last fix and subscribes to that provider every 20000 ms with no minimum distance. In both
     * cases it ends with moveToCurrentLocation.
     */
    private void setupLocation() {
        map.getUiSettings().setMyLocationButtonEnabled(false);
        int googlePlayStatus = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(getActivity());
        if (googlePlayStatus != ConnectionResult.SUCCESS) {
            GooglePlayServicesUtil.getErrorDialog(googlePlayStatus,
                    getActivity(), 10).show();
        } else {
            map = ((MapFragment) getActivity().getFragmentManager()
                    .findFragmentById(R.id.map)).getMap();

            map.setMyLocationEnabled(true);

            LocationManager locationManager = (LocationManager) getActivity()
                    .getSystemService(getActivity().LOCATION_SERVICE);

            Criteria criteria = new Criteria();

            // Passing true limits the choice to enabled providers, so the result is null when none
            // is on; both uses below check for that.
            String bestProvider = locationManager.getBestProvider(criteria, true);

            Location location = null;
            if (bestProvider != null) {
                location = locationManager.getLastKnownLocation(bestProvider);
            }

            if (location != null)
                onLocationChanged(location);
            if (bestProvider != null)
                locationManager.requestLocationUpdates(bestProvider, 20000, 0, this);
        }
        moveToCurrentLocation();
    }


    /**
     * Called with the initial fix and then with each subscribed update, roughly every 20 s. Each
     * call recentres the map and zooms to 17, so the camera follows the driver.
     */
    @Override
    public void onLocationChanged(Location location) {
        double curLatitude = location.getLatitude();
        double curLongitude = location.getLongitude();
        LatLng ll = new LatLng(curLatitude, curLongitude);

        map.moveCamera(CameraUpdateFactory.newLatLng(ll));
        map.animateCamera(CameraUpdateFactory.zoomTo(17));
    }

    /**
     * The remaining LocationListener callbacks need no handling here.
     */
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
     * Centres at zoom 16 using the same two sources as fetchAddressForLocation, in the same order.
     * With neither source available, the camera stays where it is. It is called from setupLocation
     * and on every resume.
     */
    final void moveToCurrentLocation() {
        if (map == null) {
            return;
        }
        map.setMyLocationEnabled(true);

        Location location = LocationProvider
                .getInstance(getActivity()).getLastKnownLocation();
        if (location != null) {
            // Getting latitude of the current location
            double latitude = location.getLatitude();

            // Getting longitude of the current location
            double longitude = location.getLongitude();

            // Creating a LatLng object for the implementation
            LatLng ll = new LatLng(latitude, longitude);

            // Showing the current location in Google Map
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(ll, 16));
        } else if(BaseApplication.gpsLocationService.isLocationAvailable()){
            Location l = new Location("");
            l.setLatitude(BaseApplication.gpsLocationService.getLatitude());
            l.setLongitude(BaseApplication.gpsLocationService.getLongitude());
            LatLng ll = new LatLng(l.getLatitude(), l.getLongitude());
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(ll, 16));
        }
    }

    /**
     * Reads the stored driver once per view build. Vehicle type 100011 hides the seat row, and the
     * availability flag chooses the online or offline layout, so the screen reopens in the state
     * last committed.
     */
    private void bindViews() {
        startLocationView = (TextView) rootView.findViewById(R.id.start_location_tv);
        destinationView = (TextView) rootView.findViewById(R.id.destination_location_tv);
        goLiveButton = (Button) rootView.findViewById(R.id.btn_Go_Live);
        goOffButton  = (Button) rootView.findViewById(R.id.btn_Go_Off);
        seatsSpinner = (Spinner)rootView.findViewById(R.id.spinnerAvailableSeats);
        usersListHeader = (TextView) rootView.findViewById(R.id.users_list_header);
        usersListLayout = (LinearLayout)rootView.findViewById(R.id.users_list_header_layout);
        usersListLayout.setVisibility(View.GONE);
        currentLocationButton = (ImageButton)rootView.findViewById(R.id.currentLocationBtn);
        customerList = (ListView) rootView.findViewById(R.id.list);
        seatsLayout = (LinearLayout)rootView.findViewById(R.id.spinnerAvailableSeatsLayout);


        if(DataHelper.getInstance(getActivity()).getUser().getDriver().getVehicleType().equalsIgnoreCase("100011")) {
            seatsLayout.setVisibility(View.GONE);
        } else {
            seatsLayout.setVisibility(View.VISIBLE);
        }
        // up arrow on the right of the header
        Drawable img = getContext().getResources().getDrawable( R.drawable.up_arrow);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first; 20
        // by 20 pixels keeps the arrow small next to the header text.
        img.setBounds( 0, 0, 20, 20 );
        usersListHeader.setCompoundDrawables(null, null, img, null);



        if(DataHelper.getInstance(getActivity()).getUser().getDriver().isAvailable())
        {
            showOnlineState();
        } else {
            showOfflineState();
        }

    }

    /**
     * Uses the same send pattern as dropCustomer. On success, GoOffLineSuccessListener switches to
     * the offline layout. It is also called from onResume once the last picked customer has been
     * dropped.
     */
    final void goOffline() {
        SweetAlertDialog dialog = AppUtils.showProgressDialog(getActivity(), "Initiating request");
        String url = "http://carpool.example/services/sharing.asmx/GoOffLine";
        GoOffLineRequest request = new GoOffLineRequest(this, Request.Method.POST, url,
                new GoOffLineSuccessListener(this, dialog), new GoOffLineErrorListener(this, dialog));

        if(!RequestManager.getInstance().sendRequestSilently(request, getActivity())) {
            dialog.dismiss();
            AppUtils.showErrorDialog(getActivity(), "Connection Error",
                    "No network available \n Please check your internet connection",
                    null, null);
        }
    }


    final void onEmptyAction() {

    }


    /**
     * Reached through ConfirmJourneyClickListener after validation, with the same send pattern as
     * dropCustomer. Volley builds the parameters from the fragment's fields when it sends, so the
     * values posted are those at send time, not tap time.
     */
    public  void goLive() {
        SweetAlertDialog dialog = AppUtils.showProgressDialog(getActivity(), "Initiating request");
        String url = "http://carpool.example/services/sharing.asmx/GoliveDriver";
        SharingStartRequest request = new SharingStartRequest(this, Request.Method.POST, url,
                new AvailabilityResponseListener(this, dialog),
                new HttpErrorListener(this, dialog));

        if(!RequestManager.getInstance().sendRequestSilently(request, getActivity())) {
            dialog.dismiss();
            AppUtils.showErrorDialog(getActivity(), "Connection Error",
                    "No network available \n Please check your internet connection",
                    null, null);
        }
    }


    public void fetchDirections(double sourceLat, double sourceLng,
                                double destLat, double destLng, String mode)
    {
        // Both points are passed as strings under these keys, and the task runs asynchronously
        // with RoutePolylineCallback holding this fragment.
        Map<String, String> params = new HashMap();
        params.put("user_current_lat", String.valueOf(sourceLat));
        params.put("user_current_long", String.valueOf(sourceLng));
        params.put("destination_lat", String.valueOf(destLat));
        params.put("destination_long", String.valueOf(destLng));
        params.put("directions_mode", mode);
        new DirectionsTask(getActivity(), new RoutePolylineCallback(this)).execute(params);

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hides the soft keyboard whenever a result comes back, even if the intent is null.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Results carry an address under SelectAddress plus lat and lng extras. A null intent
        // skips everything, including the super call.
        if (data != null) {
            switch (requestCode) {
                case 106:
                    String FromPlace = data.getStringExtra("SelectAddress");
                    startLocationView.setText(FromPlace);

                    double selectedLat = data.getDoubleExtra("lat", 0);
                    double selectedLng = data.getDoubleExtra("lng", 0);
                    // A latitude of 0.0 is also the default for a missing extra, so a point
                    // exactly on the equator counts as absent and only the text changes.
                    if (selectedLat != 0.0) {
                        LatLng ll = new LatLng(selectedLat, selectedLng);
                        map.moveCamera(CameraUpdateFactory.newLatLng(ll));
                        map.animateCamera(CameraUpdateFactory.zoomTo(16));

                        // setup location sharing
                        broadcastLocation(selectedLat, selectedLng);
                    }
                    break;

                case 107:
                    String ToPlace = data.getStringExtra("SelectAddress");
                    double destLat = data.getDoubleExtra("lat", 0);
                    double destLng = data.getDoubleExtra("lng", 0);
                    destinationView.setText(ToPlace);
                    // No zero check here: with both extras missing, the destination becomes 0,0.
                    destinationLatLng = new LatLng(destLat, destLng);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Detaches the view from the previous build before a new one replaces it.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        // On an inflate failure the exception is only logged, and rootView keeps its earlier
        // value, or null on the first build.
        try {
            rootView = inflater.inflate(R.layout.fragment_sharing_driver_home,
                    container, false);
        } catch (InflateException e) {
            e.printStackTrace();
        }



        bindViews();

        registerDriverReceiver();


        goLiveButton.setOnClickListener(new StartJourneyClickListener(this));

        goOffButton.setOnClickListener(new GoOffClickListener(this));


        usersListHeader.setOnClickListener(new ToggleArrowListener(this));

        currentLocationButton.setOnClickListener(new CurrentLocationClickListener(this));

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.Seat_List, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        seatsSpinner.setAdapter(adapter);

        // Map setup and address lookup run on every view build; initMap does nothing further once
        // map is set.
        initMap();
        fetchAddressForLocation();


        // Only the destination is chosen by tapping; any click handler on the start field is
        // cleared.
        startLocationView.setOnClickListener(null);
        destinationView.setOnClickListener(new DriverDestinationClickListener(this));

        initCustomerList();

        return rootView;
    }


    @Override
    public void onDestroy() {
        // Unregisters the customer receiver and stops the location updates subscribed in
        // setupLocation.
        getActivity().unregisterReceiver(driverReceiver);
        ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        moveToCurrentLocation();
        refreshCustomerList();
        // A drop ended a journey while the receipt screen was open. The flag is cleared first, so
        // a later resume cannot go offline a second time; going offline only happens when no
        // picked customers remain.
        if(journeyEnded) {

            journeyEnded = false;

            if(SharingPickupCustomerList.getInstance(getActivity()).getPickedCustomerCount() <= 0) {
                goOffline();
            }
        }
    }
}
