/*
 * Checks that a TextEntity written to a Parcel and read back through CREATOR keeps its text, both
 * colours and its typeface name.
 */
package com.obvora.textsonphoto;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.os.Parcel;

import com.obvora.textsonphoto.entity.TextEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextEntityTest {

    @Test
    public void goesThroughAParcelAndBack() {
        TextEntity entity = new TextEntity("Hi", Color.RED, Color.BLUE, "DejaVuSansMono.ttf");
        Parcel parcel = Parcel.obtain();
        entity.writeToParcel(parcel, 0);
        // Rewinds to the start, since reading right after writing would begin past the data.
        parcel.setDataPosition(0);
        TextEntity copy = TextEntity.CREATOR.createFromParcel(parcel);
        assertEquals("Hi", copy.text);
        assertEquals(Color.RED, copy.textColor);
        assertEquals(Color.BLUE, copy.textShadowColor);
        assertEquals("DejaVuSansMono.ttf", copy.typeFaceName);
    }
}
