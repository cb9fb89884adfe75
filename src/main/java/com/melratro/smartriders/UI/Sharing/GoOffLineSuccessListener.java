/*
 * Success callback for the go-offline request. On code 200 it clears and commits the stored
 * driver's availability flag, stops sharing tracking, shows the server message, switches the
 * fragment to its offline layout and stops driver tracking. Other codes show the server message,
 * and unparseable replies are shown as raw text.
 */
package com.melratro.smartriders.UI.Sharing;

import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.melratro.smartriders.BaseApplication;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.datamodels.DataHelper;

class GoOffLineSuccessListener implements Response.Listener<String> {
    final SharingDriverFragment fragment;
    final SweetAlertDialog dialog;

    GoOffLineSuccessListener(SharingDriverFragment fragment, SweetAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void handleGoOffLineResponse(String response) {
        Log.d("Tag", response.toString());
        dialog.dismiss();
        try {
            ApiResponse apiResponse = ApiResponse.parse(response);

            if (apiResponse.getCode() == 200) {
                DataHelper.getInstance(fragment.getActivity()).getUser().getDriver().setIsAvailable(false);
                // The commit matters because bindViews reads isAvailable on the next view build to
                // choose the online or offline layout.
                DataHelper.getInstance(fragment.getActivity()).commit();
                ((BaseApplication) fragment.getActivity().getApplication()).stopSharingTracking();

                AppUtils.showSuccessDialog(fragment.getActivity(), "Success",
                        apiResponse.getMessage(), null);

                fragment.showOfflineState();
                ((BaseApplication) fragment.getActivity().getApplication()).stopDriverTracking();
            } else {
                AppUtils.showErrorDialog(fragment.getActivity(), "Error", apiResponse.getMessage(),
                        null, null);
            }
        } catch (Exception e) {
            // Catches parse failures and anything thrown by the success steps, so a partly applied
            // switch to offline also ends here.
            AppUtils.showErrorDialog(fragment.getActivity(), "Invalid Server Response", response,
                    null, null);
        }
    }

    @Override
    public void onResponse(String response) {
        handleGoOffLineResponse(response);

    }
}
