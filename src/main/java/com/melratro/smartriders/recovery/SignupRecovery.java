package com.melratro.smartriders.recovery;

import android.content.Context;

/**
 * Remembers the id of a driver who signed up but has not finished the registration forms, so the
 * splash can send them back to the forms. "" means none.
 */
public class SignupRecovery {

    public static String getRegisteredUserId(Context context) {
        return context.getSharedPreferences("SIGNUP-RECOVERY", Context.MODE_PRIVATE)
                .getString("REGISTERED-USER-ID", "");
    }

    public static void saveRegisteredUserId(Context context, String userId) {
        context.getSharedPreferences("SIGNUP-RECOVERY", Context.MODE_PRIVATE).edit()
                .putString("REGISTERED-USER-ID", userId).commit();
    }
}
