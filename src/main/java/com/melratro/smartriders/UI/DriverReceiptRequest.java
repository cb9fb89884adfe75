/*
 * Volley string request that posts the receipt for a finished journey, reading every form field
 * from the owning DriverReceiptActivity at the moment Volley asks for the body. Amounts come from
 * the activity's journey model and are turned into text with String.valueOf. The timestamp comes
 * from the device clock rather than from the journey.
 */
package com.melratro.smartriders.UI;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.datamodels.DataHelper;

import java.util.HashMap;
import java.util.Map;

class DriverReceiptRequest extends StringRequest {
  final DriverReceiptActivity activity;

  DriverReceiptRequest(DriverReceiptActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
    super(method, url, listener, errorListener);
    this.activity = activity;
  }

  @Override protected Map<String, String> getParams() {
    HashMap<String, String> params = new HashMap<>();
    params.put("searchid", String.valueOf(activity.journeyModel.getSearchId()));
    params.put("customerid", String.valueOf(activity.customerId));
    params.put("driverid", String.valueOf(activity.journeyModel.getDriverId()));
    params.put("totalamount", String.valueOf(activity.journeyModel.getTotalAmount()));

    String cashCollectedAmount = String.valueOf(activity.journeyModel.getByCashAmount());
    // Local device time as day-month-year with a 24-hour clock, sent below as dateandtime.
    String cashDateAndTime = AppUtils.formatTime(System.currentTimeMillis(), "dd-MM-yyyy HH:mm:ss");
    params.put("cashcollectedamount", cashCollectedAmount);

    params.put("walletdeductedamount", String.valueOf(activity.journeyModel.getWalletDeductedAmount()));
    // A driver whose stored service type matches the string 100008, ignoring case, sends a
    // variable amount of 0; any other type sends the journey's value.
    if (DataHelper.getInstance(activity).getUser().getDriver().getServiceType().equalsIgnoreCase(String.valueOf(100008))) {
      params.put("variableamount", "0");
    } else {
      params.put("variableamount", String.valueOf(activity.journeyModel.getVariableAmount()));
    }

    params.put("dateandtime", cashDateAndTime);

    return params;
  }
}
