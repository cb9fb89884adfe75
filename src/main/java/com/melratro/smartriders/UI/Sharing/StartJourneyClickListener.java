/*
 * Go-live button handler. It asks for confirmation only when both address texts are longer than
 * four characters, and otherwise shows a toast. The confirm dialog's yes button reaches the
 * fragment through this listener's field.
 */
package com.melratro.smartriders.UI.Sharing;

import android.view.View;
import android.widget.Toast;

import com.melratro.smartriders.d.AppUtils;

class StartJourneyClickListener implements View.OnClickListener {
    final SharingDriverFragment fragment;

    StartJourneyClickListener(SharingDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Text of exactly four characters, such as a four-letter place name, fails this check.
        if (fragment.startLocationView.getText().length() > 4
                && fragment.destinationView.getText().length() > 4) {
            AppUtils.showYesNoDialog(fragment.getActivity(), "Confirmation",
                    "Do you want to start your journey?",
                    new ConfirmJourneyClickListener(this),
                    null);
        } else {
            Toast.makeText(fragment.getActivity(),
                    "Please enter valid source and destination address", Toast.LENGTH_LONG).show();
        }

    }

}
