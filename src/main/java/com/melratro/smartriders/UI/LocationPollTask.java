/*
 * Timer task that, on each run, posts the last known location under the key Location as message 1
 * to the activity's locationTracker handler, moving the work from the timer thread onto that
 * handler's thread.
 */
package com.melratro.smartriders.UI;

import android.os.Bundle;
import android.os.Message;

import com.melratro.smartriders.d.LocationProvider;

import java.util.TimerTask;

class LocationPollTask extends TimerTask {

    final DistanceTraceActivity activity;

    LocationPollTask (final DistanceTraceActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        msg.setTarget(activity.locationTracker);
        msg.what = 1;

        Bundle bundle = new Bundle();
        bundle.putParcelable("Location", LocationProvider.getInstance(activity).getLastKnownLocation());
        msg.setData(bundle);

        msg.sendToTarget();

    }

}
