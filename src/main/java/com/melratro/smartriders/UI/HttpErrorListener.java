/*
 * Volley error handler for splash requests: it clears the activity's flag and shows an error
 * dialog built from the Volley error, whose confirm button closes the splash screen through
 * HttpErrorDismissListener.
 */
package com.melratro.smartriders.UI;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melratro.smartriders.api.ErrorMessage;
import com.melratro.smartriders.d.AppUtils;

class HttpErrorListener implements Response.ErrorListener {

        final SplashActivity activity;

        HttpErrorListener(final SplashActivity activity){
                this.activity = activity;

        }
        @Override
        public void onErrorResponse(VolleyError error) {

                activity.flag=false;

                AppUtils.showErrorDialog(activity, "Http Error",ErrorMessage.buildErrorMessage(error), new HttpErrorDismissListener(this), null);
        }

}
