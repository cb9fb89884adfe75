package com.melratro.smartriders.UI.Sharing;

import android.view.View;

import com.melratro.smartriders.R;

class CarTabClickListener implements View.OnClickListener {
    final UserSharingFragment fragment;

    CarTabClickListener(UserSharingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.bikeTabView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.bike_unselected));
        fragment.carTabView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.car_selected));
        fragment.seatsLayout.setVisibility(View.VISIBLE);
        if (100007 == fragment.serviceType) {
            fragment.submitButton.setText(fragment.getString(R.string.request_for_car_pickup_btn_lbl));
        } else if (100008 == fragment.serviceType) {
            fragment.submitButton.setText(fragment.getString(R.string.request_for_car_sharing_btn_lbl));
        } else if (100009 == fragment.serviceType) {
            fragment.submitButton.setText(fragment.getString(R.string.request_for_car_intercity_btn_lbl));
        }
        fragment.carSelected = true;


        if (fragment.availableVehicles != null) {
            fragment.showCarDrivers(fragment.availableVehicles.getCar());
        }

    }
}
