/*
 * Holds the bike fare figures as text, read by Gson from the matching JSON keys.
 */
package com.melratro.smartriders.datamodels;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BikeRateCard implements Serializable {

    public String getInitial_fare() {

        // TextUtils.isEmpty is true for both null and "", so every getter here returns "" instead
        // of null, and callers can concatenate or display the value without a null check.
        return TextUtils.isEmpty(initial_fare) ? "" : initial_fare;
    }

    public String getService_tax() {

        return TextUtils.isEmpty(service_tax) ? "" : service_tax;
    }

    public String getVariable_amt() {

        return TextUtils.isEmpty(variable_amt) ? "" : variable_amt;
    }

    public String getWaiting_fare() {
        return TextUtils.isEmpty(waiting_fare) ? "" : waiting_fare;
    }

    public void setInitial_fare(String initial_fare) {
        this.initial_fare = initial_fare;
    }

    public void setService_tax(String service_tax) {
        this.service_tax = service_tax;
    }

    public void setVariable_amt(String variable_amt) {
        this.variable_amt = variable_amt;
    }

    public void setWaiting_fare(String waiting_fare) {
        this.waiting_fare = waiting_fare;
    }

    /**
     * Amounts are kept as strings exactly as received; any arithmetic needs the caller to parse
     * them.
     */
    @SerializedName("variable_amt")
	private String variable_amt;

    @SerializedName("waiting_fare")
	private String waiting_fare;

    @SerializedName("initial_fare")
	private String initial_fare;

    @SerializedName("service_tax")
	private String service_tax;

	@Override
	public String toString()
	{
		// This reads the raw fields, not the getters, so a missing value prints as "null" here
		// while its getter returns "".
		return "ClassPojo [variable_amt = " + variable_amt + ", waiting_fare = " + waiting_fare + ", initial_fare = " + initial_fare + ", service_tax = " + service_tax + "]";
	}
}
