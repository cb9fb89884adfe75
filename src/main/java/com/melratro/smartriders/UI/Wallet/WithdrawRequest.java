/*
 * Posts a withdrawal for WalletWithdrawMoneyActivity as form parameters: the stored user's id as
 * driverid, the selected beneficiary's id, and the amount as typed.
 */
package com.melratro.smartriders.UI.Wallet;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.datamodels.DataHelper;

import java.util.HashMap;
import java.util.Map;

class WithdrawRequest extends StringRequest {

    final WalletWithdrawMoneyActivity activity;
    WithdrawRequest(WalletWithdrawMoneyActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    /**
     * Volley calls this while building the request body, so the values are read from the activity
     * at send time. selectedBeneficiary must be non-null by then, and validateInputs only returns
     * true when it is.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("driverid", String.valueOf(DataHelper.getInstance(activity).getUser().getId()));
        params.put("benificiaryid", String.valueOf(activity.selectedBeneficiary.getBenificiary_id()));
        params.put("amount", activity.amountEditText.getText().toString());

        return params;
    }
}
