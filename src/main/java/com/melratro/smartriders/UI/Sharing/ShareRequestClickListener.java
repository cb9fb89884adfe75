/*
 * Starts a sharing ride through the application object, passing service type 100008, the seat
 * count and the destination text.
 */
package com.melratro.smartriders.UI.Sharing;

import android.view.View;

import com.melratro.smartriders.BaseApplication;

class ShareRequestClickListener implements View.OnClickListener {
    final UserSharingFragment fragment;

    ShareRequestClickListener(UserSharingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BaseApplication baseApplication = (BaseApplication) fragment.getActivity().getApplication();
        // The seat count is the spinner position plus one, so position 2 sends 3.
        baseApplication.startSharing(100008, fragment.seatsSpinner.getSelectedItemPosition() + 1,
                fragment.destinationLocationView.getText().toString());
    }

}
