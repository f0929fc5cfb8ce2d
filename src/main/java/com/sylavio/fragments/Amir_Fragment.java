/*
 * Wraps an androidx Fragment so its lifecycle queries, transitions, targets and arguments can be
 * reached through plain getters and setters, each delegating to the held fragment field. The field
 * is set only through setObject. Initialize calls setObject with a Fragment of this package built
 * by Fragment.newInstance; getTargetFragment and getParentFragment call it to wrap fragments that
 * already exist. Fragments of this package's Fragment type keep a BAClass under the argument key
 * "ba", and setArguments preserves that entry. Nearly every member dereferences the field, so a
 * fragment must be wrapped before those members are used.
 */
package com.sylavio.fragments;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@BA.Author("ExampleAuthor")
@BA.Version(2.0f)
@BA.ShortName("AXFragment")
public class Amir_Fragment extends AbsObjectWrapper<androidx.fragment.app.Fragment> {

    public String getAbout(){
        return "ExampleAuthor";
    }

    /**
     * Kept in step with the wrapper's object by setObject; every delegating method reads this
     * field rather than getObject().
     */
    androidx.fragment.app.Fragment fragment;
    public Object Tag;

    public androidx.fragment.app.Fragment getFragment(){
        return fragment;
    }
    /**
     * For a Fragment of this package the name comes from its ba field's className, or is "" when
     * that ba is null. Any other fragment gives its simple class name, e.g. an androidx subclass
     * MyPage yields "MyPage".
     */
    public String getClassName(){
     if (fragment instanceof Fragment){
         if (((Fragment)fragment).ba!=null) {
             return ((Fragment) fragment).ba.className;
         }else return "";
     }else {
         return fragment.getClass().getSimpleName();
     }
    }

    public void Initialize(BA ba, String EventsName, String TagName) {
        // The events name is lowercased with BA.cul before it is passed on, e.g. "Page1" becomes
        // "page1", the same lowercasing the pager adapter applies to its own events name.
        setObject(Fragment.newInstance(ba,EventsName.toLowerCase(BA.cul),TagName));
    }

    /**
     * Overrides the base setter so the fragment field and the wrapper's object always refer to the
     * same instance; calling super.setObject alone would leave the field stale.
     */
    @Override
    public void setObject(androidx.fragment.app.Fragment object) {
        fragment = object;
        super.setObject(object);
    }

    /**
     * Builds a new Amir_FragmentManager wrapper on every call, around whatever manager the
     * fragment currently reports, which may be null while the fragment is not attached; no wrapper
     * is cached.
     */
    public final Amir_FragmentManager getFragmentManager() {
        Amir_FragmentManager fragmentManager = new Amir_FragmentManager();
        fragmentManager.setObject(fragment.getFragmentManager());
        return fragmentManager;
    }

    public final Amir_FragmentManager getChildFragmentManager() {
        Amir_FragmentManager fragmentManager = new Amir_FragmentManager();
        fragmentManager.setObject(fragment.getChildFragmentManager());
        return fragmentManager;
    }

    public final int getId() {
        return fragment.getId();
    }

    public final String getTagName() {
        return fragment.getTag();
    }

    /**
     * Only fragments of this package's Fragment type get the "ba" handling. A null args keeps just
     * the stored "ba" entry and drops the rest, or changes nothing when there is none. Otherwise
     * the new Bundle holds "ba" first and then args via putAll, so a "ba" key inside args replaces
     * it; e.g. old {ba, a=1} plus args {b=2} gives {ba, b=2}, and a is dropped. Other fragments
     * receive args unchanged.
     */
    public void setArguments(Bundle args) {
       if (fragment instanceof Fragment){
           if (args==null){
               if (fragment.getArguments()!=null && fragment.getArguments().containsKey("ba")) {
                   BAClass ba = fragment.getArguments().getParcelable("ba");
                   Bundle bundle = new Bundle();
                   bundle.putParcelable("ba", ba);
                   fragment.setArguments(bundle);
               }
               return;
           }
           if (fragment.getArguments()!=null && fragment.getArguments().containsKey("ba")) {
               BAClass ba = fragment.getArguments().getParcelable("ba");
               Bundle bundle = new Bundle();
               bundle.putParcelable("ba", ba);
               bundle.putAll(args);
               fragment.setArguments(bundle);
           }else {
               fragment.setArguments(args);
           }
       }else {
           fragment.setArguments(args);
       }
    }

    public final Bundle getArguments() {
        return fragment.getArguments();
    }

    public void setInitialSavedState(androidx.fragment.app.Fragment.SavedState state) {
        fragment.setInitialSavedState(state);
    }

    public void setTargetFragment(androidx.fragment.app.Fragment fragment, int requestCode) {
        this.fragment.setTargetFragment(fragment, requestCode);
    }

    /**
     * Returns null rather than an empty wrapper when there is no target, so callers must check for
     * null; a non-null result wraps the target through setObject.
     */
    public final Amir_Fragment getTargetFragment() {
        Amir_Fragment wrapper = null;
        if (fragment.getTargetFragment() != null) {
            wrapper = new Amir_Fragment();
            wrapper.setObject(fragment.getTargetFragment());
        }
        return wrapper;
    }

    public final int getTargetRequestCode() {
        return fragment.getTargetRequestCode();
    }

    public final androidx.fragment.app.FragmentActivity getActivity() {
        return fragment.getActivity();
    }

    public final Object getHost() {
        return fragment.getHost();
    }

    /**
     * Same null-or-wrapper rule as getTargetFragment, applied to the parent fragment.
     */
    public final Amir_Fragment getParentFragment() {
        Amir_Fragment wrapper = null;
        if (fragment.getParentFragment() != null) {
            wrapper = new Amir_Fragment();
            wrapper.setObject(fragment.getParentFragment());
        }
        return wrapper;
    }

    public final boolean getIsAdded() {
        return fragment.isAdded();
    }

    public final boolean getIsDetached() {
        return fragment.isDetached();
    }

    public final boolean getIsRemoving() {
        return fragment.isRemoving();
    }

    public final boolean getIsInLayout() {
        return fragment.isInLayout();
    }

    public final boolean getIsResumed() {
        return fragment.isResumed();
    }

    public final boolean getIsVisible() {
        return fragment.isVisible();
    }

    public boolean getIsHidden() {
        return fragment.isHidden();
    }

    public boolean getHasOptionsMenu() {
        return fragment.hasOptionsMenu();
    }

    public boolean getIsMenuVisible() {
        return fragment.isMenuVisible();
    }

    public void setRetainInstance(boolean retain) {
        fragment.setRetainInstance(retain);
    }

    public final boolean getRetainInstance() {
        return fragment.getRetainInstance();
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        fragment.setHasOptionsMenu(hasMenu);
    }

    public void setMenuVisibility(boolean menuVisible) {
        fragment.setMenuVisibility(menuVisible);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        fragment.setUserVisibleHint(isVisibleToUser);
    }

    public boolean getUserVisibleHint() {
        return fragment.getUserVisibleHint();
    }

    public androidx.loader.app.LoaderManager getLoaderManager() {
        return fragment.getLoaderManager();
    }

    public boolean ShouldShowRequestPermissionRationale(String perm) {
        return fragment.shouldShowRequestPermissionRationale(perm);
    }

    public android.view.View getView(){
        return fragment.getView();
    }
    public void setEnterSharedElementCallback(androidx.core.app.SharedElementCallback callback){
        fragment.setEnterSharedElementCallback(callback);
    }
    public void setExitSharedElementCallback(androidx.core.app.SharedElementCallback callback){
        fragment.setExitSharedElementCallback(callback);
    }

    public void setEnterTransition(Object transition){
        fragment.setEnterTransition(transition);
    }
    public Object getEnterTransition(){
        return fragment.getEnterTransition();
    }
    public void setReturnTransition(Object transition){
        fragment.setReturnTransition(transition);
    }
    public Object getReturnTransition(){
        return fragment.getReturnTransition();
    }
    public void setExitTransition(Object transition){
        fragment.setExitTransition(transition);
    }
    public Object getExitTransition(){
        return fragment.getExitTransition();
    }
    public void setReenterTransition(Object transition){
        fragment.setReenterTransition(transition);
    }
    public Object getReenterTransition(){
        return fragment.getReenterTransition();
    }
    public void setSharedElementEnterTransition(Object transition){
        fragment.setSharedElementEnterTransition(transition);
    }
    public Object getSharedElementEnterTransition(){
        return fragment.getSharedElementEnterTransition();
    }
    public void setSharedElementReturnTransition(Object transition){
        fragment.setSharedElementReturnTransition(transition);
    }
    public Object getSharedElementReturnTransition(){
        return fragment.getSharedElementReturnTransition();
    }
    public void setAllowEnterTransitionOverlap(boolean allow){
        fragment.setAllowEnterTransitionOverlap(allow);
    }
    public boolean getAllowEnterTransitionOverlap(){
        return fragment.getAllowEnterTransitionOverlap();
    }
    public void setAllowReturnTransitionOverlap(boolean allow){
        fragment.setAllowReturnTransitionOverlap(allow);
    }
    public boolean getAllowReturnTransitionOverlap(){
        return fragment.getAllowReturnTransitionOverlap();
    }


    /**
     * Detach followed by attach, in two transactions (in one, androidx fragment 1.3+ keeps the
     * view), tears down and rebuilds the fragment's view while keeping the same instance. The
     * commits run asynchronously, so the view is rebuilt
     * later, not on return. It needs the fragment to have a manager, so it fails before the
     * fragment is added.
     */
    public void RecreateFragment(){
        fragment.getFragmentManager()
                .beginTransaction()
                .detach(fragment)
                .commit();
        fragment.getFragmentManager().beginTransaction()
                .attach(fragment)
                .commit();
    }
    /**
     * Same two-commit detach and attach as RecreateFragment, but both transactions target the
     * manager passed in, so the fragment's own getFragmentManager result is never read.
     */
    public void RecreateFragment2(FragmentManager manager){
        manager.beginTransaction()
                .detach(fragment)
                .commit();
        manager.beginTransaction()
                .attach(fragment)
                .commit();
    }

    /**
     * Gives false when the fragment has no arguments Bundle at all; no Bundle is created just to
     * answer.
     */
    public boolean ContainsArgument(String key){
        if (fragment.getArguments()==null){
            return false;
        }
        return fragment.getArguments().containsKey(key);
    }
    /**
     * Removes the key from the Bundle the fragment holds; with no Bundle there is nothing to
     * remove and none is created.
     */
    public void RemoveArgument(String key){
        if (fragment.getArguments()==null){
            return;
        }
        fragment.getArguments().remove(key);
    }
    /**
     * Reads the given Bundle, not the fragment's arguments; a null Bundle and a missing key both
     * give null.
     */
    public Object GetArgument2(Bundle args,String key){
        if (args==null){
            return null;
        }
        return args.get(key);
    }
    /**
     * Gives null both when there is no arguments Bundle and when the key is absent, so null alone
     * doesn't tell which case occurred.
     */
    public Object GetArgument(String key){
        if (fragment.getArguments()==null){
            return null;
        }
        return fragment.getArguments().get(key);
    }
    /**
     * With no arguments yet, a new Bundle is attached to the fragment before the value is put, so
     * later calls find it through getArguments.
     */
    public void AddArgument(String key, Object value){
        Bundle bundle = fragment.getArguments();
        if (bundle==null){
            bundle = new Bundle();
            fragment.setArguments(bundle);
        }

        // The first matching branch decides the put method, so order matters. The Parcelable and
        // Serializable branches at the end also match many earlier types; a Bundle is Parcelable
        // and an Integer is Serializable, so checked first they would take those values away from
        // their typed puts. A null value, or one matching no branch, is not stored.
        if (value instanceof android.os.IBinder){
            bundle.putBinder(key, (android.os.IBinder)value);
        }else if (value instanceof Boolean){
            bundle.putBoolean(key, (Boolean)value);
        }else if (value instanceof boolean[]){
            bundle.putBooleanArray(key, (boolean[])value);
        }else if (value instanceof Bundle){
            bundle.putBundle(key, (Bundle)value);
        }else if (value instanceof Byte){
            bundle.putByte(key, (Byte)value);
        }else if (value instanceof byte[]){
            bundle.putByteArray(key, (byte[])value);
        }else if (value instanceof char[]){
            bundle.putCharArray(key, (char[])value);
        }else if (value instanceof CharSequence){
            bundle.putCharSequence(key, (CharSequence)value);
        }else if (value instanceof CharSequence[]){
            bundle.putCharSequenceArray(key, (CharSequence[])value);
        }else if (value instanceof Double){
            bundle.putDouble(key, (Double)value);
        }else if (value instanceof double[]){
            bundle.putDoubleArray(key, (double[])value);
        }else if (value instanceof  Float){
            bundle.putFloat(key, (Float)value);
        }else if (value instanceof float[]){
            bundle.putFloatArray(key, (float[])value);
        }else if (value instanceof Integer){
            bundle.putInt(key, (Integer)value);
        }else if (value instanceof int[]){
            bundle.putIntArray(key, (int[])value);
        }else if (value instanceof Long){
            bundle.putLong(key, (Long)value);
        }else if (value instanceof long[]){
            bundle.putLongArray(key, (long[])value);
        }else if (value instanceof String){
            bundle.putString(key, (String)value);
        }else if (value instanceof String[]){
            bundle.putStringArray(key, (String[])value);
        }else if (value instanceof Short){
            bundle.putShort(key, (Short)value);
        }else if (value instanceof short[]){
            bundle.putShortArray(key, (short[])value);
        }else if (value instanceof android.util.Size){
            bundle.putSize(key, (android.util.Size)value);
        }else if (value instanceof android.util.SizeF){
            bundle.putSizeF(key, (android.util.SizeF)value);
        }else if (value instanceof android.os.Parcelable){
            bundle.putParcelable(key, (android.os.Parcelable)value);
        }else if (value instanceof android.os.Parcelable[]){
            bundle.putParcelableArray(key, (android.os.Parcelable[])value);
        }else if (value instanceof java.io.Serializable){
            bundle.putSerializable(key, (java.io.Serializable)value);
        }
    }
}
