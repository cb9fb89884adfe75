/*
 * Gson maps each JSON key to a field. Missing numeric keys leave 0, and missing strings or driver
 * leave null. Serializable lets the whole object, driver included, travel in intents, so Driver
 * must be Serializable too. Three pairs of getters read the same field: getId and getUserId,
 * getMobile and getMobileNumber, and getAvatarUrl and getProfilePictureUrl.
 */
package com.melratro.smartriders.datamodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The logged-in user, read by Gson from the login reply's data. A customer inside a ride request
 * notification (Customer) uses the same keys. The driver part is present for drivers only.
 */
public class User implements Serializable
{
    @SerializedName("user_id")
    private int id;

    @SerializedName("role_id")
    private int type;

    @SerializedName("user_name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("mobile_number")
    private String mobile;

    @SerializedName("profile_pic_url")
    private String avatarUrl;

    @SerializedName("dateofbirth")
    private String dob;

    /**
     * Stored as text: a numeric genderid in the JSON still arrives as a String, so 1 becomes "1".
     */
    @SerializedName("genderid")
    private String gender;

    @SerializedName("session_id")
    private String sessionId;

    /**
     * A missing latitude or longitude reads as 0.0, which looks the same as a real point at 0, 0.
     */
    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    @SerializedName("driver")
    private Driver driver;

    public int getId()
    {
        return id;
    }

    public int getUserId()
    {
        return id;
    }

    public int getType()
    {
        return type;
    }

    public String getName()
    {
        return name;
    }

    public String getEmail()
    {
        return email;
    }

    public String getMobile()
    {
        return mobile;
    }

    public String getMobileNumber()
    {
        return mobile;
    }

    public String getAvatarUrl()
    {
        return avatarUrl;
    }

    public String getProfilePictureUrl()
    {
        return avatarUrl;
    }

    public String getDob()
    {
        return dob;
    }

    public String getGender()
    {
        return gender;
    }

    public String getSessionId()
    {
        return sessionId;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public Driver getDriver()
    {
        return driver;
    }
}
