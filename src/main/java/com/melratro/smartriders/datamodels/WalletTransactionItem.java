/*
 * One wallet transaction as received in JSON: when it happened, a note, the amount and its type.
 * All four are kept as Strings that Gson fills from matching keys.
 */
package com.melratro.smartriders.datamodels;

import com.google.gson.annotations.SerializedName;

public class WalletTransactionItem {

    @SerializedName("datetime")
    private String datetime;

    @SerializedName("note")
    private String note;

    @SerializedName("amount")
    private String amount;

    /**
     * type is free text, and nothing here restricts it to a set of values or ties it to the sign
     * of amount.
     */
    @SerializedName("type")
    private String type;

    public String getAmount() {
        return amount;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getNote() {
        return note;
    }

    public String getType() {
        return type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setType(String type) {
        this.type = type;
    }
}
