/*
 * Keeps one shared instance that caches the signed-in User in memory and saves it as JSON text
 * under one key in a private SharedPreferences file. getUser loads the stored copy lazily on first
 * use; handleUserData and commit write to storage, and clearUserData wipes the file.
 * AvailableVehicles is held in memory only and is never saved.
 */
package com.melratro.smartriders.datamodels;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class DataHelper
{

    private static DataHelper ourInstance;
    // Private members
    private AvailableVehicles availableVehicles;
    private SharedPreferences.Editor editor;
    // Store userData details into SharedPreference
    private SharedPreferences preferences;
    private Context context;
    private User user = null;

    private DataHelper(Context context)
    {
        this.context=context;
    }
    /**
     * Creates the instance on the first call only; later calls return that instance and ignore
     * their context argument.
     */
    public static DataHelper getInstance(Context context)
    {
        if (ourInstance == null) {
            ourInstance = new DataHelper(context);
        }
        return ourInstance;
    }

    private User getStoredUser()
    {
        // Returns null when the key is absent or when the stored text is not a JSON object,
        // because the JSONException is swallowed.
        preferences = context.getSharedPreferences("SMARTRIDERS-DB", Context.MODE_PRIVATE);
        String lUserStr = preferences.getString("SMARTRIDERS-USER", null);
        User serializedObject = null;
        if (lUserStr == null)
        {

        } else
        {
            try
            {
                JSONObject lObject = new JSONObject(lUserStr);
                serializedObject=new Gson().fromJson(lObject.toString(), User.class);
            } catch (JSONException e) {
            }
        }

        return serializedObject;
    }

    private void storeUserData(String dataStr)
    {
        preferences = context.getSharedPreferences("SMARTRIDERS-DB", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString("SMARTRIDERS-USER", dataStr);
        // commit() writes synchronously, so the data is on disk when this method returns.
        editor.commit();
    }

    public void clearUserData()
    {
        preferences = context.getSharedPreferences("SMARTRIDERS-DB", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // This clears every key in the SMARTRIDERS-DB file, not just the user entry, so the reload
        // that follows leaves user null.
        editor.clear();
        editor.commit();
        user = getStoredUser();
        if (user == null)
        {

        }
    }

    public void commit()
    {
        // Saves whatever getUser returns, so changes made through setUser, or to the returned
        // object, persist only after this is called. For a null user, Gson writes the text "null",
        // which later reads back as null.
        storeUserData(new Gson().toJson(getUser()));
    }

    // Public Methods
    public AvailableVehicles getAvailableVehicles()
    {
        return availableVehicles;
    }

    public User getUser()
    {
        if (user == null) {
            user = getStoredUser();
        }
        return user;
    }

    public User handleUserData(JSONObject jsonObject) {
        // The raw JSON is stored before parsing, so the saved copy keeps every key, even those
        // User does not map.
        storeUserData(jsonObject.toString());
        user = new Gson().fromJson(jsonObject.toString(), User.class);
        return user;
    }

    public void setAvailableVehicles(AvailableVehicles availableVehicles)
    {
        this.availableVehicles = availableVehicles;
    }

    public void setUser(User user)
    {
        this.user = user;
    }
}
