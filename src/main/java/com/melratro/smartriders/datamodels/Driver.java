/*
 * Gson target for a driver's availability and its service and vehicle types, all read through
 * @SerializedName keys. The type ids are strings here, unlike the int service type in
 * AvailableDriver.
 */
package com.melratro.smartriders.datamodels;

import com.google.gson.annotations.SerializedName;

public class Driver
{
    /**
     * A missing "available_status" key leaves this false.
     */
    @SerializedName("available_status")
    private boolean isAvailable;

    @SerializedName("vehicle_type")
    private String vehicleType;



    @SerializedName("service_type")
    private String serviceType;

    public String getServiceType()
    {
        return serviceType;
    }

    public String getVehicleType()
    {
        return vehicleType;
    }

    public boolean isAvailable()
    {
        return isAvailable;
    }

    public void setIsAvailable(boolean isAvailable)
    {
        this.isAvailable = isAvailable;
    }

    public void setServiceType(String serviceType)
    {
        this.serviceType = serviceType;
    }

    public void setVehicleType(String vehicleType)
    {
        this.vehicleType = vehicleType;
    }
}
