/*
 * Looks up a street address for one coordinate pair on a background thread using the Android
 * Geocoder, then reports it to a Handler. The result is sent as a Message with what set to 1 and a
 * Bundle holding "address", "lat" and "lng". The progress dialog passed in is dismissed once the
 * work ends, whether it succeeds, fails or is skipped.
 */
package com.melratro.smartriders.b;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.List;

final class ReverseGeocodeThread extends Thread
{

    final double latitude;
    final double longitude;
    final Context context;
    final Handler handler;
    /**
     * The dialog is created by the caller before the thread starts. This thread only dismisses it.
     */
    final SweetAlertDialog dialog;

    ReverseGeocodeThread(double latitude, double longitude, Context context, Handler handler, SweetAlertDialog dialog)
    {
        super();

        this.latitude = latitude;
        this.longitude = longitude;
        this.context = context;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        // When either coordinate is exactly 0, no lookup is made and no message is sent; the
        // dialog is only dismissed.
        if (latitude != 0 && longitude != 0)
        {

            String address = null;

            try
            {
                // Geocoder lookups can block on the network, which is why this runs on its own
                // thread and not the caller's.
                Geocoder geocoder = new Geocoder(this.context);
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                // An empty or null result throws here, which leaves address null. Only the first
                // three address lines that exist are joined, separated by ", ".
                address = addresses.get(0).getAddressLine(0);
                for (int i = 1; i <= Math.min(2, addresses.get(0).getMaxAddressLineIndex()); i++)
                    address += ", " + addresses.get(0).getAddressLine(i);
            } catch (Exception exc)
            {
                exc.printStackTrace();
            } finally
            {
                // Building and sending the message in finally means the handler always gets a
                // reply once a lookup is attempted, even when it throws.
                Message msg = Message.obtain();
                msg.setTarget(this.handler);
                // Both branches send the same fields, so the handler can tell a failed lookup only
                // by a null "address" value.
                if (address == null)
                {
                    msg.what = 1;
                    Bundle data = new Bundle();
                    data.putString("address", address);
                    data.putDouble("lat", latitude);
                    data.putDouble("lng", longitude);
                    msg.setData(data);
                } else
                {
                    msg.what = 1;
                    Bundle data = new Bundle();
                    data.putString("address", address);
                    data.putDouble("lat", latitude);
                    data.putDouble("lng", longitude);
                    msg.setData(data);
                }
                msg.sendToTarget();
                dialog.dismiss();
            }

        } else {
            dialog.dismiss();
        }
    }
}
