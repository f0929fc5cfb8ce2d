// Stand-in for the Tapsell SDK's CoreSettings: the running SDK's key and location rule (no ad server).
package ir.tapsell.sdk.core;

import android.content.Context;

import ir.tapsell.sdk.SdkSettings;

public class CoreSettings {
    private static CoreSettings instance;
    private final Context context;
    private String tapsellKey;
    private boolean locationDisabled;

    private CoreSettings(Context context, String tapsellKey) {
        this.context = context;
        this.tapsellKey = tapsellKey;
    }

    public static void init(Context context, String tapsellKey) {
        instance = new CoreSettings(context, tapsellKey);
    }

    public static CoreSettings getInstance() {
        return instance;
    }

    /** Reads the saved key and location rule. */
    public void load() {
        tapsellKey = SdkSettings.getInstance().getTapsellKey(context);
        onLocationSettingChanged();
    }

    public String getTapsellKey() {
        return tapsellKey == null ? "" : tapsellKey;
    }

    public void onLocationSettingChanged() {
        locationDisabled = SdkSettings.getInstance().isLocationDisabled(context);
    }

    public boolean isLocationDisabled() {
        return locationDisabled;
    }
}
