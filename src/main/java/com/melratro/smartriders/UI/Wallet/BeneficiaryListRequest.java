/*
 * Volley string request that asks for the beneficiary list. Its only form parameter is the stored
 * user's id under "driverid", read when Volley builds the body.
 */
package com.melratro.smartriders.UI.Wallet;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.datamodels.DataHelper;

import java.util.HashMap;
import java.util.Map;

class BeneficiaryListRequest extends StringRequest {
    final WalletWithdrawMoneyActivity activity;

    BeneficiaryListRequest(WalletWithdrawMoneyActivity activity, int method, String url, Response.Listener<String> onSuccess, Response.ErrorListener onError) {
        super(method, url, onSuccess, onError);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // DataHelper must hold a user at send time, since getId() is called on it directly.
        map.put("driverid", String.valueOf(DataHelper.getInstance(this.activity).getUser().getId()));
        return map;
    }
}
