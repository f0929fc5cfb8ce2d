// Stand-in for the Tapsell SDK's UrlProvider: the request URL ready for its extra parameters (no ad server).
package ir.tapsell.sdk.network.api;

public class UrlProvider {
    public static String buildUrl(String url) {
        return url + (url.indexOf('?') < 0 ? "?" : "&") + "extraParams=";
    }
}
