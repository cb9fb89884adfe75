package com.melratro.smartriders.a;

import android.view.View;

/**
 * Forwards a drop button click to the adapter's registered OnDropClickListener, passing the
 * clicked view and the row position captured when that row was bound.
 */
class DropCustomerClickListener implements View.OnClickListener
{

    final int position;
    final DriverRideRequestAdapter adapter;

    DropCustomerClickListener(DriverRideRequestAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onDropClick(v, this.position);
    }
}
