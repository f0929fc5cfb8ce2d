// Stand-in for the Tapsell SDK's ParamsSerializer: extra parameters as JSON text (no ad server).
package ir.tapsell.sdk.core;

import org.json.JSONObject;

import java.util.HashMap;

public class ParamsSerializer {
    public static String serialize(HashMap<String, String> params) {
        return params == null ? "{}" : new JSONObject(params).toString();
    }
}
