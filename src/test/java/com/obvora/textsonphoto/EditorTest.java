package com.obvora.textsonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvora.textsonphoto.base.Constant;
import com.obvora.textsonphoto.widget.CustomTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private static String font(TextView view) {
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void doneAddsTheTypedTextAndEmptyDoneAddsNothing() {
        MainActivity activity = Launch.start();
        FragmentAddText editor = Launch.editor(activity);
        shadowOf(activity).clickMenuItem(R.id.menu_add_text);
        Launch.idle();
        assertTrue(editor.isVisible());
        assertEquals(View.INVISIBLE, activity.textViewContainer.getVisibility());
        editor.editText.setText("Hello");

        activity.findViewById(R.id.btn_tab_done).performClick();
        Launch.idle();
        CustomTextView text = activity.selectedTextView;
        assertTrue(editor.isHidden());
        assertEquals("Hello", text.getText().toString());
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(3, activity.textViewContainer.getChildCount());

        Launch.addText(activity, "");
        assertTrue(editor.isHidden());
        assertEquals(3, activity.textViewContainer.getChildCount());
    }
}
