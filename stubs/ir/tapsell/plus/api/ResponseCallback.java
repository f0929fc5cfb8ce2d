// Stands in for the TapsellPlus SDK's ResponseCallback (no location server).
package ir.tapsell.plus.api;

import okhttp3.Call;

public interface ResponseCallback {
    void onResponse(Call call, Object response);

    void onFailure(Call call, Object error);

    void onFailure(Throwable error);
}
