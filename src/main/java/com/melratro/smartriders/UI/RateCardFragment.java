package com.melratro.smartriders.UI;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratro.smartriders.R;
import com.melratro.smartriders.datamodels.RateCardModel;

public class RateCardFragment extends Fragment {
    TextView
            carInitialFare,
            carRs49,
            carWaitingFare,
            carRs1,
            carVariableAmount,
            carRs8,
            carServiceTax,
            carPercentage;

    TextView
            bikeInitialFare,
            bikeRs49,
            bikeWaitingFare,
            bikeRs1,
            bikeVariableAmount,
            bikeRs8,
            bikeServiceTax,
            bikePercentage;

    /**
     * The position and rate card go into the arguments so they survive fragment recreation;
     * onCreateView reads them back under the same keys.
     */
    public static RateCardFragment newInstance(int position, RateCardModel rateCardModel) {
        RateCardFragment fragment = new RateCardFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("ratecard", rateCardModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Formats a fare to two decimals, e.g. "49" becomes "49.00" and "8.5" becomes "8.50". Text
     * that does not parse as a number, or a missing fare, shows "0.0", with one decimal.
     * String.format uses the default locale, so the decimal separator follows the device settings.
     */
    private String formatAmount(String value) {
        String amount = "0.0";
        try {
            amount = String.format("%.2f", Double.parseDouble(value));
        } catch (NumberFormatException | NullPointerException e) {
            // unparseable or missing amounts keep the "0.0" default
        }
        return amount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my, container, false);


        // Without arguments the bare layout is returned and no fares are filled in.
        Bundle args = getArguments();
        if (args != null) {
            RateCardModel ratecard = (RateCardModel) args.getSerializable("ratecard");
            int pos = args.getInt("position");

            TextView textviewCarRateCardValue = (TextView) rootView.findViewById(R.id.car_rate_card_value);
            TextView textviewBikeRateCardValue = (TextView) rootView.findViewById(R.id.bike_rate_card_value);

            // Position 0 shows pick-up and drop fares; every other position shows sharing fares,
            // matching the adapter's two tabs.
            if(pos == 0){ //pick up & Drop
                // The label views are only looked up here; only the value views receive text.
                carInitialFare=(TextView)rootView.findViewById(R.id.tv_car_initial_fare);
                carRs49=(TextView)rootView.findViewById(R.id.tv_car_rs_49);
                carWaitingFare=(TextView)rootView.findViewById(R.id.tv_car_waiting_fare);
                carRs1=(TextView)rootView.findViewById(R.id.tv_car_rs_1);
                carVariableAmount=(TextView)rootView.findViewById(R.id.tv_car_variable_amount);
                carRs8=(TextView)rootView.findViewById(R.id.tv_car_rs_8);
                carServiceTax=(TextView)rootView.findViewById(R.id.tv_car_service_tax);
                carPercentage=(TextView)rootView.findViewById(R.id.tv_car_percentage);

                String car_initial_fare = ratecard.getPickanddrop().getCar().getInitial_fare();
                String car_waiting_fare = ratecard.getPickanddrop().getCar().getWaiting_fare();
                String car_variable_amt = ratecard.getPickanddrop().getCar().getVariable_amt();
                String car_service_tax = ratecard.getPickanddrop().getCar().getService_tax();
                // Initial, waiting and variable fares and service tax fill carRs49, carRs1, carRs8
                // and carPercentage, in that order.
                carRs49.setText(formatAmount(car_initial_fare));
                carRs1.setText(formatAmount(car_waiting_fare));
                carRs8.setText(formatAmount(car_variable_amt));
                carPercentage.setText(formatAmount(car_service_tax));

                bikeInitialFare=(TextView)rootView.findViewById(R.id.tv_bike_initial_fare);
                bikeRs49=(TextView)rootView.findViewById(R.id.tv_bike_rs_49);
                bikeWaitingFare=(TextView)rootView.findViewById(R.id.tv_bike_waiting_fare);
                bikeRs1=(TextView)rootView.findViewById(R.id.tv_bike_rs_1);
                bikeVariableAmount=(TextView)rootView.findViewById(R.id.tv_bike_variable_amount);
                bikeRs8=(TextView)rootView.findViewById(R.id.tv_bike_rs_8);
                bikeServiceTax=(TextView)rootView.findViewById(R.id.tv_bike_service_tax);
                bikePercentage=(TextView)rootView.findViewById(R.id.tv_bike_percentage);

                String bike_initial_fare = ratecard.getPickanddrop().getBike().getInitial_fare();
                String bike_waiting_fare = ratecard.getPickanddrop().getBike().getWaiting_fare();
                String bike_variable_amt = ratecard.getPickanddrop().getBike().getVariable_amt();
                String bike_service_tax = ratecard.getPickanddrop().getBike().getService_tax();
                bikeRs49.setText(formatAmount(bike_initial_fare));
                bikeRs1.setText(formatAmount(bike_waiting_fare));
                bikeRs8.setText(formatAmount(bike_variable_amt));
                bikePercentage.setText(formatAmount(bike_service_tax));
            }
            else{ //Sharing
                // Same view lookups as the pick-up branch; only the data source differs.
                carInitialFare=(TextView)rootView.findViewById(R.id.tv_car_initial_fare);
                carRs49=(TextView)rootView.findViewById(R.id.tv_car_rs_49);
                carWaitingFare=(TextView)rootView.findViewById(R.id.tv_car_waiting_fare);
                carRs1=(TextView)rootView.findViewById(R.id.tv_car_rs_1);
                carVariableAmount=(TextView)rootView.findViewById(R.id.tv_car_variable_amount);
                carRs8=(TextView)rootView.findViewById(R.id.tv_car_rs_8);
                carServiceTax=(TextView)rootView.findViewById(R.id.tv_car_service_tax);
                carPercentage=(TextView)rootView.findViewById(R.id.tv_car_percentage);

                // Reads the sharing section of the rate card instead of pickanddrop.
                String car_initial_fare = ratecard.getSharing().getCar().getInitial_fare();
                String car_waiting_fare = ratecard.getSharing().getCar().getWaiting_fare();
                String car_variable_amt = ratecard.getSharing().getCar().getVariable_amt();
                String car_service_tax = ratecard.getSharing().getCar().getService_tax();
                carRs49.setText(formatAmount(car_initial_fare));
                carRs1.setText(formatAmount(car_waiting_fare));
                carRs8.setText(formatAmount(car_variable_amt));
                carPercentage.setText(formatAmount(car_service_tax));

                bikeInitialFare=(TextView)rootView.findViewById(R.id.tv_bike_initial_fare);
                bikeRs49=(TextView)rootView.findViewById(R.id.tv_bike_rs_49);
                bikeWaitingFare=(TextView)rootView.findViewById(R.id.tv_bike_waiting_fare);
                bikeRs1=(TextView)rootView.findViewById(R.id.tv_bike_rs_1);
                bikeVariableAmount=(TextView)rootView.findViewById(R.id.tv_bike_variable_amount);
                bikeRs8=(TextView)rootView.findViewById(R.id.tv_bike_rs_8);
                bikeServiceTax=(TextView)rootView.findViewById(R.id.tv_bike_service_tax);
                bikePercentage=(TextView)rootView.findViewById(R.id.tv_bike_percentage);

                String bike_initial_fare = ratecard.getSharing().getBike().getInitial_fare();
                String bike_waiting_fare = ratecard.getSharing().getBike().getWaiting_fare();
                String bike_variable_amt = ratecard.getSharing().getBike().getVariable_amt();
                String bike_service_tax = ratecard.getSharing().getBike().getService_tax();
                bikeRs49.setText(formatAmount(bike_initial_fare));
                bikeRs1.setText(formatAmount(bike_waiting_fare));
                bikeRs8.setText(formatAmount(bike_variable_amt));
                bikePercentage.setText(formatAmount(bike_service_tax));
            }
        }
        return rootView;
    }
}
