/*
 * Groups a Car and a Bike rate card under the Pickanddrop key of RateCardModel. Gson fills each
 * from its capitalised key, and either stays null when its key is absent.
 */
package com.melratro.smartriders.datamodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Pickanddrop implements Serializable {

    @SerializedName("Car")
    private CarRateCard Car;

    @SerializedName("Bike")
    private BikeRateCard Bike;

    public BikeRateCard getBike() {
        return Bike;
    }

    public CarRateCard getCar() {
        return Car;
    }

    public void setBike(BikeRateCard bike) {
        Bike = bike;
    }

    public void setCar(CarRateCard car) {
        Car = car;
    }
}
