/*
 * Describes one past ride in the driver's history as received in JSON: request and journey times,
 * source and destination, the charge parts, customer name, distance and duration. Gson fills it
 * through the SerializedName keys, and DriverRideHistoryList holds many of these under its history
 * key. All values are Strings, so times and amounts are kept as sent and are never computed or
 * parsed here.
 */
package com.melratro.smartriders.datamodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverRideHistoryData implements Serializable {

    /**
     * Each key matches its field name exactly, so the annotation keeps the JSON key fixed if the
     * Java field is renamed. A key missing from the JSON leaves that field null.
     */
    @SerializedName("request_date")
    private String request_date;

    @SerializedName("startjourneytime")
    private String startjourneytime;

    @SerializedName("endjourneytime")
    private String endjourneytime;

    @SerializedName("source")
    private String source;

    @SerializedName("destination")
    private String destination;

    /**
     * The four amounts are text. totalamount is read as sent and is not summed here from
     * bookingamount, waitingamount and servicetaxamount, so any rounding or currency format comes
     * from the sender.
     */
    @SerializedName("bookingamount")
    private String bookingamount;

    @SerializedName("waitingamount")
    private String waitingamount;

    @SerializedName("servicetaxamount")
    private String servicetaxamount;

    @SerializedName("totalamount")
    private String totalamount;

    @SerializedName("customer_name")
    private String customer_name;

    /**
     * Distance and duration carry whatever units the sender uses, and no conversion is done.
     */
    @SerializedName("distance")
    private String distance;

    @SerializedName("duration")
    private String duration;

    public String getBookingamount() {
        return bookingamount;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getDestination() {
        return destination;
    }

    public String getDistance() {
        return distance;
    }

    public String getDuration() {
        return duration;
    }

    public String getEndjourneytime() {
        return endjourneytime;
    }

    public String getRequest_date() {
        return request_date;
    }

    public String getServicetaxamount() {
        return servicetaxamount;
    }

    public String getSource() {
        return source;
    }

    public String getStartjourneytime() {
        return startjourneytime;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public String getWaitingamount() {
        return waitingamount;
    }

    public void setBookingamount(String bookingamount) {
        this.bookingamount = bookingamount;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEndjourneytime(String endjourneytime) {
        this.endjourneytime = endjourneytime;
    }

    public void setRequest_date(String request_date) {
        this.request_date = request_date;
    }

    public void setServicetaxamount(String servicetaxamount) {
        this.servicetaxamount = servicetaxamount;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStartjourneytime(String startjourneytime) {
        this.startjourneytime = startjourneytime;
    }

    public void setTotalamount(String totalamount) {
        this.totalamount = totalamount;
    }

    public void setWaitingamount(String waitingamount) {
        this.waitingamount = waitingamount;
    }
}
