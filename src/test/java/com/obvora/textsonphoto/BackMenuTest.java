/*
 * Robolectric tests of the popup menu that the menu key raises, and of back presses in
 * MainActivity. Each test starts the activity through Launch, then opens the popup and clicks its
 * entries. Start over must remove every added text and show a photo, contact us must open a mail
 * chooser, and two back presses must first close the menu and then finish.
 */
package com.obvora.textsonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.obvora.textsonphoto.base.Constant;
import com.obvora.textsonphoto.widget.CustomTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackMenuTest {

    /**
     * Sends only a key-down event, then reads back the latest popup window that the application
     * shadow recorded.
     */
    private static PopupWindow menuKey(MainActivity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void menuKeyTogglesAPopupOfSevenTenthsOfTheScreen() {
        MainActivity activity = Launch.start();
        PopupWindow menu = menuKey(activity);
        assertTrue(menu.isShowing());
        assertTrue(menu.getWidth() > 0);
        // The width is 70% of the screen width, truncated; with a screen width of 480 that is
        // (int) 336.0 = 336.
        assertEquals((int) (0.7f * Constant.SCREEN_WIDTH), menu.getWidth());
        menuKey(activity);
        assertFalse(menu.isShowing());
    }

    @Test
    public void startOverRemovesEveryTextAndShowsAPhoto() {
        MainActivity activity = Launch.start();
        Launch.addText(activity, "One");
        Launch.addText(activity, "Two");
        menuKey(activity).getContentView().findViewById(R.id.tv_start_over).performClick();
        Launch.idle();
        // Two children stay after start over, and neither of them is a text view.
        assertEquals(2, activity.textViewContainer.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertFalse(activity.textViewContainer.getChildAt(i) instanceof CustomTextView);
        }
        assertNotNull(((ImageView) activity.findViewById(R.id.img_main)).getDrawable());
        CustomTextView text = Launch.addText(activity, "Again");
        // A text added after start over must land in the same container as the edit button.
        assertEquals(text.getParent(), activity.editButton.getParent());
    }

    @Test
    public void contactUsOpensAMailWithTheAppName() {
        MainActivity activity = Launch.start();
        menuKey(activity).getContentView().findViewById(R.id.tv_contact_us).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.msg_google_feedback), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void backOnceWarnsAndClosesTheMenuTwiceLeaves() {
        MainActivity activity = Launch.start();
        PopupWindow menu = menuKey(activity);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertFalse(menu.isShowing());
        // The first back closes the menu and warns with a toast instead of finishing.
        assertEquals(activity.getString(R.string.double_back_press), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
