package com.obvora.textsonphoto.utils;

import android.graphics.Typeface;

import com.obvora.textsonphoto.base.Constant;

public class TypeFaceUtils {

    /**
     * Constant.SYSTEM_DEFAULT gives the default typeface, any other name the font file of that
     * name in assets.
     */
    public static Typeface getTypeFace(String name) {
        if (Constant.SYSTEM_DEFAULT.equals(name)) {
            return Typeface.DEFAULT;
        }
        return Typeface.createFromAsset(Constant.context.getAssets(), name);
    }
}
