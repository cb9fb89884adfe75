/*
 * Holds a fare quote that Gson reads from JSON, mapping fields by their SerializedName keys. It
 * offers getters only.
 */
package com.melratro.smartriders.UI.Sharing;

import com.google.gson.annotations.SerializedName;

public class RideFare {

    /**
     * Distance and seat count arrive as strings, wallet balance and total as doubles. A missing
     * key leaves a field null or 0.0.
     */
    @SerializedName("distance")
    private String distance;
    @SerializedName("no_of_seats")
    private String noOfSeats;
    @SerializedName("wallet_balance")
    private double walletBalance;
    @SerializedName("total_amount")
    private double totalAmount;

    public String getDistance() {
        return distance;
    }

    public String getNoOfSeats() {
        return noOfSeats;
    }

    public double getWalletBalance() {
        return walletBalance;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

}
