/*
 * On tap, shows a "Coming Soon !!" message with an empty body. HomeFragment attaches it to the
 * intercity button.
 */
package com.melratro.smartriders.pickup;

import android.view.View;

import com.melratro.smartriders.d.AppUtils;

class ComingSoonClickListener implements View.OnClickListener {
	
	final HomeFragment fragment;
	
	ComingSoonClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	
		AppUtils.showMessage(fragment.getActivity(),
			"Coming Soon !!", "");
	}

}
