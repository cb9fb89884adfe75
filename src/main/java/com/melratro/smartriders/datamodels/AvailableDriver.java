/*
 * Holds one driver entry from a JSON response, with Gson filling each private field from the key
 * named in its @SerializedName annotation rather than from the Java field name. The getters and
 * setters pass values through unchanged, with no checks or defaults, so a key missing from the
 * JSON leaves a String field null and a number or boolean at zero or false. Bike and Car each hold
 * an array of these under their "drivers" key, and Serializable lets a filled instance be written
 * out with Java serialization.
 */
package com.melratro.smartriders.datamodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AvailableDriver implements Serializable
{
    /**
     * Gson matches on the annotation string, so renaming a Java field here is harmless, but
     * editing a key such as "driverimage" stops that value from being read.
     */
    @SerializedName("driverimage")
    private String avatarImage;

    @SerializedName("destination")
    private String destinationAddress;

    /**
     * These are the coordinates of the destination; the driver's own position is held separately
     * in latitude and longitude.
     */
    @SerializedName("destination_latitude")
    private double destinationLatitude;

    @SerializedName("destination_longitude")
    private double destinationLongitude;

    /**
     * Stored as received, with no unit conversion or rounding applied here.
     */
    @SerializedName("distance")
    private double distance;

    @SerializedName("username")
    private String driverName;

    @SerializedName("email")
    private String emailId;

    /**
     * A missing "available_status" key leaves this false, the Java default, so an absent value
     * reads the same as unavailable.
     */
    @SerializedName("available_status")
    private boolean isAvailable;

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    @SerializedName("mobilenumber")
    private String mobileNumber;
    /**
     * serviceType is an int while vehicleType below is a String, so the two ids need different
     * handling when compared or sent back.
     */
    @SerializedName("service_type")
    private int serviceType;
    @SerializedName("source")
    private String sourceAddress;
    @SerializedName("userid")
    private int userId;
    @SerializedName("vehicleimage")
    private String vehicleImage;
    /**
     * Kept as text even though its JSON key ends in "_id".
     */
    @SerializedName("vehicle_type_id")
    private String vehicleType;

    public String getAvatarImage()
    {
        return avatarImage;
    }

    public String getDestinationAddress()
    {
        return destinationAddress;
    }

    public double getDestinationLatitude()
    {
        return destinationLatitude;
    }

    public double getDestinationLongitude()
    {
        return destinationLongitude;
    }

    public double getDistance()
    {
        return distance;
    }

    public String getDriverName()
    {
        return driverName;
    }

    public String getEmailId()
    {
        return emailId;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public String getMobileNumber()
    {
        return mobileNumber;
    }

    public int getServiceType()
    {
        return serviceType;
    }

    public String getSourceAddress()
    {
        return sourceAddress;
    }

    public int getUserId()
    {
        return userId;
    }

    public String getVehicleImage()
    {
        return vehicleImage;
    }

    public String getVehicleType()
    {
        return vehicleType;
    }

    public boolean isAvailable()
    {
        return isAvailable;
    }

    public void setAvatarImage(String avatarImage)
    {
        this.avatarImage = avatarImage;
    }

    public void setDestinationAddress(String destinationAddress)
    {
        this.destinationAddress = destinationAddress;
    }

    public void setDestinationLatitude(double destinationLatitude)
    {
        this.destinationLatitude = destinationLatitude;
    }

    public void setDestinationLongitude(double destinationLongitude)
    {
        this.destinationLongitude = destinationLongitude;
    }

    public void setDistance(double distance)
    {
        this.distance = distance;
    }

    public void setDriverName(String driverName)
    {
        this.driverName = driverName;
    }

    public void setEmailId(String emailId)
    {
        this.emailId = emailId;
    }

    public void setIsAvailable(boolean isAvailable)
    {
        this.isAvailable = isAvailable;
    }

    public void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }

    public void setMobileNumber(String mobileNumber)
    {
        this.mobileNumber = mobileNumber;
    }

    public void setServiceType(int serviceType)
    {
        this.serviceType = serviceType;
    }

    public void setSourceAddress(String sourceAddress)
    {
        this.sourceAddress = sourceAddress;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }

    public void setVehicleImage(String vehicleImage)
    {
        this.vehicleImage = vehicleImage;
    }

    public void setVehicleType(String vehicleType)
    {
        this.vehicleType = vehicleType;
    }
}
