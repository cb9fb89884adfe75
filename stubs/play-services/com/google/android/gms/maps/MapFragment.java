// Stand-in for Google Play services (play-services-maps MapFragment): a platform Fragment, inflatable from a
// <fragment> tag, whose view is a FrameLayout holding the map's marker and info window views.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class MapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap(inflater.getContext());
        return map.layout;
    }

    /** The map, or null before the fragment's view is made or without Play services (as their getMap()). */
    public final GoogleMap getMap() {
        return GooglePlayServicesUtil.status == ConnectionResult.SUCCESS ? map : null;
    }
}
