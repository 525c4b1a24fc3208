/*
 * Robolectric tests for the share popup's save and share buttons, run with native graphics so
 * bitmaps are really encoded and decoded. press() adds two texts and clicks a popup button, and
 * the work then finishes on a worker thread. waitFor therefore idles the main looper until a toast
 * or a started activity appears, and only then are the files, the media scanner and the intent
 * checked.
 */
package com.obvora.textsonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.obvora.textsonphoto.base.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {

    /**
     * DCIM/Camera in public external storage: the save test expects its only file there, and the
     * error test blocks it by creating a plain file under that name.
     */
    private static File camera() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    }

    /** Opens the share popup with two texts on the photo and presses one of its buttons. */
    private static MainActivity press(int button) {
        MainActivity activity = Launch.start();
        Launch.addText(activity, "One");
        Launch.addText(activity, "Two");
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        // The popup is taken from the application shadow, so the clicked id must be inside the
        // latest popup's content view.
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
        return activity;
    }

    /** The worker thread reports to the main looper. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of a 20 ms sleep plus an idle cap the wait near ten seconds; idling lets the
        // worker's posted result run, and the last assert fails the test on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            Launch.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void saveWritesTheRenderedPhotoToTheCameraFolderAndScansIt() throws InterruptedException {
        MainActivity activity = press(R.id.btn_save);
        // Checked straight after the click, before waiting for the worker.
        assertFalse(activity.editButton.isShown());
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.msg_save_to_album), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressDialog.isShowing());
        File[] saved = camera().listFiles();
        assertEquals(1, saved.length);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved image has mainLayout's size, not the source photo's.
        assertEquals(activity.mainLayout.getWidth(), image.getWidth());
        assertEquals(activity.mainLayout.getHeight(), image.getHeight());
    }

    @Test
    public void saveThatCannotWriteShowsTheErrorToast() throws Exception {
        // DCIM is created first so createNewFile can succeed; a regular file named Camera then
        // stands where the folder must go, so the save cannot write and the error toast is
        // expected.
        camera().getParentFile().mkdirs();
        assertTrue(camera().createNewFile());
        MainActivity activity = press(R.id.btn_save);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.msg_save_image_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWritesAJpegAndOffersItThroughTheChooser() throws InterruptedException {
        MainActivity activity = press(R.id.btn_share);
        // peek leaves the intent queued, so getNextStartedActivity below still returns the
        // chooser.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(Config.SHARE_FILE_NAME, shared.getName());
        // outMimeType reports the format found in the file's bytes, so this checks real JPEG
        // encoding rather than the file name.
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeFile(shared.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(activity.mainLayout.getWidth(), options.outWidth);
    }
}
