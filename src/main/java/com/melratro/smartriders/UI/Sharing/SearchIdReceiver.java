/*
 * Receives the search ID broadcast. It stores the SEARCH_ID extra on the fragment, marks it as
 * received and shows the timer overlay.
 */
package com.melratro.smartriders.UI.Sharing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SearchIdReceiver extends BroadcastReceiver {
    final UserSharingFragment fragment;

    public SearchIdReceiver(UserSharingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.searchId = intent.getStringExtra("SEARCH_ID");
        // SearchCountDownTimer.onFinish reads this flag to choose its failure message.
        fragment.searchIdReceived = true;
        fragment.showTimerOverlay();
    }

}
