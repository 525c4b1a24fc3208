package com.obvora.textsonphoto.entity;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.obvora.textsonphoto.base.Constant;

/**
 * A text on the photo with its look: colour, shadow colour (0 for none) and font name.
 */
public class TextEntity implements Parcelable {
    public static final Parcelable.Creator<TextEntity> CREATOR = new TextEntityCreator();

    public String text;
    public int textColor;
    public int textShadowColor;
    public String typeFaceName;

    public TextEntity(String text, int textColor, int textShadowColor, String typeFaceName) {
        this.text = text;
        this.textColor = textColor;
        this.textShadowColor = textShadowColor;
        this.typeFaceName = typeFaceName;
    }

    TextEntity(Parcel parcel) {
        this(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readString());
    }

    /**
     * Empty black text without shadow in the system font, as the editor starts.
     */
    public static TextEntity createDefaultTextEntity() {
        return new TextEntity("", Color.BLACK, 0, Constant.SYSTEM_DEFAULT);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(text);
        parcel.writeInt(textColor);
        parcel.writeInt(textShadowColor);
        parcel.writeString(typeFaceName);
    }
}
