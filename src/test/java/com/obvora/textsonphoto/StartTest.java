/*
 * One Robolectric test launches the activity and checks the letterboxed photo, the action bar
 * title and its font, and the three menu actions.
 */
package com.obvora.textsonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvora.textsonphoto.base.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsLetterboxedPhotoTitleFontAndThreeActions() {
        MainActivity activity = Launch.start();

        View root = activity.findViewById(R.id.layout_root);
        Bitmap photo = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_main)).getDrawable()).getBitmap();
        // This is the content box inside the root's padding; the padding supplies the letterbox
        // bars, so at least the left or top padding must be non-zero.
        int width = root.getWidth() - root.getPaddingLeft() - root.getPaddingRight();
        int height = root.getHeight() - root.getPaddingTop() - root.getPaddingBottom();
        assertTrue(root.getPaddingLeft() + root.getPaddingTop() > 0);
        // The box must keep the photo's aspect ratio within 0.05, e.g. a 1200 by 800 photo (ratio
        // 1.5) fits a 600 by 400 box.
        assertEquals(photo.getWidth() * 1f / photo.getHeight(), width * 1f / height, 0.05f);

        TextView title = (TextView) activity.getActionBar().getCustomView();
        assertEquals(activity.getString(R.string.app_name), title.getText().toString());
        // The family name comes from Robolectric's font description of the title's typeface.
        assertEquals(Config.DEFAULT_ACTION_BAR_TITLE_TYPEFACE_NAME,
                shadowOf(title.getTypeface()).getFontDescription().getFamilyName());

        // Found by view id, so each action must be laid out in the view hierarchy.
        assertNotNull(activity.findViewById(R.id.menu_add_text));
        assertNotNull(activity.findViewById(R.id.menu_add_photo));
        assertNotNull(activity.findViewById(R.id.menu_share));
    }
}
