// Stand-in for the Tapsell SDK's ApplicationsStateProvider: installed packages against the saved list (no ad server).
package ir.tapsell.sdk.core;

import android.content.Context;
import android.content.pm.PackageInfo;

import ir.tapsell.sdk.SdkSettings;
import ir.tapsell.sdk.models.requestModels.ApplicationsState;

import java.util.Set;
import java.util.TreeSet;

public class ApplicationsStateProvider {
    private final Context context;

    private ApplicationsStateProvider(Context context) {
        this.context = context;
    }

    public static ApplicationsStateProvider getInstance(Context context) {
        return new ApplicationsStateProvider(context.getApplicationContext());
    }

    public ApplicationsState getApplicationsState() {
        Set<String> cur = new TreeSet<>();
        for (PackageInfo p : context.getPackageManager().getInstalledPackages(0)) cur.add(p.packageName);
        return new ApplicationsState(cur, SdkSettings.getInstance().getInstalledPackages(context));
    }
}
