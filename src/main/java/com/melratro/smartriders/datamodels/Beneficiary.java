/*
 * Holds one bank beneficiary record read from JSON by Gson, with field names matching the JSON
 * keys exactly, including the "benificiary" spelling. BeneficiaryList parses a list of these, and
 * the accessors pass values through unchanged.
 */
package com.melratro.smartriders.datamodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Beneficiary implements Serializable {

    /**
     * The account number is text, so it keeps every character exactly as received, including any
     * leading zeros.
     */
    @SerializedName("account_no")
private String account_no;

    @SerializedName("bank_name")
private String bank_name;

    /**
     * The only numeric field; a missing "benificiary_id" key leaves it at 0.
     */
    @SerializedName("benificiary_id")
private int benificiary_id;

    @SerializedName("benificiary_name")
private String benificiary_name;

    @SerializedName("branch_name")
private String branch_name;

    /**
     * Stored as received; no format check is made on it here.
     */
    @SerializedName("ifsc_code")
private String ifsc_code;

    @SerializedName("user_name")
private String user_name;

    public String getAccount_no() {
        return account_no;
    }

    public String getBank_name() {
        return bank_name;
    }

    public int getBenificiary_id() {
        return benificiary_id;
    }

    public String getBenificiary_name() {
        return benificiary_name;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public String getIfsc_code() {
        return ifsc_code;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setBenificiary_id(int benificiary_id) {
        this.benificiary_id = benificiary_id;
    }

    public void setBenificiary_name(String benificiary_name) {
        this.benificiary_name = benificiary_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public void setIfsc_code(String ifsc_code) {
        this.ifsc_code = ifsc_code;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
