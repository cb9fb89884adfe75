/*
 * Opens PersonalDetailsFormScreen from ProfileActivity only when the driver registration toggle
 * reads On, ignoring case, and validateInputs passes; otherwise the click does nothing.
 */
package com.melratro.smartriders.UI;

import android.content.Intent;
import android.view.View;

import com.melratro.smartriders.UI.Registration.PersonalDetailsFormScreen;
import com.melratro.smartriders.datamodels.DataHelper;

class ProfilePersonalDetailsClickListener implements View.OnClickListener {
  final ProfileActivity activity;

  ProfilePersonalDetailsClickListener(ProfileActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    if (activity.driverRegToggle.getText().toString().equalsIgnoreCase("On")) {
      if (activity.validateInputs()) {
        // open personal details form.
        Intent intent = new Intent(activity, PersonalDetailsFormScreen.class);
        // The user id is put as a String extra, so the form has to read it with getStringExtra.
        intent.putExtra("USER_ID", String.valueOf(DataHelper.getInstance(activity).getUser().getId()));
        intent.putExtra("FLOW_TYPE", "PROFILE_FLOW");
        activity.startActivity(intent);
      }
    }
  }
}
