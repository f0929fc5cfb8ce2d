// Stand-in for the Tapsell SDK's Logger: writes to the Android log under "Tapsell" (no ad server).
package ir.tapsell.sdk.log;

import android.util.Log;

public class Logger {
    private static volatile boolean debug;

    public static void setDebugMode(boolean debugMode) { debug = debugMode; }

    public static void error(String message) { Log.e("Tapsell", message); }

    public static void logError(String tag, String message) { Log.e("Tapsell", tag + ": " + message); }

    /** Info lines show in debug mode, or always when forced. */
    public static void logInfo(boolean force, String tag, String message) {
        if (force || debug) Log.i("Tapsell", tag + ": " + message);
    }

    public static void logException(String tag, String message, Throwable t) { Log.e("Tapsell", tag + ": " + message, t); }
}
