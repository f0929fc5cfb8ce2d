// Stands in for the TapsellPlus SDK's SdkInitializer (no ad server): no network to start; it records the app it ran for.
package ir.tapsell.plus.core;

import android.content.Context;

public final class SdkInitializer {
    private static final SdkInitializer instance = new SdkInitializer();
    private Context app;

    public static SdkInitializer getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        app = context.getApplicationContext();
    }

    public boolean isInitialized(Context context) {
        return app != null && app == context.getApplicationContext();
    }
}
