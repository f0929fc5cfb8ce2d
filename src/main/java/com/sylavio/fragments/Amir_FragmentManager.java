/*
 * Keeps an androidx FragmentManager as the wrapper's object and mirrors it in the public fm field;
 * Initialize takes it from the activity that the given BA serves.
 */
package com.sylavio.fragments;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Wraps an androidx FragmentManager; fm is the wrapped manager, kept in step by setObject.
 */
@BA.ShortName("AXFragmentManager")
public class Amir_FragmentManager extends AbsObjectWrapper<FragmentManager> {

    public FragmentManager fm;

    /**
     * Takes the support fragment manager of the activity that ba serves, which must be a
     * FragmentActivity.
     */
    public void Initialize(BA ba) {
        setObject(((FragmentActivity) ba.activity).getSupportFragmentManager());
    }

    @Override
    public void setObject(FragmentManager object) {
        // fm is set first and the wrapper's object second, so fm and getObject always name the
        // same manager.
        fm = object;
        super.setObject(object);
    }
}
