/*
 * Holds the beneficiaries parsed from a server reply, and its factory method turns the raw reply
 * text into an instance whose list is not null in the error case.
 */
package com.melratro.smartriders.datamodels;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BeneficiaryList implements Serializable {

    public ArrayList<Beneficiary> getBenficiaryList() {
        return benficiaryList;
    }

    public void setBenficiaryList(ArrayList<Beneficiary> benficiaryList) {
        this.benficiaryList = benficiaryList;
    }

    @SerializedName("benificiary")
    private ArrayList<Beneficiary> benficiaryList;

    public static BeneficiaryList getBeneficiaryList(String data) {
        BeneficiaryList beneficiaryList;
        try {
            JSONObject jsonObject = new JSONObject(data);
            Gson mGson = new Gson();
            // Only the nested "response" object is given to Gson; if that key is absent or is not
            // an object, getJSONObject throws and the fallback below runs.
            beneficiaryList = mGson.fromJson(jsonObject.getJSONObject("response").toString(),BeneficiaryList.class);
        } catch (JSONException e) {
            // On a JSONException the caller still gets an instance with an empty, non-null list
            // rather than null.
            ArrayList<Beneficiary> beneficiaryListData = new ArrayList<>();
            beneficiaryList = new BeneficiaryList();
            beneficiaryList.setBenficiaryList(beneficiaryListData);
        }

        return beneficiaryList;
    }
}
