/*
 * Dialog button handler that opens the app's store listing, looked up by its own package name, and
 * then finishes the splash activity.
 */
package com.melratro.smartriders.UI;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Update" on the outdated-app dialog: opens the app's store page, then closes the splash.
 */
class OutdatedAppUpdateListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    OutdatedAppUpdateListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        // Runs whichever link opened, so the splash never continues past the update prompt.
        activity.finish();
    }
}
