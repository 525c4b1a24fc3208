/*
 * Robolectric tests of the add-text editor fragment in MainActivity: Done with and without typed
 * text, the font, colour and shadow tabs, the wait for a keyboard height, back, and reopening the
 * keyboard after the app is left. Each test drives the editor through Launch, whose keyboard
 * handler takes Launch.KEYBOARD pixels off the display. Launch.idle runs after clicks so that
 * posted work has finished before the asserts.
 */
package com.obvora.textsonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvora.textsonphoto.base.Constant;
import com.obvora.textsonphoto.widget.CustomTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private static String font(TextView view) {
        // Reads the family name that Robolectric's typeface shadow records; the font test expects
        // it to equal the ttf_string_array entry.
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    /** Tab taps closer than 200 ms are dropped by the editor. */
    private static void tab(MainActivity activity, int id) throws InterruptedException {
        // 210 ms keeps a margin above the 200 ms gap, so a tap counts even when it comes right
        // after the previous one.
        Thread.sleep(210);
        activity.findViewById(id).performClick();
        Launch.idle();
    }

    @Test
    public void doneAddsTheTypedTextAndEmptyDoneAddsNothing() {
        MainActivity activity = Launch.start();
        FragmentAddText editor = Launch.open(activity);
        assertTrue(editor.isVisible());
        assertTrue(shadowOf(Launch.keyboard()).isSoftInputVisible());
        // The existing texts are hidden while the editor is open.
        assertEquals(View.INVISIBLE, activity.textViewContainer.getVisibility());
        editor.editText.setText("Hello");
        Launch.done(activity);
        CustomTextView text = activity.selectedTextView;
        assertTrue(editor.isHidden());
        assertEquals("Hello", text.getText().toString());
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.VISIBLE, activity.editButton.getVisibility());
        // This count is the baseline for the empty Done below, which must leave it unchanged.
        assertEquals(3, activity.textViewContainer.getChildCount());

        Launch.addText(activity, "");
        assertTrue(editor.isHidden());
        assertEquals(3, activity.textViewContainer.getChildCount());
    }

    @Test
    public void fontColourShadowAndRandomStyleTheText() throws InterruptedException {
        MainActivity activity = Launch.start();
        FragmentAddText editor = Launch.open(activity);
        ListView fonts = activity.findViewById(R.id.lv_text_font);
        tab(activity, R.id.btn_tab_text_font);
        assertTrue(activity.findViewById(R.id.btn_tab_text_font).isSelected());
        assertFalse(activity.findViewById(R.id.btn_tab_keyboard).isSelected());
        assertEquals(View.VISIBLE, fonts.getVisibility());
        // The font list takes the height the Launch handler removed from the display, so it fills
        // the keyboard's place.
        assertEquals(Launch.KEYBOARD, fonts.getLayoutParams().height);
        String[] names = activity.getResources().getStringArray(R.array.ttf_string_array);
        assertEquals(names.length, fonts.getAdapter().getCount());
        // Entry 0 is left out of the name check; every other row must be drawn in the font its
        // name gives.
        for (int i = 1; i < names.length; i++) {
            assertEquals(names[i], font((TextView) fonts.getAdapter().getView(i, null, fonts)));
        }
        shadowOf(fonts).performItemClick(2);
        assertEquals(names[2], font(editor.editText));

        tab(activity, R.id.btn_tab_text_color);
        GridView colors = activity.findViewById(R.id.gridview_text_color);
        assertEquals(View.VISIBLE, colors.getVisibility());
        assertEquals(View.INVISIBLE, fonts.getVisibility());
        // Both grids map a position to a colour through Constant.getColorFromPosition.
        shadowOf(colors).performItemClick(10);
        assertEquals(Constant.getColorFromPosition(10), editor.editText.getCurrentTextColor());

        tab(activity, R.id.btn_tab_text_shadow);
        GridView shadows = activity.findViewById(R.id.gridview_text_shadow_color);
        shadowOf(shadows).performItemClick(7);
        assertEquals(Constant.getColorFromPosition(7), editor.editText.getShadowColor());
        shadowOf(shadows).performItemClick(0);
        // Position 0 of the shadow grid sets the shadow colour to 0, the no-shadow value of
        // TextEntity.
        assertEquals(0, editor.editText.getShadowColor());

        tab(activity, R.id.btn_tab_keyboard);
        assertTrue(shadowOf(Launch.keyboard()).isSoftInputVisible());
        assertEquals(View.INVISIBLE, shadows.getVisibility());

        // Random styling is applied before the text is typed; the asserts only require the new
        // text to copy whatever style the editor shows.
        activity.findViewById(R.id.btn_random).performClick();
        editor.editText.setText("Styled");
        Launch.done(activity);
        CustomTextView text = activity.selectedTextView;
        assertEquals(editor.editText.getCurrentTextColor(), text.getCurrentTextColor());
        assertEquals(editor.editText.getShadowColor(), text.getShadowColor());
        assertEquals(editor.editText.getTypeface(), text.getTypeface());
    }

    @Test
    public void tabsWaitForAKeyboardHeight() throws InterruptedException {
        MainActivity activity = Launch.start();
        // A handler that does nothing keeps the display at full height, so no keyboard height is
        // ever measured.
        shadowOf(Launch.keyboard()).setSoftInputVisibilityHandler(shown -> { });
        Launch.open(activity);
        tab(activity, R.id.btn_tab_text_color);
        // Without a measured keyboard height, the colour tab does not open and the keyboard tab
        // stays selected.
        assertFalse(activity.findViewById(R.id.btn_tab_text_color).isSelected());
        assertTrue(activity.findViewById(R.id.btn_tab_keyboard).isSelected());
    }

    @Test
    public void backClosesTheEditor() {
        MainActivity activity = Launch.start();
        FragmentAddText editor = Launch.open(activity);
        activity.onBackPressed();
        Launch.idle();
        assertTrue(editor.isHidden());
        assertFalse(activity.isFinishing());
        assertFalse(shadowOf(Launch.keyboard()).isSoftInputVisible());
    }

    @Test
    public void keyboardReopensOnceAfterTheAppWasLeft() {
        ActivityController<MainActivity> controller = Launch.controller();
        MainActivity activity = controller.get();
        FragmentAddText editor = Launch.open(activity);
        controller.pause().stop();
        // Stopping while the editor is open flags the keyboard to reopen on return.
        assertTrue(editor.resumeKeyboard);
        // The keyboard is hidden by hand, as if it had closed while the app was away.
        Launch.keyboard().hideSoftInputFromWindow(editor.editText.getWindowToken(), 0);
        controller.restart().start().resume();
        Launch.idle();
        assertTrue(shadowOf(Launch.keyboard()).isSoftInputVisible());
        // The flag is cleared once it has been used, so the reopen happens a single time.
        assertFalse(editor.resumeKeyboard);
        assertTrue(editor.isVisible());

        Launch.keyboard().hideSoftInputFromWindow(editor.editText.getWindowToken(), 0);
        Launch.idle();
        // After that reopen, hiding the keyboard closes the editor itself.
        assertTrue(editor.isHidden());
    }
}
