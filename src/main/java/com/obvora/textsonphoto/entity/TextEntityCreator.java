package com.obvora.textsonphoto.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for TextEntity; newArray returns a typed TextEntity array of the requested size.
 */
final class TextEntityCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new TextEntity(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new TextEntity[size];
    }
}
