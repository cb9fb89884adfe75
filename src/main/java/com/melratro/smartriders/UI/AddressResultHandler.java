package com.melratro.smartriders.UI;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

// Passes address lookup results back to the AutoCompleteAddress screen
class AddressResultHandler extends Handler {
    final AutoCompleteAddress autoCompleteAddress;

    AddressResultHandler(AutoCompleteAddress autoCompleteAddress) {
        // A Handler with no Looper argument binds to the creating thread's looper, so that thread
        // must have one.
        super();
        this.autoCompleteAddress = autoCompleteAddress;
    }

    @Override
    public void handleMessage(Message message) {

        double addresslongitude = 0.0;
        String addressOutput;
        double addresslatitude;
        // Only message 1 carries address, lat and lng. Any other value gives a null address and 0.0
        // coordinates, and returnSelectedAddress runs in every case.
        switch (message.what) {

            // Result of an address lookup
            case 1:
                Bundle bundle = message.getData();
                addressOutput = bundle.getString("address");
                addresslatitude = bundle.getDouble("lat");
                addresslongitude = bundle.getDouble("lng");
                break;
            default:
                addressOutput = null;
                addresslatitude = 0.0;
                break;
        }
        autoCompleteAddress.returnSelectedAddress(addressOutput, addresslatitude, addresslongitude);

    }
}
