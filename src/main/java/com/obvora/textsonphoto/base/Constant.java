/*
 * Shared static values for the app: the application Context, screen size slots, text sizes and
 * shadow settings. It also holds a fixed palette of RGB triples, helpers that convert between
 * palette positions and color ints, and a random pick among background drawables.
 */
package com.obvora.textsonphoto.base;

import android.content.Context;
import android.graphics.Color;

import com.obvora.textsonphoto.SimpleApplication;
import com.obvora.textsonphoto.R;

import java.util.Random;

public class Constant {

    /**
     * Both start at 0, and nothing in this class sets them.
     */
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;

    private static final String logTag = Constant.class.getSimpleName();

    /**
     * Read once, when Constant is first initialised; the adapters build their inflaters and read
     * resources through it.
     */
    public static Context context = SimpleApplication.instance();
    // background images
    private static int[] backgroundImageIds = new int[]{
            R.drawable.bg_home_0,
            R.drawable.bg_home_2,
            R.drawable.bg_home_3,
            R.drawable.bg_home_4,
            R.drawable.bg_home_5,
            R.drawable.bg_home_6,
            R.drawable.bg_home_7,
            R.drawable.bg_home_8,
            R.drawable.bg_home_9
    };

    /**
     * TextTypeFaceAdapter passes this value to TextView.setTextSize, which reads the number as sp.
     */
    public static final int TEXT_SMALL_SIZE = 28;
    public static final int TEXT_BIG_SIZE = 38;
    public static String SYSTEM_DEFAULT = "system_default";

    // rgb colors
    public static final int[][] COLORS = new int[][] { { 255, 255, 255 }, // white
            { 204, 204, 204 }, // 1/5
            { 153, 153, 153 }, // 2/5
            { 102, 102, 102 }, // 3/5
            { 51, 51, 51 }, // 4/5
            { 0, 0, 0 }, // black color

            { 224, 204, 255 }, { 192, 153, 255 }, { 161, 102, 255 }, { 129, 51, 255 }, { 98, 0, 255 }, { 60, 2, 153 },

            { 204, 215, 255 }, { 153, 175, 255 }, { 102, 135, 255 }, { 51, 95, 255 }, { 0, 55, 255 }, { 2, 34, 153 },

            { 204, 255, 255 }, { 153, 255, 255 }, { 102, 255, 255 }, { 51, 255, 255 },
            { 0, 255, 255 }, { 2, 153, 153 },

            { 227, 255, 204 }, { 200, 255, 153 }, { 173, 255, 102 }, { 146, 255, 51 }, { 119, 255, 0 }, { 72, 153, 2 },

            { 204, 255, 211 }, { 153, 255, 167 }, { 102, 255, 122 }, { 51, 255, 78 }, { 0, 255, 34 }, { 2, 153, 22 },

            { 255, 225, 204 }, { 255, 195, 153 }, { 255, 165, 102 }, { 255, 135, 51 }, { 255, 106, 0 }, { 153, 65, 2 },

            { 255, 255, 204 }, { 255, 255, 153 }, { 255, 255, 102 }, { 255, 255, 51 }, { 255, 255, 0 }, { 153, 153, 2 },

            { 255, 204, 255 }, { 255, 153, 255 }, { 255, 102, 255 }, { 255, 51, 255 }, { 255, 0, 255 }, { 153, 2, 153 },

            { 255, 204, 218 }, { 255, 153, 182 }, { 255, 102, 145 }, { 255, 51, 108 }, { 255, 0, 72 }, { 153, 2, 44 },

            { 255, 204, 204 }, { 255, 153, 153 }, { 255, 102, 102 }, { 255, 51, 51 }, { 255, 0, 0 }, { 153, 2, 2 }, };


    /**
     * COLORS holds 66 entries: six greys from white to black, then ten families of six shades
     * each, lightest first. This converts an index to an opaque color int, so 1 gives
     * Color.rgb(204, 204, 204), which is 0xFFCCCCCC, and an index outside 0 to 65 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int getColorFromPosition(int position) {
        return getColorFromRGB(COLORS[position]);
    }

    public static int getColorFromRGB(int[] rgb) {
        return Color.rgb(rgb[0], rgb[1], rgb[2]);
    }

    /**
     * A linear scan returns the first matching index; any color not in the palette, including a
     * translucent one, yields 0, the white entry.
     */
    public static int getPositionFromColor(int color) {
        for (int i = 0; i < COLORS.length; i++) {
            if (getColorFromRGB(COLORS[i]) == color) {
                return i;
            }
        }
        return 0;
    }

    public static int getRandomImageId() {
        // A new Random seeded with the current millisecond is made for each call, so calls within
        // the same millisecond return the same drawable.
        Random random = new Random(System.currentTimeMillis());
        return backgroundImageIds[random.nextInt(backgroundImageIds.length)];
    }

    // text shadow settings
    public static final int SHADOW_RADIUS = 10;
    public static final int SHADOW_DX = 5;
    public static final int SHADOW_DY = 5;

}
