/*
 * Volley string request that fetches wallet details. Its form body holds the stored user's id
 * under "customerid", read from DataHelper when Volley builds the body.
 */
package com.melratro.smartriders.UI.Wallet;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.datamodels.DataHelper;

import java.util.HashMap;
import java.util.Map;

class WalletDetailsRequest extends StringRequest {

    final WalletMainActivity activity;

    WalletDetailsRequest(WalletMainActivity activity, int method, String url, Response.Listener<String> onSuccess, Response.ErrorListener onError){
        super(method, url, onSuccess, onError);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The key differs from the beneficiary requests' "driverid", though the value is the same
        // stored user id.
        params.put("customerid", String.valueOf(DataHelper.getInstance(this.activity).getUser().getId()));
        return params;
    }
}
