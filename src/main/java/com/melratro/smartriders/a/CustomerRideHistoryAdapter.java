/*
 * Adapts a list of customer ride history items into rows of the cust_ride_listview_item layout for
 * a list view. The list is held by reference, so count, item and id all read the caller's list as
 * it is at each call. For each position, getView inflates a row only when no recycled view is
 * passed in. It then fills the vehicle icon, source, total amount and start time, and tags the row
 * with its data item.
 */
package com.melratro.smartriders.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratro.smartriders.R;
import com.melratro.smartriders.datamodels.CustomerRideHistoryData;

import java.util.ArrayList;

/**
 * The Class CustomerRideHistoryAdapter creats a adapter for Previous ride
 * History.
 */
public class CustomerRideHistoryAdapter extends BaseAdapter {

	/** The context. */
	private Context context;

	/** The layout inflater. */
	private LayoutInflater inflater;

	/** The customer ride history data list. */
	private ArrayList<CustomerRideHistoryData> customerrideHistoryList;

	/**
	 * Instantiates a new customer ride history adapter.
	 * 
	 * @param context
	 *            the context
	 * @param customerrideHistoryList
	 *            the customerride history list
	 */
	public CustomerRideHistoryAdapter(Context context,
			ArrayList<CustomerRideHistoryData> customerrideHistoryList) {
		this.context = context;
		// The list is stored as given. Changes the caller makes to it show up on the next redraw
		// once the adapter is notified.
		this.customerrideHistoryList = customerrideHistoryList;
	}

	@Override
	public int getCount() {
		return customerrideHistoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return customerrideHistoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever items are inserted or removed before
		// it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The inflater is fetched from the context on the first getView call and reused for every
		// later row.
		if (inflater == null) {

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		if (convertView == null) {
			// A new row is inflated only when the list view has no recycled row to hand back.
			// Recycled rows already hold the right child views and only get their text and icon
			// overwritten below.
			convertView = inflater.inflate(R.layout.cust_ride_listview_item, null);

		}
		ImageView vehicle_img = (ImageView) convertView
				.findViewById(R.id.vehicle_type_img);
	
		TextView from_Address_txtv = (TextView) convertView
				.findViewById(R.id.from_address_tv);

		TextView total_amount_txtv = (TextView) convertView
				.findViewById(R.id.total_amount_tv);

        TextView start_journey_txtv = (TextView) convertView
                .findViewById(R.id.start_journey_time);

		// The comparison ignores case, so "car" or "CAR" shows the car marker. Any other vehicle
		// type shows the bike marker.
		if (customerrideHistoryList.get(position).getVehicle_type().equalsIgnoreCase("Car")) {
			vehicle_img.setImageDrawable(context.getResources().getDrawable(
					R.drawable.car_marker));

		} else {
			vehicle_img.setImageDrawable(context.getResources().getDrawable(
					R.drawable.bike_marker));
		}

		from_Address_txtv.setText("From : "
				+ customerrideHistoryList.get(position)
						.getSource());

		total_amount_txtv
				.setText("Total Amount : Rs "
						+ customerrideHistoryList.get(position)
								.getTotal_amount());

        start_journey_txtv
                .setText("On "
                        + customerrideHistoryList.get(position)
                        .getStart_journey_time());

		// The row carries its data item as a tag, so code that handles a clicked row can read the
		// ride without looking up the position.
		convertView.setTag(customerrideHistoryList.get(position));

		return convertView;
	}
}
