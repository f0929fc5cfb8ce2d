// Stand-in for the Tapsell SDK's SdkUtils: URL encoding and the saved configuration (no ad server).
package ir.tapsell.sdk.utils;

import ir.tapsell.sdk.SdkSettings;
import ir.tapsell.sdk.core.CoreSettings;
import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SdkUtils {
    public static String urlEncode(String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, "UTF-8");
    }

    public static SdkConfigurationResponseModel getCachedConfiguration() {
        return SdkSettings.getInstance().getConfiguration();
    }

    /** With a saved configuration, the running settings take up the saved location rule. */
    public static void updateFromConfiguration() {
        if (getCachedConfiguration() != null && CoreSettings.getInstance() != null) CoreSettings.getInstance().onLocationSettingChanged();
    }
}
