/*
 * On tap, starts customer tracking with 100008 on the application, then asks HomeFragment to
 * request service type 2222.
 */
package com.melratro.smartriders.pickup;

import android.view.View;

import com.melratro.smartriders.BaseApplication;

class RequestSharingClickListener implements View.OnClickListener{
	
	final HomeFragment fragment;
	
	RequestSharingClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	
		((BaseApplication)fragment.getActivity().getApplication())
			.startCustomerTracking(100008);
		
		fragment.requestService(2222);
	}
}
