// Stand-in for the Tapsell SDK's SdkSettings: settings kept in SharedPreferences (no ad server).
package ir.tapsell.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import ir.tapsell.sdk.log.Logger;
import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;

import java.util.HashSet;
import java.util.Set;

public class SdkSettings {
    private static final SdkSettings INSTANCE = new SdkSettings();
    private Context context;
    private String userId;

    public static SdkSettings getInstance() {
        return INSTANCE;
    }

    public void init(Context c) {
        context = c.getApplicationContext();
        if (userId != null) setUserId(userId);
    }

    public SharedPreferences prefs(Context c) {
        return (c != null ? c : context).getSharedPreferences("tapsell_sdk", Context.MODE_PRIVATE);
    }

    public void saveTapsellKey(String key, Context c) {
        prefs(c).edit().putString("key", key).apply();
    }

    public String getTapsellKey(Context c) {
        return prefs(c).getString("key", "");
    }

    public void saveConfiguration(SdkConfigurationResponseModel m, Context c) {
        prefs(c).edit().putBoolean("cfg", true).putBoolean("cfg_location", m.getDisableLocation())
                .putBoolean("cfg_iab", m.isIabEnabled()).putBoolean("cfg_app_data", m.getEnableAppData()).apply();
    }

    /** The saved configuration, or null when none was saved. */
    public SdkConfigurationResponseModel getConfiguration() {
        SharedPreferences p = prefs(null);
        if (!p.getBoolean("cfg", false)) return null;
        return new SdkConfigurationResponseModel(p.getBoolean("cfg_location", false), p.getBoolean("cfg_iab", false), p.getBoolean("cfg_app_data", false));
    }

    /** Puts the saved settings into effect in the running SDK. */
    public void applySettings() {
        Logger.setDebugMode(prefs(null).getBoolean("debug", false));
    }

    public void setDisableLocation(boolean disable, Context c) {
        prefs(c).edit().putBoolean("disable_location", disable).apply();
    }

    public boolean isLocationDisabled(Context c) {
        return prefs(c).getBoolean("disable_location", false);
    }

    public void setDebugMode(Context c, boolean debug) {
        prefs(c).edit().putBoolean("debug", debug).apply();
    }

    /** Kept in memory until the settings have a context, then saved. */
    public void setUserId(String id) {
        userId = id;
        if (context != null) prefs(null).edit().putString("user_id", id).apply();
    }

    public void saveInstalledPackages(Set<String> packages, Context c) {
        prefs(c).edit().putStringSet("packages", new HashSet<>(packages)).apply();
    }

    public Set<String> getInstalledPackages(Context c) {
        return prefs(c).getStringSet("packages", new HashSet<String>());
    }

    /** Available once a non-blank key has been saved. */
    public boolean isAvailable(Context c) {
        return !getTapsellKey(c).isEmpty();
    }
}
