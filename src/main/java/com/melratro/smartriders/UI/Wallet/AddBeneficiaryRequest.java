/*
 * Volley string request that sends a new beneficiary's details as form parameters. The values are
 * read from the activity's text fields when Volley builds the request body, not when the request
 * object is created.
 */
package com.melratro.smartriders.UI.Wallet;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.datamodels.DataHelper;

import java.util.HashMap;
import java.util.Map;

class AddBeneficiaryRequest extends StringRequest {
    final AddBeneficiaryActivity activity;

    AddBeneficiaryRequest(AddBeneficiaryActivity activity, int method, String url, Response.Listener<String> onSuccess, Response.ErrorListener onError) {
        super(method, url, onSuccess, onError);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        // Keys are the server's field names and must keep their exact spelling, including
        // "benificiaryname". getUser() must return a user at send time, because getId() is called
        // on it directly.
        Map<String, String> map = new HashMap<>();
        map.put("driverid", String.valueOf(DataHelper.getInstance(this.activity).getUser().getId()));
        // Each field is sent exactly as typed; nothing here trims or checks it.
        map.put("benificiaryname", this.activity.nameEditText.getText().toString());
        map.put("bankname", this.activity.bankNameEditText.getText().toString());
        map.put("branchname", this.activity.branchNameEditText.getText().toString());
        map.put("ifsccode", this.activity.ifscEditText.getText().toString());
        map.put("accountnumber", this.activity.accountNumberEditText.getText().toString());
        return map;
    }
}
