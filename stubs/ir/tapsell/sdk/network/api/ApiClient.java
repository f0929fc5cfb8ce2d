// Stand-in for the Tapsell SDK's ApiClient: there is no Tapsell server, so each call is logged and fails.
package ir.tapsell.sdk.network.api;

import ir.tapsell.sdk.log.Logger;
import ir.tapsell.sdk.models.requestModels.ApplicationsState;
import ir.tapsell.sdk.models.responseModels.DefaultErrorModel;
import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;
import ir.tapsell.sdk.network.NetworkCallback;

import java.io.IOException;

public class ApiClient {
    public static void fetchSdkConfiguration(String tapsellKey, NetworkCallback<SdkConfigurationResponseModel, DefaultErrorModel> cb) {
        // Calls back at once with a null Call, unlike the SDK, which sends a server request.
        cb.onFailure(null, noServer("configuration"));
    }

    public static void sendApplicationsState(ApplicationsState state, NetworkCallback<Void, DefaultErrorModel> cb) {
        cb.onFailure(null, noServer("applications state"));
    }

    private static IOException noServer(String what) {
        Logger.logError("ApiClient", what + ": no Tapsell server");
        return new IOException("no Tapsell server");
    }
}
