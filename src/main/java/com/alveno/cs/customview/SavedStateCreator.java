/*
 * Recreates PagerSlidingTabStrip.SavedState from a Parcel through its Parcel constructor, and
 * supplies arrays of it when unparceling.
 */
package com.alveno.cs.customview;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<PagerSlidingTabStrip.SavedState> {

    @Override
    public PagerSlidingTabStrip.SavedState createFromParcel(Parcel in) {
        return new PagerSlidingTabStrip.SavedState(in);
    }

    @Override
    public PagerSlidingTabStrip.SavedState[] newArray(int size) {
        // The array slots are null until filled.
        return new PagerSlidingTabStrip.SavedState[size];
    }
}
