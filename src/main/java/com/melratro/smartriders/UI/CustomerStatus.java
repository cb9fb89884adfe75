/*
 * Gson model for one entry in the recovery reply's customers array, mapping customer_id and status
 * to read-only fields.
 */
package com.melratro.smartriders.UI;

import com.google.gson.annotations.SerializedName;

public class CustomerStatus {

    @SerializedName("customer_id")
    private int customerId;


    @SerializedName("status")
    private int status;

    public int getCustomerId() {
        return customerId;
    }

    public int getStatus() {
        return status;
    }
}
