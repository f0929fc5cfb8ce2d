// Stand-in for the Tapsell SDK's ParamsValidator: extra parameters need non-blank keys and non-null values (no ad server).
package ir.tapsell.sdk.utils;

import java.util.HashMap;
import java.util.Map;

public class ParamsValidator {
    private static final ParamsValidator INSTANCE = new ParamsValidator();

    public static ParamsValidator getInstance() {
        return INSTANCE;
    }

    /** No parameters at all is valid. */
    public boolean isValid(HashMap<String, String> params) {
        if (params == null) return true;
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() == null || e.getKey().trim().isEmpty() || e.getValue() == null) return false;
        }
        return true;
    }
}
