/*
 * Static helpers whose only shared state is ringtonePlayer, the single MediaPlayer that
 * playRingtone and stopRingtone hand between them. Most SweetAlert dialog methods go through
 * showSweetDialog, which wraps both listeners in DismissThenCallListener and adds a Cancel button
 * only when it gets cancel text. The second showYesNoDialog and showGpsDialog use the platform
 * AlertDialog instead. The vehicle and service label constants feed both vehicleLabel and the
 * spinner lists, so renaming one changes what the spinners show and what vehicleLabel returns.
 */
package com.melratro.smartriders.d;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Dialogs, device ids, images, dialing, sharing, the request ringtone, and the labels of vehicle
 * and service types.
 *
 * SweetAlert calls a button's listener instead of dismissing, so every SweetAlert dialog here
 * dismisses itself first and then calls the listener it was given (if any).
 */
public class AppUtils {

    public static final String vehicleHint = "Select vehicle type";
    public static final String vehicleCar = "Car";
    public static final String vehicleBike = "Bike";
    public static final String vehicleBus = "Bus";

    public static final String serviceHint = "Select service type";
    public static final String serviceCityRide = "City ride";
    public static final String serviceSharing = "Sharing";
    public static final String serviceIntercity = "Intercity";

    // The only service entry while no vehicle type is chosen.
    public static final String spinnerPrompt = "Select vehicle type first";

    /**
     * Holds at most one player. Because it is static, it outlives the screen that started it, and
     * any screen can end the ringing through stopRingtone. It is null after stopRingtone or after
     * a failed create.
     */
    private static MediaPlayer ringtonePlayer;

    /**
     * Dismisses the dialog, then calls the given listener.
     */
    private static class DismissThenCallListener implements SweetAlertDialog.OnSweetClickListener {
        /**
         * May be null; onClick then only dismisses.
         */
        final SweetAlertDialog.OnSweetClickListener listener;

        DismissThenCallListener(SweetAlertDialog.OnSweetClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            // Dismissing before the listener runs means the dialog is already closed even if the
            // listener throws.
            sweetAlertDialog.dismiss();
            if (listener != null) {
                listener.onClick(sweetAlertDialog);
            }
        }
    }

    /**
     * Calls the given listener, then opens the location settings; the activity gets request code
     * 1111 back.
     */
    private static class GpsSettingsClickListener implements DialogInterface.OnClickListener {
        final Activity activity;
        final DialogInterface.OnClickListener listener;

        GpsSettingsClickListener(Activity activity, DialogInterface.OnClickListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The caller's listener, which may be null, runs before the settings screen is
            // started.
            if (listener != null) {
                listener.onClick(dialog, which);
            }
            // The activity passed in gets the result in its onActivityResult with request code
            // 1111, so that activity is the one that must check for it.
            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1111);
        }
    }

    /**
     * Both buttons always get a DismissThenCallListener, even for null listeners, so either button
     * closes the dialog.
     */
    private static void showSweetDialog(Context context, int type, String title, String message,
                                        SweetAlertDialog.OnSweetClickListener onConfirm,
                                        String cancelText,
                                        SweetAlertDialog.OnSweetClickListener onCancel) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, type)
                .setTitleText(title)
                .setContentText(message)
                .setConfirmClickListener(new DismissThenCallListener(onConfirm))
                .setCancelClickListener(new DismissThenCallListener(onCancel));
        // setCancelText is called only for non-null text. This is how the error and confirm
        // variants add a Cancel button only when they are given an onCancel listener.
        if (cancelText != null) {
            dialog.setCancelText(cancelText);
        }
        dialog.show();
    }

    /**
     * Nothing here closes the returned dialog; the caller keeps it and dismisses it when the work
     * ends.
     */
    public static SweetAlertDialog showProgressDialog(Context context, String message) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(message);
        dialog.show();
        return dialog;
    }

    /**
     * A null onCancel gives a single-button dialog; any non-null onCancel adds a button labelled
     * Cancel.
     */
    public static void showErrorDialog(Context context, String title, String message,
                                       SweetAlertDialog.OnSweetClickListener onConfirm,
                                       SweetAlertDialog.OnSweetClickListener onCancel) {
        showSweetDialog(context, SweetAlertDialog.ERROR_TYPE, title, message, onConfirm,
                onCancel != null ? "Cancel" : null, onCancel);
    }

    /**
     * Confirm button only. onConfirm may be null, and the button still closes the dialog.
     */
    public static void showSuccessDialog(Context context, String title, String message,
                                         SweetAlertDialog.OnSweetClickListener onConfirm) {
        showSweetDialog(context, SweetAlertDialog.SUCCESS_TYPE, title, message, onConfirm, null, null);
    }

    /**
     * Follows the same button rule as showErrorDialog.
     */
    public static void showConfirmDialog(Context context, String title, String message,
                                         SweetAlertDialog.OnSweetClickListener onConfirm,
                                         SweetAlertDialog.OnSweetClickListener onCancel) {
        showSweetDialog(context, SweetAlertDialog.SUCCESS_TYPE, title, message, onConfirm,
                onCancel != null ? "Cancel" : null, onCancel);
    }

    /**
     * With no listener, the button only dismisses.
     */
    public static void showMessage(Context context, String title, String message) {
        showSweetDialog(context, SweetAlertDialog.NORMAL_TYPE, title, message, null, null, null);
    }

    /**
     * onConfirm runs after the dialog has closed.
     */
    public static void showMessage(Context context, String title, String message,
                                   SweetAlertDialog.OnSweetClickListener onConfirm) {
        showSweetDialog(context, SweetAlertDialog.NORMAL_TYPE, title, message, onConfirm, null, null);
    }

    /**
     * Built directly rather than through showSweetDialog because it sets the button texts Yes and
     * No. Both buttons still dismiss before calling their listener.
     */
    public static void showYesNoDialog(Context context, String title, String message,
                                       SweetAlertDialog.OnSweetClickListener onYes,
                                       SweetAlertDialog.OnSweetClickListener onNo) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .setConfirmText("Yes")
                .setCancelText("No")
                .setConfirmClickListener(new DismissThenCallListener(onYes))
                .setCancelClickListener(new DismissThenCallListener(onNo));
        dialog.show();
    }

    /**
     * The listener type picks the overload: DialogInterface listeners give a platform AlertDialog.
     * A call with two null listeners matches both overloads, so it is ambiguous and needs a cast.
     */
    public static void showYesNoDialog(Context context, String title, String message,
                                       DialogInterface.OnClickListener onYes,
                                       DialogInterface.OnClickListener onNo) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Yes", onYes)
                .setNegativeButton("No", onNo)
                .show();
    }

    /**
     * Asks the user to turn GPS on. The positive button opens the location settings with request
     * code 1111.
     */
    public static void showGpsDialog(Activity activity, DialogInterface.OnClickListener onPositive,
                                     DialogInterface.OnClickListener onNegative) {
        // setCancelable(false) stops back presses and outside touches from closing the dialog, so
        // the user must pick Settings or Cancel.
        new AlertDialog.Builder(activity)
                .setTitle("GPS is disabled")
                .setMessage("This app needs your location. Please turn on GPS.")
                .setCancelable(false)
                .setPositiveButton("Settings", new GpsSettingsClickListener(activity, onPositive))
                .setNegativeButton("Cancel", onNegative)
                .show();
    }

    /** Registers the receiver for this app's own broadcasts; one left open takes them from any app. */
    public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // The RECEIVER_NOT_EXPORTED flag exists from API 33 (TIRAMISU); older versions have only
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Checks only the active network. No active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Settings.Secure.ANDROID_ID, or "" when there is none.
     */
    public static String getAndroidId(Context context) {
        // getString returns null when no id is set, so callers always get a String, which may be
        // empty.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId != null ? androidId : "";
    }

    /**
     * The device's id: its ANDROID_ID.
     */
    public static String getDeviceId(Context context) {
        // Returns the same value as getAndroidId, so both are empty together.
        return getAndroidId(context);
    }

    /**
     * The bitmap as a JPEG in Base64 (DEFAULT flags), or "" for no bitmap.
     */
    public static String encodeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting, so the result is large. Base64 adds about a
        // third: 30,000 bytes become about 40,000 characters, and DEFAULT also breaks the text
        // into lines of 76 characters.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    public static void dialPhone(Context context, String number) {
        // ACTION_DIAL only opens the dialer with the number filled in. The user still presses
        // call, so no call permission is needed.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void shareText(Context context, String subject, String text) {
        // text/plain decides which apps the chooser offers.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser lets the user pick an app every time, even if a default is set.
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Plays the default ringtone until stopRingtone, replacing one already playing.
     */
    public static void playRingtone(Context context, boolean loop) {
        // Stopping first releases any earlier player, so two requests never ring over each other
        // through this field.
        stopRingtone();
        // The application context keeps the player from holding a screen that may close while it
        // rings.
        ringtonePlayer = MediaPlayer.create(context.getApplicationContext(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        // create gives null when the sound cannot be opened.
        if (ringtonePlayer != null) {
            // With loop true the sound plays until stopRingtone. With false it plays once, and the
            // finished player stays in the field until the next stop.
            ringtonePlayer.setLooping(loop);
            ringtonePlayer.start();
        }
    }

    /**
     * Does nothing when nothing is held, so it can be called any number of times.
     */
    public static void stopRingtone() {
        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
            // release frees the player's resources; setting the field to null lets later calls
            // skip a second release.
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
    }

    /**
     * Makes a new formatter on each call, so callers never share one; SimpleDateFormat is not
     * thread-safe. Locale.US keeps month and AM/PM text in English whatever the device language,
     * and the device's time zone applies.
     */
    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /**
     * The label of a vehicle type id (100010 car, 100011 bike, 100012 bus), or "" for another id.
     */
    public static String vehicleLabel(String vehicleTypeId) {
        // Compares the string form with the constant first, so null is allowed. "100010" matches,
        // but " 100010" or null falls through to "".
        if ("100010".equals(vehicleTypeId)) {
            return vehicleCar;
        } else if ("100011".equals(vehicleTypeId)) {
            return vehicleBike;
        } else if ("100012".equals(vehicleTypeId)) {
            return vehicleBus;
        }
        return "";
    }

    /**
     * The vehicle spinner's entries: the hint, then the vehicles, always in this order.
     */
    public static ArrayList<String> getVehicleTypes() {
        // Makes a new list on each call, so callers may change it. Index 0 is the hint, so spinner
        // positions 1, 2 and 3 are Car, Bike and Bus.
        ArrayList<String> vehicleTypes = new ArrayList<String>();
        vehicleTypes.add(vehicleHint);
        vehicleTypes.add(vehicleCar);
        vehicleTypes.add(vehicleBike);
        vehicleTypes.add(vehicleBus);
        return vehicleTypes;
    }

    /**
     * The service spinner's entries for a vehicle: the hint, then the services.
     */
    public static ArrayList<String> getServiceTypes(String vehicleName) {
        // Makes a new list on each call. Index 0 is the hint, then City ride, Sharing and
        // Intercity at positions 1 to 3.
        ArrayList<String> serviceTypes = new ArrayList<String>();
        serviceTypes.add(serviceHint);
        serviceTypes.add(serviceCityRide);
        serviceTypes.add(serviceSharing);
        serviceTypes.add(serviceIntercity);
        return serviceTypes;
    }
}
