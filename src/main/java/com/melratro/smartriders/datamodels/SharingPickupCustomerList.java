/*
 * Keeps the customers picked up on a sharing ride as one in-memory list, mirrored to
 * SharedPreferences as a single JSON string so it outlives the process. getInstance creates the
 * shared instance, whose constructor reloads any stored list. addCustomer and remove change the
 * list and rewrite the whole JSON each time, and clear empties both the list and the preference
 * file. Customers are told apart by the user id of getCustomer().
 */
package com.melratro.smartriders.datamodels;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SharingPickupCustomerList {

    private static SharingPickupCustomerList sharingPickupCustomerList = null;
    // SharedPreference Fields.
    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    List<DriverRideRequestNotificationData> pickedCustomerList;

    // Singleton Constructor.
    private SharingPickupCustomerList(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences("SHARING-PICKED-CUSTOMERS", Context.MODE_PRIVATE);

        Gson gson = new Gson();
        // A null string means nothing has been stored yet, or clear has run since, so the list
        // starts empty.
        String jsonString = getStoredData();
        if (jsonString == null) {
            pickedCustomerList = new ArrayList<>();
        } else {
            pickedCustomerList = gson.fromJson(jsonString,
                    new TypeToken<List<DriverRideRequestNotificationData>>(){}.getType());
        }
    }

    // Singleton Method.
    public static SharingPickupCustomerList getInstance(Context context) {
        // Only the first call builds the instance, so the Context passed then is the one kept and
        // later Context arguments are ignored.
        if (sharingPickupCustomerList == null) {
            sharingPickupCustomerList = new SharingPickupCustomerList(context);
        }
        return sharingPickupCustomerList;
    }

    // Getter.
    private String getStoredData() {
        return this.preferences.getString("SHARING-CUSTOMER-NOTIFICATION", null);
    }

    // Setter.
    private void storeData(String data) {
        editor = this.preferences.edit();
        editor.putString("SHARING-CUSTOMER-NOTIFICATION", data);
        editor.commit();
    }

    public void addCustomer(DriverRideRequestNotificationData data) {
        boolean isExist = false;
        // The loop scans the whole list. If a customer with the same user id is already present,
        // the new data is dropped, not merged.
        for (int i=0; i < this.pickedCustomerList.size(); i++) {
            if (data.getCustomer().getUserId() == this.pickedCustomerList.get(i).getCustomer().getUserId()) {
                isExist = true;
            }
        }
        if (!isExist) {
            this.pickedCustomerList.add(data);
            Gson gson = new Gson();
            this.storeData(gson.toJson(this.pickedCustomerList));
        }
    }

    /**
     * Wipes every entry in this preference file and the in-memory list.
     */
    public void clear() {
        editor = this.preferences.edit();
        editor.clear();
        editor.commit();
        pickedCustomerList.clear();
    }

    public DriverRideRequestNotificationData getCustomerNotificationData(int userId) {
        DriverRideRequestNotificationData driverRequestNotificationData = null;

        for (int i=0; i < this.pickedCustomerList.size(); i++) {
            if (this.pickedCustomerList.get(i).getCustomer().getUserId() == userId) {
                driverRequestNotificationData = this.pickedCustomerList.get(i);
                break;
            }
        }
        return driverRequestNotificationData;
    }

    public List<DriverRideRequestNotificationData> getList() {
        // Returns the live list, not a copy, so changes made through it are saved only when a
        // later addCustomer or remove rewrites storage.
        return this.pickedCustomerList;
    }

    public DriverRideRequestNotificationData getPickedCustomer(int index) {
        // Throws IndexOutOfBoundsException when index is outside 0 to getPickedCustomerCount()
        // minus 1.
        return this.pickedCustomerList.get(index);
    }

    public int getPickedCustomerCount() {
        return this.pickedCustomerList.size();
    }

    public void remove(int userId) {
        boolean isRemoved = false;

        // Only the first entry with this user id is removed. An unknown id changes nothing and
        // writes nothing.
        for (int i = 0; i < this.pickedCustomerList.size(); i++) {
            if (this.pickedCustomerList.get(i).getCustomer().getUserId() == userId) {
                this.pickedCustomerList.remove(i);
                isRemoved = true;
                break;
            }
        }

        if (isRemoved) {
            // Removing the last customer clears storage instead of saving an empty array, so the
            // next load takes the null path.
            if (this.pickedCustomerList.size() <= 0) {
                clear();
            } else {
              Gson gson = new Gson();
              this.storeData(gson.toJson(this.pickedCustomerList));
            }
        }
    }

    public void removeCustomer(DriverRideRequestNotificationData data) {
        remove(data.getCustomer().getUserId());
    }
}
