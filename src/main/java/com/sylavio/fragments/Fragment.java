/*
 * Lets B4A code supply a fragment's view. newInstance stores the BA on the instance and also packs
 * it, with the event name and tag, into a BAClass argument. onCreateView raises the event to get
 * the view.
 */
package com.sylavio.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * A fragment whose view is made by the B4A sub <event>_oncreateview, raised with the fragment as
 * Sender. Its BAClass travels under the "ba" argument, so an instance recreated from state (public
 * no-arg constructor) finds its BA and events name again, unless the arguments went through a
 * parcel; it then has no view.
 */
public class Fragment extends androidx.fragment.app.Fragment {

    public BA ba;

    public Fragment() {
    }

    public static Fragment newInstance(BA ba, String EventsName, String TagName) {
        Fragment fragment = new Fragment();
        fragment.ba = ba;
        Bundle args = new Bundle();
        args.putParcelable("ba", new BAClass(ba, EventsName, TagName));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The sub may give a View or a wrapper holding one; anything else means no view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing "ba" argument means the fragment did not come from newInstance, so it shows no
        // view.
        BAClass c = getArguments() == null ? null : (BAClass) getArguments().getParcelable("ba");
        if (c == null) {
            return null;
        }
        // A BA already set on the instance takes precedence over the one in the arguments.
        if (ba == null) {
            ba = c.ba;
        }
        // Arguments read back from a parcel carry no BA, so there is no sub to raise.
        if (ba == null) {
            return null;
        }
        // The sub's return value is whatever it gives back, with this fragment passed as Sender.
        Object view = ba.raiseEvent(this, c.eventName + "_oncreateview");
        if (view instanceof AbsObjectWrapper) {
            view = ((AbsObjectWrapper<?>) view).getObjectOrNull();
        }
        return view instanceof View ? (View) view : null;
    }
}
