/*
 * Holds the fare summary returned when a journey ends: the amounts, the split between cash and
 * wallet, distance, times and places. getEndJourneyModel builds an instance from JSON text with
 * Gson using the SerializedName keys, and returns null when the text is not valid JSON. Amounts
 * and distance are doubles and ids are ints, so missing keys read as 0, while missing String
 * fields stay null.
 */
package com.melratro.smartriders.datamodels;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EndJourneyModel implements Serializable
{
    @SerializedName("basic_amount")
    private double basicAmount;

    /**
     * to_be_collect_by_cash and to_be_deducted_wallet are separate values from the sender. This
     * class does not check that they add up to totalAmount.
     */
    @SerializedName("to_be_collect_by_cash")
    private double byCashAmount;

    @SerializedName("date_time")
    private String dateTime;

    @SerializedName("destination")
    private String destination;

    @SerializedName("distance")
    private double distance;

    @SerializedName("driver_id")
    private int driverId;

    /**
     * duration and waitingTime are text as sent, unlike the numeric amounts, so their unit or
     * format is not fixed here.
     */
    @SerializedName("duration")
    private String duration;

    @SerializedName("end_journey_destination")
    private String endJourneyLocation;

    @SerializedName("search_id")
    private int searchId;

    /**
     * The key is matched character for character, so serivce_tax must stay spelled exactly as the
     * JSON sends it for serviceTax to be filled.
     */
    @SerializedName("serivce_tax")
    private double serviceTax;

    @SerializedName("source")
    private String source;

    @SerializedName("total_amount")
    private double totalAmount;

    @SerializedName("variable_amount")
    private double variableAmount;

    @SerializedName("waiting_amount")
    private double waitingAmount;

    @SerializedName("waiting_time")
    private String waitingTime;

    @SerializedName("to_be_deducted_wallet")
    private double walletDeductedAmount;

    public double getBasicAmount() {
        return basicAmount;
    }

    public double getByCashAmount() {
        return byCashAmount;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDestination() {
        return destination;
    }

    public double getDistance() {
        return distance;
    }

    public int getDriverId() {
        return driverId;
    }

    public String getDuration() {
        return duration;
    }

    public String getEndJourneyLocation() {
        return endJourneyLocation;
    }

    public int getSearchId() {
        return searchId;
    }

    public double getServiceTax() {
        return serviceTax;
    }

    public String getSource() {
        return source;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getVariableAmount() {
        return variableAmount;
    }

    public double getWaitingAmount() {
        return waitingAmount;
    }

    public String getWaitingTime() {
        return waitingTime;
    }

    public double getWalletDeductedAmount() {
        return walletDeductedAmount;
    }

    public void setBasicAmount(double baseAmount) {
        this.basicAmount = baseAmount;
    }

    public void setByCashAmount(double byCashAmount) {
        this.byCashAmount = byCashAmount;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEndJourneyLocation(String endJourneyLocation) {
        this.endJourneyLocation = endJourneyLocation;
    }

    public void setSearchId(int searchId) {
        this.searchId = searchId;
    }

    public void setServiceTax(double serviceTax) {
        this.serviceTax = serviceTax;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setVariableAmount(double variableAmount) {
        this.variableAmount = variableAmount;
    }

    public void setWaitingAmount(double waitingAmount) {
        this.waitingAmount = waitingAmount;
    }

    public void setWaitingTime(String waitingTime) {
        this.waitingTime = waitingTime;
    }

    public void setWalletDeductedAmount(double walletDeductedAmount) {
        this.walletDeductedAmount = walletDeductedAmount;
    }

    /**
     * Both paths first require message to parse as a JSONObject. When createJso is true, Gson
     * reads the JSONObject's re-serialized text instead of the original message. For example,
     * {"total_amount": 120.5, "driver_id": 7} gives totalAmount 120.5 and driverId 7, with every
     * other number 0 and every String null.
     */
    public static EndJourneyModel getEndJourneyModel(String message, boolean createJso)
    {
        EndJourneyModel model = null;
        try {
            JSONObject jso = new JSONObject(message);
            Gson gson = new Gson();
            model = createJso ? gson.fromJson(jso.toString(), EndJourneyModel.class):
                        gson.fromJson(message, EndJourneyModel.class);
        } catch (JSONException ex) {
            // Do Nothing.
        }
        // model is still null here if JSONException was thrown, so callers must check for null.
        // Exceptions other than JSONException are not caught and reach the caller.
        return model;
    }
}
