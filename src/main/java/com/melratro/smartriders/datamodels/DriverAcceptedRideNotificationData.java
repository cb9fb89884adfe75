/*
 * Holds the driver details sent when a driver accepts a ride: identity, contact, position, vehicle
 * and the id of the search request. Gson fills the fields from snake_case keys, and the accessors
 * pass values through unchanged. The service and vehicle type ids are ints here, while
 * AvailableDriver keeps its vehicle type as a String, so values taken from the two classes need
 * conversion before they are compared.
 */
package com.melratro.smartriders.datamodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverAcceptedRideNotificationData implements Serializable {
    /**
     * A missing "driver_id" leaves 0, which cannot be told apart from a real id of 0.
     */
    @SerializedName("driver_id")
    private int driverId;
    @SerializedName("user_name")
    private String driverName;
    /**
     * The driver's position when the notification was built; these doubles default to 0.0 if the
     * keys are absent.
     */
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("mobile_number")
    private String mobile;
    @SerializedName("profile_pic_url")
    private String profileUrl;
    /**
     * The search request id is text, unlike the numeric ids around it, so it is kept exactly as
     * received.
     */
    @SerializedName("request_search_id")
    private String requestSearchId;
    /**
     * "role_id" is stored as received; nothing in this class checks its value.
     */
    @SerializedName("role_id")
    private int roleId;
    @SerializedName("service_type_id")
    private int serviceId;
    @SerializedName("vehicle_type_id")
    private int vehicleId;
    /**
     * The image and profile fields hold URL text as received; nothing here loads or checks them.
     */
    @SerializedName("vehicle_front_image_url")
    private String vehicleImageUrl;
    /**
     * The vehicle number is text, so it keeps its letters and spacing as received.
     */
    @SerializedName("vehicle_number")
    private String vehicleNumber;

    public int getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getRequestSearchId() {
        return requestSearchId;
    }

    public int getRoleId() {
        return roleId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public String getVehicleImageUrl() {
        return vehicleImageUrl;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public void setRequestSearchId(String requestSearchId) {
        this.requestSearchId = requestSearchId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVehicleImageUrl(String vehicleImageUrl) {
        this.vehicleImageUrl = vehicleImageUrl;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }
}
