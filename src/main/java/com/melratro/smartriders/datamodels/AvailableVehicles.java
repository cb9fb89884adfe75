/*
 * Gson fills both fields by reflection. A vehicle key that is missing or null in the reply leaves
 * its getter returning null, so callers must check before use.
 */
package com.melratro.smartriders.datamodels;

import com.google.gson.annotations.SerializedName;

/**
 * Drivers near the customer, by vehicle. Gson maps the capitalised keys "Car" and "Bike", as in
 * Pickanddrop.
 */
public class AvailableVehicles
{
    @SerializedName("Car")
    private Car car;

    @SerializedName("Bike")
    private Bike bike;

    public Car getCar()
    {
        return car;
    }

    public Bike getBike()
    {
        return bike;
    }
}
