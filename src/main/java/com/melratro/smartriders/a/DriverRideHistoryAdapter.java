/*
 * Adapts a list of driver ride history items into rows of the same row layout the customer history
 * uses. Count, item and id read the list as it stands. getView reuses a recycled row when one is
 * passed in, then writes the icon, source, total amount and start time for the position. Unlike
 * the customer adapter, the icon does not depend on the ride. It depends only on the user type
 * passed to the constructor, so every row shows the same marker.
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
import com.melratro.smartriders.datamodels.DriverRideHistoryData;

import java.util.ArrayList;

/**
 * The Class DriverRideHistoryAdapter-->provides data for Driver
 * Ride History List.
 */
public class DriverRideHistoryAdapter extends BaseAdapter {

	/** The context. */
	private Context context;

	/** The layout inflater. */
	private LayoutInflater inflater;

	/** The rides. */
	private ArrayList<DriverRideHistoryData> rides;

	/** The user type. */
	private String userType;

	/**
	 * Instantiates a new driver ride history adapter.
	 * 
	 * @param context
	 *            the context
	 * @param rideHistoryList
	 *            the ride history list
	 * @param user_type
	 *            the user_type
	 */
	public DriverRideHistoryAdapter(Context context,
			ArrayList<DriverRideHistoryData> rideHistoryList,
			String user_type) {
		this.context = context;
		this.rides = rideHistoryList;
		// This value is fixed at construction and picks one marker for all rows.
		userType = user_type;

	}

	@Override
	public int getCount() {
		return rides.size();
	}

	@Override
	public Object getItem(int position) {
		return rides.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it is not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (inflater == null) {

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		if (convertView == null) {
			// Rows are inflated only when no recycled view is supplied. They share the customer
			// layout, so the same view ids are looked up.
			convertView = inflater.inflate(R.layout.cust_ride_listview_item, null);

		}
		ImageView vehicle_img = (ImageView) convertView
				.findViewById(R.id.vehicle_type_img);
		TextView from_address_txtv = (TextView) convertView
				.findViewById(R.id.from_address_tv);
		TextView total_amount_txtv = (TextView) convertView
				.findViewById(R.id.total_amount_tv);

        TextView start_journey_txtv = (TextView) convertView
                .findViewById(R.id.start_journey_time);
		// The literal is the receiver, so a null user type compares false rather than throwing and
		// falls to the bike marker. Only "100010", in any case, gives the car marker.
		if ("100010".equalsIgnoreCase(userType)) {
			vehicle_img.setImageDrawable(context.getResources().getDrawable(
					R.drawable.car_marker));
		} else {
			vehicle_img.setImageDrawable(context.getResources().getDrawable(
					R.drawable.bike_marker));
		}
		from_address_txtv.setText("From : " + rides.get(position).getSource());

		total_amount_txtv.setText("Total Amount : Rs "
                        + rides.get(position).getTotalamount());

        start_journey_txtv.setText("On " + rides.get(position).getStartjourneytime());

		// The row is tagged with its ride so a click handler can get the data item back from the
		// view.
		convertView.setTag(rides.get(position));
		return convertView;
	}

}
