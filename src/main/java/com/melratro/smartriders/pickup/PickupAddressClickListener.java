/*
 * Opens the AutoCompleteAddress screen when the start location view is tapped. Request code 106
 * routes the result to the pickup branch of PickupFragment.onActivityResult, which also moves the
 * map and broadcasts the coordinates.
 */
package com.melratro.smartriders.pickup;

import android.content.Intent;
import android.view.View;

import com.melratro.smartriders.R;
import com.melratro.smartriders.UI.AutoCompleteAddress;

class PickupAddressClickListener implements View.OnClickListener {

	final PickupFragment fragment;
	PickupAddressClickListener(PickupFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),
				AutoCompleteAddress.class);
		intent.putExtra("pickupordest", "Pick");

		fragment.startActivityForResult(intent, 106);
		fragment.getActivity().overridePendingTransition(R.anim.push_up_in,
				R.anim.push_up_out);
		}

}
