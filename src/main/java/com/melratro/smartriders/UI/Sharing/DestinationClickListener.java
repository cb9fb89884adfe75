/*
 * Opens the AutoCompleteAddress screen with request code 107, so the fragment's result handling
 * can tell it apart from the pickup screen, which uses 106.
 */
package com.melratro.smartriders.UI.Sharing;

import android.content.Intent;
import android.view.View;

import com.melratro.smartriders.R;
import com.melratro.smartriders.UI.AutoCompleteAddress;

class DestinationClickListener implements View.OnClickListener {
    final UserSharingFragment fragment;

    DestinationClickListener(UserSharingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), AutoCompleteAddress.class);
        intent.putExtra("pickupordest", "Pick");
        fragment.startActivityForResult(intent, 107);
        // This comes right after startActivityForResult, because the transition applies to the
        // activity just started.
        fragment.getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

}
