/*
 * Receives journey status broadcasts for the rider's map screen and reacts to the data_key extra:
 * a start shows a message, and an end passes data_value to onJourneyEnded.
 */
package com.melratro.smartriders.UI;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melratro.smartriders.BaseApplication;
import com.melratro.smartriders.d.AppUtils;

public class JourneyStatusReceiver extends BroadcastReceiver {

        final UserMapJourneyActivity activity;

        public JourneyStatusReceiver(UserMapJourneyActivity activity)
        {
                super();
                this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
                String data_key = intent.getStringExtra("data_key");

                ((BaseApplication)activity.getApplication()).stopCustomerTracking();

                // Customer tracking is stopped for every broadcast before the key is checked. Keys
                // match case-insensitively, and a null or unknown key does nothing more.
                if("JOURNEY_STARTED".equalsIgnoreCase(data_key)) {

                        AppUtils.showMessage(activity, "Journey Started", "Driver has started the journey");
                }
                else if("JOURNEY_ENDED".equalsIgnoreCase(data_key)) {
                    String data_value = intent.getStringExtra("data_value");
                    activity.onJourneyEnded(data_value);
                }
        }
}
