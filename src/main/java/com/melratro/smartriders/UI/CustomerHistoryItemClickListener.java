package com.melratro.smartriders.UI;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melratro.smartriders.datamodels.CustomerRideHistoryData;

class CustomerHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final RideHistoryListActivity activity;

    CustomerHistoryItemClickListener(RideHistoryListActivity rideHistoryListActivity) {
        activity = rideHistoryListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent i = new Intent(activity, CustomerRideHistoryDetailsActivity.class);
        // Relies on the row view's tag holding a CustomerRideHistoryData; another type throws
        // ClassCastException, and a null tag passes a null extra.
        i.putExtra("HISTORY_DATA", (CustomerRideHistoryData) view.getTag());
        activity.startActivity(i);
    }
}
