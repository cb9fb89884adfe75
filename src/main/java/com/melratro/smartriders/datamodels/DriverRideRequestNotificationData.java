/*
 * Gson fills the six fields from the push message's JSON. Being Serializable lets
 * GcmMessageReceiver put the object in intent extras and broadcasts. The nested customer is
 * serialized along with it, so Customer must also be Serializable.
 */
package com.melratro.smartriders.datamodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A ride request pushed to a driver: the customer who asked, where from and where to.
 */
public class DriverRideRequestNotificationData implements Serializable {
    @SerializedName("request_search_id")
    private String requestSearchId;
    /**
     * An int, unlike request_search_id: a missing key gives 0, and a value that is not a number
     * makes Gson throw.
     */
    @SerializedName("search_id")
    private int searchId;
    @SerializedName("source")
    private String sourceAddress;
    @SerializedName("destination")
    private String destinationAddress;
    /**
     * Also an int, so a missing key reads as 0 seats.
     */
    @SerializedName("no_of_seats")
    private int noOfSeats;
    @SerializedName("customer")
    private Customer customer;

    public String getRequestSearchId() {
        return requestSearchId;
    }

    public int getSearchId() {
        return searchId;
    }

    public String getSourceAddress() {
        return sourceAddress;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public int getNoOfSeats() {
        return noOfSeats;
    }

    public Customer getCustomer() {
        return customer;
    }
}
