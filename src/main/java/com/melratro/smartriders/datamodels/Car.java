/*
 * Gson target for a reply whose "drivers" key holds the available drivers for cars; unlike Bike,
 * it is Serializable.
 */
package com.melratro.smartriders.datamodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Car implements Serializable
{
    /**
     * Left null if the JSON has no "drivers" key.
     */
    @SerializedName("drivers")
    private
    AvailableDriver[] availableDrivers;

    public AvailableDriver[] getAvailableDrivers()
    {
        return availableDrivers;
    }

    public void setAvailableDrivers(AvailableDriver[] availableDrivers)
    {
        this.availableDrivers = availableDrivers;
    }
}
