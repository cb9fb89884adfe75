package com.melratro.smartriders.UI.Sharing;

import android.view.View;

import com.melratro.smartriders.d.AppUtils;

class SearchClickListener implements View.OnClickListener {
    final UserSharingFragment fragment;

    SearchClickListener(UserSharingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.startLocationView.getText().length() > 4 && fragment.destinationLocationView.getText().length() > 4) {

            AppUtils.showYesNoDialog(fragment.getActivity(), "Confirmation", "Do you want to search for available vehicle?", new ConfirmSearchListener(this), null);
        }
    }
}
