/*
 * Runs the countdown shown while a ride search waits for a driver. Each tick moves the fragment's
 * shared countdownValue into the progress bar and counter text. On finish it hides the overlay
 * and, unless a driver accepted, shows why the search failed.
 */
package com.melratro.smartriders.UI.Sharing;

import android.os.CountDownTimer;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melratro.smartriders.R;

class SearchCountDownTimer extends CountDownTimer {
    final UserSharingFragment fragment;

    SearchCountDownTimer(UserSharingFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.timerOverlay.setVisibility(View.GONE);
        fragment.timerOverlay.setOnClickListener(null);
        // Reset to 1, so the next search counts from the start.
        fragment.countdownValue = 1;
        if (!fragment.driverAccepted) {
            SweetAlertDialog sDialog = new SweetAlertDialog(fragment.getActivity(), SweetAlertDialog.ERROR_TYPE);
            if (sDialog != null) {
                sDialog.setTitleText("Oops");
                // searchIdReceived separates a search the server registered but no driver accepted
                // from one that never got an ID, which is reported as no drivers available.
                if (fragment.searchIdReceived)
                    sDialog.setContentText(fragment.getString(R.string.driver_not_accepted_request_msg));
                else
                    sDialog.setContentText(fragment.getString(R.string.no_drivers_available_msg));

                sDialog.show();
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // This is a post-increment, so the shown value is the one before the step: starting from
        // 1, the display reads 1, 2, 3 on successive ticks.
        int count = fragment.countdownValue++;
        fragment.countdownProgress.setProgress(count);
        fragment.counterText.setText("" + count);

    }

}
