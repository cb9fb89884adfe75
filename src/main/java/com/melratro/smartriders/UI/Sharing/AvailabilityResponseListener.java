/*
 * Handles the server reply to a driver availability request. It dismisses the progress dialog
 * first, then parses the body; on code 200 it marks the stored driver as available, saves that,
 * starts driver tracking, shows a success dialog and moves the fragment to its online state, while
 * any other code shows the server message as an error.
 */
package com.melratro.smartriders.UI.Sharing;

import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melratro.smartriders.BaseApplication;
import com.melratro.smartriders.api.ApiResponse;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.datamodels.DataHelper;

class AvailabilityResponseListener implements com.android.volley.Response.Listener<String>{

    final SharingDriverFragment fragment;
    final SweetAlertDialog dialog;

    AvailabilityResponseListener(SharingDriverFragment fragment, SweetAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void handleResponse(String response) {
        Log.d("Tag", response.toString());
        dialog.dismiss();
        ApiResponse apiResponse;
        try {
            apiResponse = ApiResponse.parse(response);
            if(apiResponse.getCode()==200){
                DataHelper.getInstance(fragment.getActivity()).getUser().getDriver().setIsAvailable(true);
                // commit follows setIsAvailable so the flag change made through the shared
                // DataHelper instance is saved.
                DataHelper.getInstance(fragment.getActivity()).commit();
                ((BaseApplication)fragment.getActivity().getApplication()).startDriverTracking();
                AppUtils.showSuccessDialog(fragment.getActivity(),"Success",apiResponse.getMessage(),null);
                fragment.showOnlineState();
                fragment.onEmptyAction();
                fragment.drawRoute();
            }else{
                AppUtils.showErrorDialog(fragment.getActivity(),"Error",apiResponse.getMessage(),null,null);
            }
        } catch (Exception e) {
            AppUtils.showErrorDialog(fragment.getActivity(),"Invalid Server Response",response,null,null);
        }
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
