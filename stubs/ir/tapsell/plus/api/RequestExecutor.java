// Stands in for the TapsellPlus SDK's RequestExecutor: there is no location server, so every lookup fails.
package ir.tapsell.plus.api;

import java.io.IOException;

public final class RequestExecutor {
    public static void execute(ResponseCallback callback) {
        callback.onFailure(new IOException("no location server"));
    }
}
