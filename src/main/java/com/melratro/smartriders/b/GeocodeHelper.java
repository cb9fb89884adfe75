/*
 * Shows a progress dialog and starts a ReverseGeocodeThread for the given coordinates, returning
 * at once. The address arrives later as a Message on the supplied Handler, and the thread
 * dismisses the dialog when it finishes.
 */
package com.melratro.smartriders.b;

import android.content.Context;
import android.os.Handler;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melratro.smartriders.d.AppUtils;

public class GeocodeHelper {

    public static void reverseGeocode(double latitude, double longitude, Context context, Handler handler)
    {
        SweetAlertDialog pd = AppUtils.showProgressDialog(context, "");
        ReverseGeocodeThread thread = new ReverseGeocodeThread(latitude, longitude, context, handler, pd);
        thread.start();
    }

}
