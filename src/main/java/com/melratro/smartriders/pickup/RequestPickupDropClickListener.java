/*
 * On tap, starts customer tracking with 100007 on the application, then asks HomeFragment to
 * request service type 1111.
 */
package com.melratro.smartriders.pickup;

import android.view.View;

import com.melratro.smartriders.BaseApplication;

class RequestPickupDropClickListener implements View.OnClickListener{
	
	final HomeFragment fragment;
	
	RequestPickupDropClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	
		((BaseApplication)fragment.getActivity().getApplication())
			.startCustomerTracking(100007);
		
		fragment.requestService(1111);
	}
}
