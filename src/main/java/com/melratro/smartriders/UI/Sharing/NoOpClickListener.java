/*
 * A click listener that does nothing; set on a view, it takes taps so they have no effect.
 */
package com.melratro.smartriders.UI.Sharing;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final UserSharingFragment fragment;

    NoOpClickListener(UserSharingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
