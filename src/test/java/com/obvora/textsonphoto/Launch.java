/*
 * Helpers shared by the activity tests. controller builds and sets up MainActivity from the
 * launcher intent and installs the keyboard handler. The other helpers open the editor, press Done
 * and add texts through the real menu item and button, and each ends with idle so that posted work
 * has run.
 */
package com.obvora.textsonphoto;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obvora.textsonphoto.base.Constant;
import com.obvora.textsonphoto.widget.CustomTextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;

/**
 * Starts MainActivity through its launcher intent and runs its posted work. The soft keyboard
 * takes KEYBOARD pixels off the bottom of the visible display frame while it shows.
 */
final class Launch {
    static final int KEYBOARD = 200;

    static ActivityController<MainActivity> controller() {
        // Set before the activity is built, because keyboard() and the code that reads
        // Constant.context depend on it.
        Constant.context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(Constant.context.getPackageName());
        // If no activity answers the launcher intent, resolveActivity returns null and this line
        // throws.
        intent.setComponent(Constant.context.getPackageManager().resolveActivity(intent, 0).getComponentInfo().getComponentName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        View decor = controller.get().getWindow().getDecorView();
        Display display = ShadowDisplay.getDefaultDisplay();
        // The full height is read once, so each show or hide sets an absolute height instead of
        // stacking reductions.
        int height = display.getHeight();
        shadowOf(keyboard()).setSoftInputVisibilityHandler(shown -> {
            shadowOf(display).setHeight(shown ? height - KEYBOARD : height);
            // A new layout pass lets the activity's visible frame shrink or grow with the new
            // display height.
            decor.requestLayout();
        });
        // Runs the work posted during setup before the first step of a test.
        idle();
        return controller;
    }

    static MainActivity start() {
        return controller().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static InputMethodManager keyboard() {
        return (InputMethodManager) Constant.context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    static FragmentAddText editor(MainActivity activity) {
        return (FragmentAddText) activity.getFragmentManager().findFragmentById(R.id.fragment_add_text);
    }

    /** Opens the editor through the Add text item. */
    static FragmentAddText open(MainActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.menu_add_text);
        idle();
        return editor(activity);
    }

    static void done(MainActivity activity) {
        activity.findViewById(R.id.btn_tab_done).performClick();
        idle();
    }

    /** Adds a text through the Add text item and the editor's Done. */
    static CustomTextView addText(MainActivity activity, String text) {
        open(activity).editText.setText(text);
        done(activity);
        return activity.selectedTextView;
    }
}
