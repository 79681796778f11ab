/*
 * Stores and reads app settings in a private SharedPreferences file, such as the city, rating
 * point, reminder counter and flags, and the tutorial flag. Each setter opens a fresh editor,
 * writes one key and commits it synchronously, so the value is on disk when the setter returns.
 * Each getter reads straight from the preferences and returns a fixed default when the key is
 * absent.
 */
package org.jalvanor.solviro;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    // Sharedpref file name
    private final String prefName = "SolviRo";

    // shared pref keys
    private String cityKey = "city";
    private String deviceIdKey = "deviceid";
    private String likePressedKey = "isLikePressed";
    private String ratePointKey = "ratepoint";
    private String packageNameKey = "packagename";
    private String remindCounterKey = "remindcounter";
    private String remindBooleanKey = "remindboolean";
    private String viewSelectKey = "view_select";
    
    
    // Editor reference for Shared preferences
    private SharedPreferences.Editor editor;

    // Context
    private Context context;

    // Shared preferences reference
    private SharedPreferences preferences;


    public AppPrefs(Context context) {
        this.context = context;
        // MODE_PRIVATE limits the file to this app, and every instance opened with the same file
        // name sees the same stored values.
        preferences = this.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }


    public void setLikePressed() {
        editor = preferences.edit();
        // The like flag is stored as the string "1", not as a boolean, so a reader must use
        // getString on this key.
        editor.putString(likePressedKey, "1");
        editor.commit();
    }

    public void setRatePoint(int ratepoint) {
        editor = preferences.edit();
        editor.putInt(ratePointKey, ratepoint);
        editor.commit();
    }

    public void setTutorial(Boolean show) {
        editor = preferences.edit();
        // The tutorial key is a literal here and in getTutorial, not one of the key fields, so
        // both places must change together.
        editor.putBoolean("isTutorial", show);
        editor.commit();
    }

    public void setPackageName(String packagename) {
        editor = preferences.edit();
        editor.putString(packageNameKey, packagename);
        editor.commit();
    }

    public void setRemindBoolean(boolean bool) {
        editor = preferences.edit();
        editor.putBoolean(remindBooleanKey, bool);
        editor.commit();
    }

    public int getRatePoint() {
        // Returns 5 when no rate point has been saved yet.
        return preferences.getInt(ratePointKey, 5);
    }

    public void setRemindCounter(int remindcounter) {
        editor = preferences.edit();
        editor.putInt(remindCounterKey, remindcounter);
        editor.commit();
    }

    public void setCity(String city) {
        editor = preferences.edit();
        editor.putString(cityKey, city);
        editor.commit();
    }
    
    public void setViewSelect(boolean viewSelect) {
        editor = preferences.edit();
        editor.putBoolean(viewSelectKey, viewSelect);
        editor.commit();
    }

    public int getRemindCounter() {
        return preferences.getInt(remindCounterKey, 0);
    }

    public boolean getRemindBoolean() {
        return preferences.getBoolean(remindBooleanKey, false);
    }

    public String getPackageName() {
        return preferences.getString(packageNameKey, "");
    }

    public String getDeviceId() {
        // Returns an empty string when no device id is stored.
        return preferences.getString(deviceIdKey, "");
    }

    public String getCity() {
        return preferences.getString(cityKey, "");
    }

    public Boolean getTutorial() {
        // Defaults to true, so the tutorial counts as pending until setTutorial(false) is called.
        return preferences.getBoolean("isTutorial", true);
    }
}
