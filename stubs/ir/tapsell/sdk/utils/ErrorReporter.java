// Stand-in for the Tapsell SDK's ErrorReporter: with no Tapsell server, reports go to the log.
package ir.tapsell.sdk.utils;

import ir.tapsell.sdk.log.Logger;

public class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void reportError(String error) {
        Logger.logError("ErrorReporter", String.valueOf(error));
    }

    public void reportStackTrace(StackTraceElement[] trace) {
        StringBuilder b = new StringBuilder();
        for (StackTraceElement e : trace) b.append("\n  at ").append(e);
        Logger.logError("ErrorReporter", b.toString());
    }
}
