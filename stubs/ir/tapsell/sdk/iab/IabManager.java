// Stand-in for the Tapsell SDK's in-app billing manager: made when the configuration enables it (no ad server).
package ir.tapsell.sdk.iab;

import android.app.Application;

import ir.tapsell.sdk.log.Logger;

public class IabManager {
    private final Application application;

    public IabManager(Application application) {
        this.application = application;
        Logger.logInfo(false, "IabManager", "in-app billing enabled for " + application.getPackageName());
    }
}
