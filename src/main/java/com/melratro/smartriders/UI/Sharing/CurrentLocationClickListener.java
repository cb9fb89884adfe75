/*
 * Click handler that recentres the sharing driver map by delegating to the fragment's
 * moveToCurrentLocation.
 */
package com.melratro.smartriders.UI.Sharing;

import android.view.View;

class CurrentLocationClickListener implements View.OnClickListener{
    final SharingDriverFragment fragment;

    CurrentLocationClickListener(SharingDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.moveToCurrentLocation();
    }
}
