package com.sylavio.fragments;

import android.os.Parcel;
import android.os.Parcelable;

import anywheresoftware.b4a.BA;

/**
 * Parcelable stored under the "ba" argument key by Amir_Fragment. describeContents returns 0,
 * declaring no file descriptors.
 */
public class BAClass implements Parcelable {

    BA ba;
    String eventName;
    String label;

    public BAClass(BA ba2,String eventName2,String label2){
        ba = ba2;
        eventName = eventName2;
        label = label2;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeArray(new Object[]{ba,eventName,label});
        }catch (Exception ex){
           // BA cannot be marshalled, so only the strings are written
           dest.writeArray(new Object[]{eventName,label});
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
