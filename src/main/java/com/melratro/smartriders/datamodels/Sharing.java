/*
 * Holds the same Car and Bike pair as Pickanddrop, filled from the sharing key of RateCardModel.
 * The keys are case-sensitive, so a lower-case car or bike would leave the fields null.
 */
package com.melratro.smartriders.datamodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Sharing  implements Serializable {

    @SerializedName("Bike")
    private BikeRateCard Bike;

    @SerializedName("Car")
    private CarRateCard Car;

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
