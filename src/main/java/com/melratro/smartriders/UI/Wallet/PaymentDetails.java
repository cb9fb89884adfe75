/*
 * Holds three strings that Gson fills from the JSON keys txnid, surl and furl; a key missing from
 * the reply leaves its field null, and the getters return the fields unchanged.
 */
package com.melratro.smartriders.UI.Wallet;

import com.google.gson.annotations.SerializedName;

/**
 * The "data" object of the addmoney reply: the transaction the backend opened, and the success
 * and failure URLs for the payment page.
 */
public class PaymentDetails {
    @SerializedName("txnid")
    private String txnId;

    @SerializedName("surl")
    private String surl;

    @SerializedName("furl")
    private String furl;

    public String getTxnId() {
        return txnId;
    }

    public String getSurl() {
        return surl;
    }

    public String getFurl() {
        return furl;
    }
}
