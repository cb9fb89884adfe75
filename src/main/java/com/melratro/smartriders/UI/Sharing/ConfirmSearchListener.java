package com.melratro.smartriders.UI.Sharing;

import android.content.DialogInterface;

class ConfirmSearchListener implements DialogInterface.OnClickListener {
    final SearchClickListener searchClickListener;
    ConfirmSearchListener(SearchClickListener searchClickListener) {
        this.searchClickListener = searchClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        searchClickListener.fragment.sendRideRequest();

    }
}
