/*
 * Robolectric tests for moving, scaling, selecting, editing and deleting texts on the photo,
 * driven by hand-built MotionEvents dispatched straight to a text view. touch builds one event,
 * and pinch chains a full two-finger gesture through it. Each test starts its own activity and
 * checks translation, scale, selection and the visibility of the edit and delete buttons.
 */
package com.obvora.textsonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.obvora.textsonphoto.widget.CustomTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextsTest {

    /**
     * Shared by all tests and advanced 20 ms per event, so every event is later than the one
     * before.
     */
    private static long time = SystemClock.uptimeMillis();

    /** One finger at (x, y), or two fingers span apart around x when span > 0. */
    private static void touch(View view, int action, float x, float y, float span) {
        int count = span > 0 ? 2 : 1;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Two fingers sit at x - span/2 and x + span/2, so their distance is span: x 100 and
            // span 200 give 0 and 200.
            coords[i].x = count == 1 ? x : x + (i == 0 ? -span : span) / 2;
            coords[i].y = y;
        }
        time += 20;
        // Down time and event time are both the current time, with no meta or button state,
        // precision 1, device 0, no edge flags or flags, and a touchscreen source; the event is
        // recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void pinch(View view, float... spans) {
        touch(view, MotionEvent.ACTION_DOWN, 100, 20, 0);
        // Pointer index 1 is packed into the action's index bits; the second finger lands at the
        // first span, each span is then a move, and it lifts at the last span.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 20, spans[0]);
        for (float span : spans) {
            touch(view, MotionEvent.ACTION_MOVE, 100, 20, span);
        }
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 20, spans[spans.length - 1]);
        touch(view, MotionEvent.ACTION_UP, 100, 20, 0);
    }

    @Test
    public void dragStaysInsideThePhotoAndHidesButtonsUntilDropped() {
        MainActivity activity = Launch.start();
        CustomTextView text = Launch.addText(activity, "Drag");
        float startX = text.getTranslationX();
        touch(text, MotionEvent.ACTION_DOWN, 10, 10, 0);
        touch(text, MotionEvent.ACTION_MOVE, 40, 10, 0);
        // A 30 px move from 10 to 40 shifts translationX by 30.
        assertEquals(startX + 30, text.getTranslationX(), 0.01f);
        assertEquals(View.INVISIBLE, activity.editButton.getVisibility());
        // A move far past the photo is clamped so the text's centre point ends on the container's
        // right and bottom edges.
        touch(text, MotionEvent.ACTION_MOVE, 5000, 5000, 0);
        touch(text, MotionEvent.ACTION_UP, 5000, 5000, 0);
        View container = activity.textViewContainer;
        assertEquals(container.getRight(), text.getTranslationX() + text.getCenterPoint().x, 0.01f);
        assertEquals(container.getBottom(), text.getTranslationY() + text.getCenterPoint().y, 0.01f);
        assertEquals(View.VISIBLE, activity.editButton.getVisibility());
        assertEquals(View.VISIBLE, activity.deleteButton.getVisibility());
    }

    @Test
    public void pinchScalesBetweenHalfAndDouble() {
        MainActivity activity = Launch.start();
        CustomTextView text = Launch.addText(activity, "Pinch");
        pinch(text, 200, 300, 360, 450);
        assertEquals(1.5f, text.getScaleX(), 0.001f);
        // Scale carries over: starting from 1.5, spreading from 200 to 800 far exceeds double and
        // stops at 2, and the closing pinch stops at 0.5.
        pinch(text, 200, 300, 450, 600, 800);
        assertEquals(2f, text.getScaleX(), 0.001f);
        assertEquals(2f, text.getScaleY(), 0.001f);
        pinch(text, 1000, 900, 600, 400, 300, 200);
        assertEquals(0.5f, text.getScaleX(), 0.001f);
    }

    @Test
    public void tapSelectsEditUpdatesAndEmptyEditDeletes() {
        MainActivity activity = Launch.start();
        CustomTextView first = Launch.addText(activity, "One");
        Launch.addText(activity, "Two");
        touch(first, MotionEvent.ACTION_DOWN, 10, 10, 0);
        touch(first, MotionEvent.ACTION_UP, 10, 10, 0);
        assertSame(first, activity.selectedTextView);
        // The edit button's vertical centre lines up with the tapped text's centre within 1 px.
        assertEquals(first.getTranslationY() + first.getCenterPoint().y,
                activity.editButton.getTranslationY() + activity.editButton.getHeight() / 2, 1f);

        activity.editButton.performClick();
        Launch.idle();
        FragmentAddText editor = Launch.editor(activity);
        assertEquals("One", editor.editText.getText().toString());
        editor.editText.setText("Uno");
        Launch.done(activity);
        assertEquals("Uno", first.getText().toString());
        assertTrue(editor.isHidden());

        activity.editButton.performClick();
        Launch.idle();
        // Emptying the text and pressing done removes the view instead of updating it, and the
        // edit button hides.
        editor.editText.setText("");
        Launch.done(activity);
        assertNull(first.getParent());
        assertEquals(3, activity.textViewContainer.getChildCount());
        assertEquals(View.INVISIBLE, activity.editButton.getVisibility());
    }

    @Test
    public void deleteRemovesTheSelectedTextButNotWhileEditing() {
        MainActivity activity = Launch.start();
        CustomTextView text = Launch.addText(activity, "Gone");
        // No tap comes before this click, so the newly added text must already be selected.
        activity.editButton.performClick();
        Launch.idle();
        // Pressed while the editor is open, delete leaves the text in its container.
        activity.deleteButton.performClick();
        assertSame(activity.textViewContainer, text.getParent());
        // Back closes the editor; after idling, delete works and clears the selection.
        activity.onBackPressed();
        Launch.idle();

        activity.deleteButton.performClick();
        assertNull(text.getParent());
        assertNull(activity.selectedTextView);
        assertEquals(View.INVISIBLE, activity.deleteButton.getVisibility());
    }

    @Test
    public void tapAroundThePhotoHidesTheButtons() {
        MainActivity activity = Launch.start();
        Launch.addText(activity, "Here");
        // A click on the root outside the texts hides the edit and delete buttons.
        activity.findViewById(R.id.layout_root).performClick();
        assertEquals(View.INVISIBLE, activity.editButton.getVisibility());
        assertFalse(activity.deleteButton.isShown());
    }
}
