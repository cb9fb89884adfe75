/*
 * Handles the add-beneficiary server reply. It closes the progress dialog, parses the body as an
 * ApiResponse and picks one of three dialogs, and each dialog's confirm listener sets a result
 * code on the activity and finishes it. Code 200 gives a success dialog, any other code shows that
 * code and the server message, and unparseable JSON gives a generic retry message.
 */
package com.melratro.smartriders.UI.Wallet;

import android.util.Log;

import com.android.volley.Response;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppUtils;

import org.json.JSONException;

class AddBeneficiaryResponseListener implements Response.Listener<String> {
    final AddBeneficiaryActivity activity;

    AddBeneficiaryResponseListener(AddBeneficiaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        Log.d("Tag", response.toString());
        // Dismissed before parsing, so the dialog also closes when the body turns out to be
        // invalid.
        this.activity.progressDialog.dismiss();
        try {
            ApiResponse apiResponse = ApiResponse.parse(response);
            // The code tested is the one parsed from the body. An HTTP success whose body carries
            // another code still takes the failure branch.
            if (apiResponse.getCode() == 200) {
                // Confirming this dialog returns result 222 to the caller, while both failure
                // dialogs return 111.
                AppUtils.showSuccessDialog(this.activity, "Success", "Beneficiary Added Successfully", new BeneficiaryAddedDialogListener(this));
            } else {
                AppUtils.showErrorDialog(this.activity, "Failed !", "Status Code: " + apiResponse.getCode() + "\n" + apiResponse.getMessage(), new BeneficiaryFailDialogListener(this), null);
            }
        } catch (JSONException e) {
            AppUtils.showErrorDialog(this.activity, "Failed !", "Please try again later.", new BeneficiaryErrorDialogListener(this), null);
        }
    }
}
