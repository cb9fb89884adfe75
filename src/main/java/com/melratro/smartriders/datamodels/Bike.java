/*
 * Gson target for a reply whose "drivers" key holds the available drivers for bikes.
 */
package com.melratro.smartriders.datamodels;

import com.google.gson.annotations.SerializedName;

public class Bike
{
    /**
     * Left null if the JSON has no "drivers" key.
     */
    @SerializedName("drivers")
    private AvailableDriver[] availableDrivers;

    public AvailableDriver[] getAvailableDrivers()
    {
        return availableDrivers;
    }

    public void setAvailableDrivers(AvailableDriver[] availableDrivers)
    {
        this.availableDrivers = availableDrivers;
    }
}
