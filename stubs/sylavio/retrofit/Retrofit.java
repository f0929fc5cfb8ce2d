// Stand-in for the B4A Retrofit library: a form-encoded POST through retrofit2/okhttp3; the answer raises
// <event>_onnext(Amir_ResponseBody) on the main thread with Sender as the sender; a failure is logged.
package sylavio.retrofit;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class Retrofit {
    private static final OkHttpClient client = new OkHttpClient();
    public Object Sender;
    private BA ba;
    private Service service;

    interface Service {
        @FormUrlEncoded
        @POST
        Call<ResponseBody> post(@Url String url, @FieldMap java.util.Map<String, String> fields);
    }

    /** a malformed base URL throws here */
    public void Initialize2(BA ba, String baseUrl) {
        this.ba = ba;
        service = new retrofit2.Retrofit.Builder().client(client).baseUrl(baseUrl).build().create(Service.class);
    }

    /** fields in their map order; a URL that cannot be made is logged (from enqueue's onFailure) */
    public void Post(String eventName, final String url, java.util.Map<?, ?> fields) {
        final String ev = eventName.toLowerCase(BA.cul) + "_onnext";
        final Object sender = Sender;
        LinkedHashMap<String, String> f = new LinkedHashMap<>();
        for (java.util.Map.Entry<?, ?> e : fields.entrySet()) f.put(String.valueOf(e.getKey()), BA.ObjectToString(e.getValue()));
        service.post(url, f).enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Amir_ResponseBody body = new Amir_ResponseBody();
                try (ResponseBody b = response.isSuccessful() ? response.body() : response.errorBody()) {
                    body.setObject(b == null ? "" : b.string());
                } catch (java.io.IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (!response.isSuccessful()) BA.LogError("HTTP " + response.code() + " from " + url);
                else ba.raiseEventFromDifferentThread(sender, null, 0, ev, false, new Object[]{body});
            }

            public void onFailure(Call<ResponseBody> call, Throwable t) {
                BA.LogError("Request to " + url + " failed: " + t);
            }
        });
    }
}
