/*
 * Handles the submit button by asking for confirmation before searching, but only when both
 * address views hold more than 4 characters.
 */
package com.melratro.smartriders.pickup;

import android.view.View;

import com.melratro.smartriders.d.AppUtils;

class SearchClickListener implements View.OnClickListener {

	final PickupFragment fragment;

	SearchClickListener(PickupFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// A 4-character text such as "Home" fails the check and the tap does nothing, while
		// "Home1" passes.
		if (fragment.startLocationView.getText().length() > 4
				&& fragment.destinationLocationView.getText().length() > 4) {

			AppUtils.showYesNoDialog(fragment.getActivity(),

			"Confirmation",

			"Do you want to search for available vehicle?",

			new SearchConfirmListener(this)

			,null);

		}

	}

}
