// Stand-in for the Tapsell SDK's NetworkCallback: the three outcomes of a server call (no ad server).
package ir.tapsell.sdk.network;

import retrofit2.Call;

public interface NetworkCallback<T, E> {
    void onFailure(Call<T> call, Throwable t);

    void onErrorResponse(Call<T> call, E error);

    void onSuccess(Call<T> call, T response);
}
