// Stand-in for the Tapsell SDK's AdTypeEnum: the kind of ad a request asks for (no ad server).
package ir.tapsell.sdk.models;

public enum AdTypeEnum {
    DIRECT_AD
}
