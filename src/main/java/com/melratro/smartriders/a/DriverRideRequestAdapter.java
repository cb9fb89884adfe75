/*
 * Lists pending ride requests, one row per request, showing the customer's name and a drop button.
 * Each time a row is bound, its button gets a fresh DropCustomerClickListener carrying the row
 * position. That listener forwards the click to the OnDropClickListener registered on this adapter
 * through setListener, so the handler learns which request index was chosen.
 */
package com.melratro.smartriders.a;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.melratro.smartriders.R;
import com.melratro.smartriders.datamodels.DriverRideRequestNotificationData;

import java.util.List;

public class DriverRideRequestAdapter extends BaseAdapter{

    private Activity activity;

    private LayoutInflater inflater;

    private List<DriverRideRequestNotificationData> requests;

    /**
     * This field is package-visible because DropCustomerClickListener reads it at click time, not
     * at bind time. It must be set before any drop button is clicked.
     */
    OnDropClickListener listener;

    public void setListener(OnDropClickListener listener) {
        this.listener = listener;
    }

    /**
     * The request list is kept as the caller's reference, so count and rows follow that list.
     */
    public DriverRideRequestAdapter(Activity activity, List<DriverRideRequestNotificationData> items){
        this.activity = activity;
        this.requests = items;
    }

    @Override
    public int getCount() {

        return this.requests.size();
    }

    @Override
    public Object getItem(int i) {
        return this.requests.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {

        if(inflater == null){
            inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        }

        if(view == null){
            // The row layout is inflated only when the list view offers no recycled row.
            view = inflater.inflate(R.layout.users_listview_item,null);
        }

        ((TextView)view.findViewById(R.id.customerName)).setText(this.requests.get(i).getCustomer().getName());

        Button btn = (Button)view.findViewById(R.id.dropCustBtn);

        // A new click listener is attached on every bind, replacing the one left on a recycled
        // button. This keeps the position matching the row currently shown.
        btn.setOnClickListener(new DropCustomerClickListener(this, i));

        return view;
    }

}
