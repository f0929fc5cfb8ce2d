/*
 * Maps each ad network enum to the class name of its consent adapter and creates adapters by
 * reflection on request. It keeps them in a static map that GdprManager walks to push consent to
 * every registered network. The singleton constructor fills the name table, so getInstance must
 * run before instantiateAdapter can find a name; GdprManager.registerAdNetwork and
 * getAdNetworkAdapter both go through getInstance.
 */
package ir.tapsell.plus.consent;

import android.util.Log;

import ir.tapsell.plus.gdpr.network.adapter.AdColonyAdapter;
import ir.tapsell.plus.gdpr.network.adapter.AdMobAdapter;
import ir.tapsell.plus.gdpr.network.adapter.AppLovinAdapter;
import ir.tapsell.plus.gdpr.network.adapter.ChartboostAdapter;
import ir.tapsell.plus.gdpr.network.adapter.FacebookAdapter;
import ir.tapsell.plus.gdpr.network.adapter.MintegralAdapter;
import ir.tapsell.plus.gdpr.network.adapter.TapsellAdapter;
import ir.tapsell.plus.gdpr.network.adapter.UnityAdsAdapter;
import ir.tapsell.plus.gdpr.network.adapter.VungleAdapter;
import ir.tapsell.plus.gdpr.network.AdNetworkAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public final class AdNetworkRegistry {
    /**
     * Holds only adapters that were created successfully; it is static and getAdapters returns it
     * directly, so all callers see one shared map.
     */
    private final static HashMap<AdNetworkEnum, AdNetworkAdapter<?>> adapters = new HashMap<>();
    /**
     * Filled by the constructor; running it again just overwrites the same nine entries.
     */
    private final static HashMap<AdNetworkEnum, String> adapterClassNames = new HashMap<>();
    private static AdNetworkRegistry instance;

    public AdNetworkRegistry() {
        adapterClassNames.put(AdNetworkEnum.AD_COLONY, AdColonyAdapter.class.getName());
        adapterClassNames.put(AdNetworkEnum.AD_MOB, AdMobAdapter.class.getName());
        adapterClassNames.put(AdNetworkEnum.APPLOVIN, AppLovinAdapter.class.getName());
        adapterClassNames.put(AdNetworkEnum.CHARTBOOST, ChartboostAdapter.class.getName());
        adapterClassNames.put(AdNetworkEnum.FACEBOOK, FacebookAdapter.class.getName());
        adapterClassNames.put(AdNetworkEnum.MINTEGRAL, MintegralAdapter.class.getName());
        adapterClassNames.put(AdNetworkEnum.TAPSELL, TapsellAdapter.class.getName());
        adapterClassNames.put(AdNetworkEnum.UNITY_ADS, UnityAdsAdapter.class.getName());
        adapterClassNames.put(AdNetworkEnum.VUNGLE, VungleAdapter.class.getName());
    }

    public static AdNetworkRegistry getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    /**
     * Synchronized and rechecked so that two threads racing in getInstance create only one
     * registry.
     */
    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new AdNetworkRegistry();
        }
    }

    public static HashMap<AdNetworkEnum, AdNetworkAdapter<?>> getAdapters() {
        return adapters;
    }

    public static AdNetworkAdapter<?> getAdapter(AdNetworkEnum adNetworkEnum) {
        return adapters.get(adNetworkEnum);
    }

    /**
     * Loads the mapped class, calls its public no-argument constructor and stores the result,
     * replacing any adapter already registered for that network. Each reflection failure is logged
     * and swallowed, so that network stays absent from adapters and receives no consent updates.
     */
    public final void instantiateAdapter(AdNetworkEnum adNetworkEnum) {
        String className = adapterClassNames.get(adNetworkEnum);
        try {
            Class<?> cls = Class.forName(className);
            AdNetworkAdapter adAdapter = (AdNetworkAdapter) cls.getConstructor().newInstance();
            adapters.put(adNetworkEnum, adAdapter);
        } catch (NoSuchMethodException e) {
            Log.e("NoSuchMethodException", e.getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e("IllegalAccessException", e.getMessage());
            e.printStackTrace();
        } catch (InstantiationException e) {
            Log.e("InstantiationException", e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // Logs the cause, which holds the exception thrown inside the adapter constructor.
            Log.e("Invo", String.valueOf(e.getCause()));
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            Log.e("ClassNotFoundException", e.getMessage());
            e.printStackTrace();
        }
    }
}
