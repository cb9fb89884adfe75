/*
 * Holds a latitude, longitude and angle, which Gson maps from keys of the same names.
 */
package com.melratro.smartriders.datamodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserLocation implements Serializable {

    /**
     * Doubles default to 0.0, so a missing coordinate reads as 0.0 and cannot be told apart from a
     * real zero.
     */
    @SerializedName("longitude")
    private double longitude;

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("angle")
    private double angle;

    public double getAngle() {
        return angle;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
