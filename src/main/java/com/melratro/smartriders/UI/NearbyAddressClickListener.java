package com.melratro.smartriders.UI;

import android.location.Location;
import android.view.View;

import com.melratro.smartriders.BaseApplication;
import com.melratro.smartriders.b.GeocodeHelper;
import com.melratro.smartriders.d.LocationProvider;

class NearbyAddressClickListener implements View.OnClickListener {
    final AutoCompleteAddress address;

    NearbyAddressClickListener(AutoCompleteAddress autoCompleteAddress) {
        address = autoCompleteAddress;
    }

    @Override
    public void onClick(View view) {
        // The provider's last known fix takes priority over stored coordinates.
        Location location = LocationProvider.getInstance(address).getLastKnownLocation();
        // fall back to the application's stored coordinates
        if (location == null && BaseApplication.gpsLocationService.isLocationAvailable()) {
            location = new Location("");
            location.setLatitude(BaseApplication.gpsLocationService.getLatitude());
            location.setLongitude(BaseApplication.gpsLocationService.getLongitude());
        }
        // With neither there is no address to look up: the screen says so, as for a failed lookup.
        if (location == null) {
            address.returnSelectedAddress(null, 0.0, 0.0);
            return;
        }
        // The resolved address is delivered to an AddressResultHandler bound to the same
        // AutoCompleteAddress.
        GeocodeHelper.reverseGeocode(location.getLatitude(), location.getLongitude(), address, new AddressResultHandler(address));
    }
}
