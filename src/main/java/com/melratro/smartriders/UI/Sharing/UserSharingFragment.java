package com.melratro.smartriders.UI.Sharing;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.android.volley.Request;
import com.melratro.smartriders.BaseApplication;
import com.melratro.smartriders.CustomUI.CustomProgressBar;
import com.melratro.smartriders.R;
import com.melratro.smartriders.UI.UserMapJourneyActivity;
import com.melratro.smartriders.api.RequestManager;
import com.melratro.smartriders.b.GeocodeHelper;
import com.melratro.smartriders.d.AppConstants;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.d.LocationProvider;
import com.melratro.smartriders.datamodels.AvailableDriver;
import com.melratro.smartriders.datamodels.AvailableVehicles;
import com.melratro.smartriders.datamodels.Bike;
import com.melratro.smartriders.datamodels.Car;
import com.melratro.smartriders.datamodels.DriverAcceptedRideNotificationData;
import com.melratro.smartriders.pickup.DriverSelectionListener;
import com.melratro.smartriders.recovery.DriverAcceptedRideRecovery;
import com.melratro.smartriders.services.AvailableVehiclesListener;
import com.melratro.smartriders.services.Sharing.AvailableSharingDriverReceiver;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Hashtable;

public class UserSharingFragment extends Fragment implements
        LocationListener, View.OnClickListener, AvailableVehiclesListener {
    boolean searchIdReceived = false;
    ImageLoader imageLoader;
    DisplayImageOptions imageOptions;
    GoogleMap googleMap;
    int serviceType;
    boolean carSelected = true;

    TextView startLocationView;
    TextView destinationLocationView;
    ImageView bikeTabView;
    ImageView carTabView;
    Button submitButton;
    Button cancelTripButton;
    LatLng currentLatLng;
    HashMap<Marker, AvailableDriver> markerDrivers = null;
    Marker selectedMarker;
    Hashtable<String, String> vehicleImages;

    AvailableVehicles availableVehicles;
    Button checkDriversButton;
    LinearLayout seatsLayout;
    Spinner seatsSpinner;
    //Timer view
    CountDownTimer countDownTimer;
    RelativeLayout timerOverlay;
    TextView counterText;
    CustomProgressBar countdownProgress;
    int countdownValue = 1;
    boolean driverAccepted = false;
    private DriverAcceptedReceiver userProcessReceiver;
    private SearchIdReceiver searchIdReceiver;
    private boolean searchActive = false;
    String searchId = "";
    private Handler handler = new Handler();

    AvailableSharingDriverReceiver availableDriversReceiver;

    DriverSelectionListener hostCallbacks;


    private void broadcastLocation(double latitude, double longitude) {
        Intent intent = new Intent("SHARING_LOCATION_UPDATES_SR_ACTION");
        intent.putExtra("lat", latitude);
        intent.putExtra("lng", longitude);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    void showBikeDrivers(Bike bike) {
        googleMap.clear();
        AvailableDriver[] drivers = bike.getAvailableDrivers();
        markerDrivers = new HashMap();
        for (int i = 0; i < drivers.length; i++) {

            LatLng loc = new LatLng(drivers[i].getLatitude(), drivers[i].getLongitude());
            Marker marker = googleMap.addMarker(new MarkerOptions().position(loc).icon(BitmapDescriptorFactory.fromResource(R.drawable.bike_marker)).title(drivers[i].getDriverName()).rotation(i * 30).snippet(AppUtils.vehicleLabel(drivers[i].getVehicleType())));
            if (markerDrivers != null) {
                markerDrivers.put(marker, drivers[i]);
            }
            vehicleImages.put(marker.getId(), drivers[i].getVehicleImage());
        }

    }

    void showCarDrivers(Car car) {
        googleMap.clear();
        AvailableDriver[] drivers = car.getAvailableDrivers();
        markerDrivers = new HashMap();

        for (int i = 0; i < drivers.length; i++) {
            LatLng loc = new LatLng(drivers[i].getLatitude(), drivers[i].getLongitude());
            Marker marker = googleMap.addMarker(new MarkerOptions().position(loc).icon(BitmapDescriptorFactory.fromResource(R.drawable.car_marker)).title(drivers[i].getDriverName()).rotation(0).snippet(AppUtils.vehicleLabel(drivers[i].getVehicleType())));
            if (markerDrivers != null) {
                markerDrivers.put(marker, drivers[i]);
            }
            vehicleImages.put(marker.getId(), drivers[i].getVehicleImage());
        }
    }


    final void loadCurrentLocation() {

        Location location = LocationProvider.getInstance(getActivity()).getLastKnownLocation();
        if (location == null) {
            if (BaseApplication.gpsLocationService.isLocationAvailable()) {
                location = new Location("");
                location.setLatitude(BaseApplication.gpsLocationService.getLatitude());
                location.setLongitude(BaseApplication.gpsLocationService.getLongitude());
            }
        }
        // no location known yet, nothing to look up
        if (location == null) {
            return;
        }
        GeocodeHelper.reverseGeocode(location.getLatitude(), location.getLongitude(), getActivity(), new UserAddressHandler(this));
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter("com.melratro.smartriders.USER_PROCESS_RESPONSE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        userProcessReceiver = new DriverAcceptedReceiver(this);
        AppUtils.registerAppReceiver(getActivity(), userProcessReceiver, filter);


        IntentFilter searchIdFilter = new IntentFilter("com.melratro.smartriders.MY_SHARING_SELECTED_DRIVER");
        searchIdFilter.addCategory(Intent.CATEGORY_DEFAULT);
        searchIdReceiver = new SearchIdReceiver(this);
        AppUtils.registerAppReceiver(getActivity(), searchIdReceiver, searchIdFilter);

        availableDriversReceiver = new AvailableSharingDriverReceiver(this);
        IntentFilter availableDriversFilter = new IntentFilter();
        availableDriversFilter.addAction("RECEIVER_SHARING_AVAILABLE_DRIVER_LOCATION_UPDATE");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(availableDriversReceiver, availableDriversFilter);
    }

    final void showTimerOverlay() {
        timerOverlay.setVisibility(View.VISIBLE);
        timerOverlay.setOnClickListener(new NoOpClickListener(this));

        //setup timer

        counterText = (TextView) timerOverlay.findViewById(R.id.counter_tv);
        countdownProgress = (CustomProgressBar) timerOverlay.findViewById(R.id.countdown_progress);
        countdownProgress.setProgress(countdownValue);
        countdownProgress.setColor("#95C5D1");

        countDownTimer = new SearchCountDownTimer(this, (60 * 1000) + 1000, 1000).start();


        cancelTripButton = (Button) timerOverlay.findViewById(R.id.cancel_trip_request_btn);
        cancelTripButton.setOnClickListener(new CancelRideClickListener(this));
    }


    private void initImageLoader() {
        int memoryCacheSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            int memClass = ((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
            memoryCacheSize = (memClass / 8) * 1024 * 1024;
        } else {
            memoryCacheSize = 2 * 1024 * 1024;
        }

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                getActivity()).threadPoolSize(5)
                .threadPriority(3)
                .memoryCacheSize(memoryCacheSize)
                .memoryCache(
                        new FIFOLimitedMemoryCache(memoryCacheSize - 1000000))
                .denyCacheImageMultipleSizesInMemory();
        config.discCacheFileNameGenerator(new Md5FileNameGenerator());
        config.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs();

        ImageLoaderConfiguration cf = config.build();
        ImageLoader.getInstance().init(cf);
    }


    private void initMap() {
        if (googleMap == null) {

            googleMap = ((MapFragment) getActivity().getFragmentManager().
                    findFragmentById(R.id.map)).getMap();
            // check if map is created successfully or not
            if (googleMap != null) {
                googleMap.setInfoWindowAdapter(new DriverInfoWindowAdapter(this, this));
                googleMap.getUiSettings().setRotateGesturesEnabled(false);
                setupMapLocation();
            }
        }
    }

    private void setupMapLocation() {
        googleMap.setMyLocationEnabled(true);
        googleMap.setOnInfoWindowClickListener(new InfoWindowClickListener(this));
        int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        if (errorCode != ConnectionResult.SUCCESS) {
            GooglePlayServicesUtil.getErrorDialog(errorCode, getActivity(), 10).show();
        } else {
            googleMap = ((MapFragment) getActivity().getFragmentManager()
                    .findFragmentById(R.id.map)).getMap();
            googleMap.getUiSettings().setRotateGesturesEnabled(false);
            googleMap.setMyLocationEnabled(true);
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            String provider = locationManager.getBestProvider(criteria, true);

            if (provider != null) {
                Location location = locationManager.getLastKnownLocation(provider);

                if (location != null) {
                    // Getting latitude of the current location
                    double latitude = location.getLatitude();

                    // Getting longitude of the current location
                    double longitude = location.getLongitude();


                    // Creating a LatLng object for the current location
                    LatLng latLng = new LatLng(latitude, longitude);

                    // Showing the current location in Google Map
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

                    // Zoom in the Google Map
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(16));
                }


                locationManager.requestLocationUpdates(provider, 500, 0, this);
            } else {
                return;
            }
        }
        moveCameraToCurrent();

    }


    private void moveCameraToCurrent() {

        googleMap.setMyLocationEnabled(true);
        Location location = LocationProvider.getInstance(getActivity()).getLastKnownLocation();
        if (location != null) {
            LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 16));
        }

    }

    private void setupTabs() {

        if (100007 == serviceType) {
            submitButton.setText(getString(R.string.request_for_car_pickup_btn_lbl));
        } else if (100008 == serviceType) {
            submitButton.setText(getString(R.string.request_for_car_sharing_btn_lbl));
        } else if (100009 == serviceType) {
            submitButton.setText(getString(R.string.request_for_car_intercity_btn_lbl));
        }
        bikeTabView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bikeTabView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bike_selected));
                carTabView.setBackgroundDrawable(getResources().getDrawable(R.drawable.car_unselected));
                seatsLayout.setVisibility(View.GONE);
                if (100007 == serviceType) {
                    submitButton.setText(getString(R.string.request_for_bike_pickup_btn_lbl));
                } else if (100008 == serviceType) {
                    submitButton.setText(getActivity().getString(R.string.request_for_bike_sharing_btn_lbl));
                } else if (100009 == serviceType) {
                    submitButton.setText(getString(R.string.request_for_bike_intercity_btn_lbl));
                }
                carSelected = false;


                if (availableVehicles != null) {
                    showBikeDrivers(availableVehicles.getBike());
                }
            }
        });
        carTabView.setOnClickListener(new CarTabClickListener(this));
    }

    public void sendRideRequest() {
        final SweetAlertDialog pDialog = AppUtils.showProgressDialog(getActivity(), "Sending Request...");

        SendSharingRequest request = new SendSharingRequest(this, Request.Method.POST,
                "https://rides.example/services/sharing.asmx/sendsharingriderequest", new SendRequestResponseListener(this,pDialog), new SendRequestErrorListener(this,pDialog));

        boolean requestAccepted = RequestManager.getInstance().sendRequest(request, getActivity());
        if (!requestAccepted) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onVehiclesAvailable(AvailableVehicles vehicles) {
        System.out.println("Data available...");
        // no map to show them on
        if (googleMap == null) {
            return;
        }
        if (vehicles == null) {
            googleMap.clear();
        } else {
            availableVehicles = vehicles;
            if (carSelected) {
                showCarDrivers(vehicles.getCar());
            } else {
                showBikeDrivers(vehicles.getBike());
            }
        }
    }

    public void openJourneyActivity(DriverAcceptedRideNotificationData data) {
        Intent intent = new Intent(getActivity(), UserMapJourneyActivity.class);
        intent.putExtra("DRIVER_NOTIFICATION_DETAILS", data);
        intent.putExtra("DISPLAY_MODE", UserMapJourneyActivity.RIDE_ACCEPTED_DISPLAY_MODE);
        startActivity(intent);
    }

    public void sendConfirmRequest() {
        final SweetAlertDialog pDialog = AppUtils.showProgressDialog(getActivity(), "Sending Request...");

        SharingRideRequest request = new SharingRideRequest(this, Request.Method.POST,
                "https://rides.example/services/sharing.asmx/confirmsharingriderequest", new ConfirmRequestResponseListener(this,pDialog), new RideRequestErrorListener(this,pDialog));

        boolean requestAccepted = RequestManager.getInstance().sendRequest(request, getActivity());
        if (!requestAccepted) {
            pDialog.dismiss();
        }
    }

    public void hideTimerOverlay() {
        timerOverlay.setVisibility(View.GONE);
        timerOverlay.setOnClickListener(null);
        countdownValue = 1;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (data != null) {
            double lat = 0;
            double lng = 0;
            String returnAddress = "";
            switch (requestCode) {
                case 106:
                    returnAddress = data.getStringExtra("SelectAddress");
                    startLocationView.setText(returnAddress);
                    lat = data.getDoubleExtra("lat", 0);
                    lng = data.getDoubleExtra("lng", 0);
                    if (lat != 0) {
                        LatLng latLng = new LatLng(lat, lng);
                        // Showing the current location in Google Map
                        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

                        // Zoom in the Google Map
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(16));
                        broadcastLocation(lat, lng);
                    }
                    break;
                case 107:

                    returnAddress = data.getStringExtra("SelectAddress");
                    destinationLocationView.setText(returnAddress);
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = (Activity) context;
        if (activity instanceof DriverSelectionListener) {
            hostCallbacks = (DriverSelectionListener) activity;
        } else
            throw new ClassCastException();

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_user_sharing, viewGroup, false);
        serviceType = getArguments().getInt("SERVICE_TYPE");

        ///Fetch components and setup  window
        bikeTabView = (ImageView) rootView.findViewById(R.id.bike_tab);
        carTabView = (ImageView) rootView.findViewById(R.id.car_tab);

        submitButton = (Button) rootView.findViewById(R.id.submit_btn);
        timerOverlay = (RelativeLayout) rootView.findViewById(R.id.timer_overlay);
        seatsLayout = (LinearLayout) rootView.findViewById(R.id.spinnerAvailableSeatsLayout);
        checkDriversButton = (Button) rootView.findViewById(R.id.checkDriversBtn);

        seatsSpinner = (Spinner) rootView.findViewById(R.id.spinnerAvailableSeats);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.Seat_List, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spinner
        seatsSpinner.setAdapter(adapter);
        startLocationView = (TextView) rootView.findViewById(R.id.start_location_tv);
        destinationLocationView = (TextView) rootView.findViewById(R.id.destination_location_tv);
        setupTabs();
        submitButton.setOnClickListener(new SearchClickListener(this));
        startLocationView.setOnClickListener(new PickupClickListener(this));
        destinationLocationView.setOnClickListener(new DestinationClickListener(this));
        checkDriversButton.setOnClickListener(new ShareRequestClickListener(this));
        initImageLoader();
        vehicleImages = new Hashtable<>();
        imageLoader = ImageLoader.getInstance();
        imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.loading).showImageForEmptyUri(R.drawable.loading).cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
        initMap();
        loadCurrentLocation();
        registerReceivers();
        if (DriverAcceptedRideRecovery.getInstance(getActivity()).getStatus() == AppConstants.codeRideStarted) {
            openJourneyActivity(DriverAcceptedRideRecovery.getInstance(getActivity()).getNotification());
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        ((BaseApplication)getActivity().getApplication()).stopCustomerTracking();
        ((BaseApplication)getActivity().getApplication()).stopSharingTracking();
        ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        if (userProcessReceiver != null) {
            getActivity().unregisterReceiver(userProcessReceiver);
        }
        if (searchIdReceiver != null) {
            getActivity().unregisterReceiver(searchIdReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(availableDriversReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        double latitude = location.getLatitude();

        // Getting longitude of the current location
        double longitude = location.getLongitude();


        // Creating a LatLng object for the current location
        LatLng latLng = new LatLng(latitude, longitude);

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
