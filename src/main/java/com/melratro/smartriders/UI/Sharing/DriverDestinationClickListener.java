/*
 * Click handler that opens the address autocomplete screen to pick a location, sliding it in from
 * below.
 */
package com.melratro.smartriders.UI.Sharing;

import android.content.Intent;
import android.view.View;

import com.melratro.smartriders.R;
import com.melratro.smartriders.UI.AutoCompleteAddress;

class DriverDestinationClickListener implements View.OnClickListener{

    final SharingDriverFragment fragment;

    DriverDestinationClickListener(SharingDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), AutoCompleteAddress.class);
        intent.putExtra("pickupordest", "Pick");
        // The fragment's onActivityResult must match request code 107 to receive this result; the
        // pickupordest extra is set to Pick.
        fragment.startActivityForResult(intent,107);
        fragment.getActivity().overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
    }
}
