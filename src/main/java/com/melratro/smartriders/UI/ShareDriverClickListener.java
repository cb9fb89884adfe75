/*
 * Broadcasts the search id as the SEARCH_ID extra under the MY_SHARING_SELECTED_DRIVER action,
 * then finishes the activity. Apart from that action it matches SelectDriverClickListener.
 */
package com.melratro.smartriders.UI;

import android.content.DialogInterface;
import android.content.Intent;

class ShareDriverClickListener implements DialogInterface.OnClickListener{
    final DriverInfoWindowActivity activity;
    final String searchId;
    ShareDriverClickListener(DriverInfoWindowActivity activity, String searchId) {
        this.activity = activity;
        this.searchId = searchId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("com.melratro.smartriders.MY_SHARING_SELECTED_DRIVER");
        intent.putExtra("SEARCH_ID", searchId);
        // The default category is added so the intent matches receiver filters that list it.
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activity.sendBroadcast(intent);
        activity.finish();
    }
}
