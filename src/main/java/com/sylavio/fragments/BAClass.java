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

    public BAClass(BA ba,String eventName,String label){
        this.ba = ba;
        this.eventName = eventName;
        this.label = label;
    }

    /**
     * Read back from a parcel the BA is gone, since it cannot be marshalled.
     */
    public static final Creator<BAClass> CREATOR = new Creator<BAClass>() {
        @Override
        public BAClass createFromParcel(Parcel in) {
            Object[] a = in.readArray(BAClass.class.getClassLoader());
            return new BAClass(a.length == 3 ? (BA) a[0] : null, (String) a[a.length - 2], (String) a[a.length - 1]);
        }

        @Override
        public BAClass[] newArray(int size) {
            return new BAClass[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = dest.dataPosition();
        try {
            dest.writeArray(new Object[]{ba,eventName,label});
        }catch (Exception ex){
           // BA cannot be marshalled, so only the strings are written, over the array length
           // that the failed write left
           dest.setDataPosition(start);
           dest.writeArray(new Object[]{eventName,label});
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
