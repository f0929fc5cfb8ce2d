// Stand-in for the Tapsell SDK's ApplicationHolder: keeps the host application (no ad server).
package ir.tapsell.sdk.application;

import android.app.Application;

public class ApplicationHolder {
    private static final ApplicationHolder INSTANCE = new ApplicationHolder();
    private Application application;

    public static ApplicationHolder getInstance() {
        return INSTANCE;
    }

    public void setApplication(Application app) {
        application = app;
    }
}
