/*
 * Parcelable.Creator that rebuilds TextEntity objects from a Parcel and allocates TextEntity
 * arrays of a requested size.
 */
package com.obvora.textsonphoto.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class TextEntityCreator implements Parcelable.Creator<TextEntity> {
    @Override
    public final TextEntity createFromParcel(Parcel parcel) {
        // All field reading is left to TextEntity's Parcel constructor.
        return new TextEntity(parcel);
    }

    @Override
    public final TextEntity[] newArray(int size) {
        return new TextEntity[size];
    }
}
