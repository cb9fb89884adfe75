/*
 * Holds one past ride from the customer ride history, as read by Gson from a "history" array
 * through CustomerRideHistoryList. Every field, including amounts, distance, times and service and
 * vehicle types, is a String holding the text exactly as received, so nothing here is parsed,
 * validated or formatted. The accessors pass values through unchanged, and any key missing from
 * the JSON leaves its field null. Callers that sum amounts or compare times must first parse the
 * text themselves, and they must handle null.
 */
package com.melratro.smartriders.datamodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerRideHistoryData implements Serializable
{
    /**
     * The amount fields (booking, service tax, waiting and total) are separate strings; nothing
     * here checks that the parts add up to total_amount.
     */
    @SerializedName("booking_amount")
    private String booking_amount;
    @SerializedName("destination")
    private String destination;
    /**
     * The distance is text with whatever unit or format the server sends; it is not converted
     * here.
     */
    @SerializedName("distance")
    private String distance;
    @SerializedName("driver_name")
    private String driver_name;
    /**
     * Duration and waiting_time are also raw text, with no unit fixed by this class.
     */
    @SerializedName("duration")
    private String duration;
    /**
     * The start and end journey times and request_date are raw strings; comparing them or working
     * out a duration needs parsing by the caller.
     */
    @SerializedName("end_journey_time")
    private String end_journey_time;
    @SerializedName("request_date")
    private String request_date;
    @SerializedName("service_tax_amount")
    private String service_tax_amount;
    /**
     * Unlike AvailableDriver, the service and vehicle types are text here, so they cannot be
     * compared directly with its int service type.
     */
    @SerializedName("service_type")
    private String service_type;
    @SerializedName("source")
    private String source;
    @SerializedName("start_journey_time")
    private String start_journey_time;
    @SerializedName("total_amount")
    private String total_amount;
    @SerializedName("vehicle_type")
    private String vehicle_type;
    @SerializedName("waiting_amount")
    private String waiting_amount;
    @SerializedName("waiting_time")
    private String waiting_time;


    public String getBooking_amount()
    {
        return booking_amount;
    }

    public String getDestination()
    {
        return destination;
    }

    public String getDistance()
    {
        return distance;
    }

    public String getDriver_name()
    {
        return driver_name;
    }

    public String getDuration()
    {
        return duration;
    }

    public String getEnd_journey_time()
    {
        return end_journey_time;
    }

    public String getRequest_date()
    {
        return request_date;
    }

    public String getService_tax_amount()
    {
        return service_tax_amount;
    }

    public String getService_type()
    {
        return service_type;
    }

    public String getSource()
    {
        return source;
    }

    public String getStart_journey_time()
    {
        return start_journey_time;
    }

    public String getTotal_amount()
    {
        return total_amount;
    }

    public String getVehicle_type()
    {
        return vehicle_type;
    }

    public String getWaiting_amount()
    {
        return waiting_amount;
    }

    public String getWaiting_time()
    {
        return waiting_time;
    }

    public void setBooking_amount(String booking_amount)
    {
        this.booking_amount = booking_amount;
    }

    public void setDestination(String destination)
    {
        this.destination = destination;
    }

    public void setDistance(String distance)
    {
        this.distance = distance;
    }

    public void setDriver_name(String driver_name)
    {
        this.driver_name = driver_name;
    }

    public void setDuration(String duration)
    {
        this.duration = duration;
    }

    public void setEnd_journey_time(String end_journey_time)
    {
        this.end_journey_time = end_journey_time;
    }

    public void setRequest_date(String request_date)
    {
        this.request_date = request_date;
    }

    public void setService_tax_amount(String service_tax_amount)
    {
        this.service_tax_amount = service_tax_amount;
    }

    public void setService_type(String service_type)
    {
        this.service_type = service_type;
    }

    public void setSource(String source)
    {
        this.source = source;
    }

    public void setStart_journey_time(String start_journey_time)
    {
        this.start_journey_time = start_journey_time;
    }

    public void setTotal_amount(String total_amount)
    {
        this.total_amount = total_amount;
    }

    public void setVehicle_type(String vehicle_type)
    {
        this.vehicle_type = vehicle_type;
    }

    public void setWaiting_amount(String waiting_amount)
    {
        this.waiting_amount = waiting_amount;
    }

    public void setWaiting_time(String waiting_time)
    {
        this.waiting_time = waiting_time;
    }
}
