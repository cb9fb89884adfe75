/*
 * Shows a driver's name and profile picture taken from a DriverAcceptedRideNotificationData passed
 * as the DRIVER_NOTIFICATION_DETAILS extra. onCreate binds the two views and fills them, and
 * Picasso loads the picture asynchronously.
 */
package com.melratro.smartriders.UI;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratro.smartriders.R;
import com.melratro.smartriders.datamodels.DriverAcceptedRideNotificationData;
import com.squareup.picasso.Picasso;

public class InfoDialogActivity extends Activity{
    DriverAcceptedRideNotificationData notificationData;
    ImageView  driverImage;
    TextView driverNameView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_layout);
        driverImage = (ImageView)findViewById(R.id.driver_profile_img);
        driverNameView = (TextView)findViewById(R.id.driver_name_value);
        // The launching intent must carry this extra, because the next two lines read from it.
        notificationData = (DriverAcceptedRideNotificationData) getIntent().getSerializableExtra("DRIVER_NOTIFICATION_DETAILS");
        driverNameView.setText(notificationData.getDriverName());
        Picasso.with(this).load(notificationData.getProfileUrl()).into(driverImage);

    }
}
