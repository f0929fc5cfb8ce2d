// Stands in for the TapsellPlus SDK's AdNetworkEnum (no ad server): the networks consent is passed to.
package ir.tapsell.plus.model;

public enum AdNetworkEnum {
    AD_COLONY, AD_MOB, APPLOVIN, CHARTBOOST, FACEBOOK, MINTEGRAL, TAPSELL, UNITY_ADS, VUNGLE
}
