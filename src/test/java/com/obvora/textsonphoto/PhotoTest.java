/*
 * Robolectric tests of adding a photo from the camera or the gallery through the add-photo popup,
 * using native graphics so that bitmaps are really encoded and decoded. installApp registers a
 * fake activity for an intent, plus a content provider under the media authority. pick opens the
 * popup and clicks one source. Each test then returns a result to MainActivity and checks the
 * shown photo, the clamped texts or the toasts.
 */
package com.obvora.textsonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.obvora.textsonphoto.widget.CustomTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

    /**
     * The host has no media provider, which a camera intent with a file output asks to scan;
     * this one scans nothing and hands back the file's own Uri.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Answers every call with the file Uri of the path passed as arg; the other methods store
         * nothing and return null or 0.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void writePng(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid colour gives a valid image; only its size is checked.
        bitmap.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void installApp(Activity activity, String action, String type) throws Exception {
        // A made-up package, with a class named after the action so that each action gets its own
        // activity.
        ComponentName app = new ComponentName("org.example.pictures", "org.example.pictures." + action);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (type != null) {
            filter.addDataType(type);
        }
        // Registered under the MediaStore authority for the scan that the camera path asks for.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private static Drawable photo(MainActivity activity) {
        return ((ImageView) activity.findViewById(R.id.img_main)).getDrawable();
    }

    private static void pick(MainActivity activity, int button) {
        shadowOf(activity).clickMenuItem(R.id.menu_add_photo);
        // The add-photo item must first open a popup that holds the camera and gallery buttons.
        assertTrue(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
    }

    @Test
    public void cameraPhotoIsShownLetterboxedAndTextsAreClampedIntoIt() throws Exception {
        MainActivity activity = Launch.start();
        CustomTextView text = Launch.addText(activity, "Far");
        // Pushes the text a full container width to the right, so it must be clamped once the
        // photo loads.
        text.setTranslationX(activity.textViewContainer.getWidth());
        installApp(activity, MediaStore.ACTION_IMAGE_CAPTURE, null);
        pick(activity, R.id.btn_camera);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Plays the camera app by writing a 30 by 120 PNG to the output file it was given.
        writePng(new File(output.getPath()), 30, 120);

        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Launch.idle();
        Bitmap shown = ((BitmapDrawable) photo(activity)).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(120, shown.getHeight());
        int width = activity.textViewContainer.getWidth();
        // The container takes the photo's aspect ratio, 30 / 120 = 0.25, within 0.02.
        assertEquals(0.25f, width * 1f / activity.textViewContainer.getHeight(), 0.02f);
        // The text's centre, its translation plus half its width, must now lie within the
        // container's right edge.
        assertTrue(text.getTranslationX() + text.getCenterPoint().x <= activity.textViewContainer.getRight());
    }

    @Test
    public void galleryPictureIsCopiedAndShownAndCancelKeepsThePhoto() throws Exception {
        MainActivity activity = Launch.start();
        installApp(activity, Intent.ACTION_GET_CONTENT, "image/*");
        pick(activity, R.id.btn_gallery);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals("image/*", gallery.getType());
        File png = new File(activity.getCacheDir(), "picked.png");
        writePng(png, 80, 40);
        Uri picked = Uri.parse("content://org.example.pictures/1");
        // The content Uri is served from these PNG bytes, so the picker must copy them through the
        // ContentResolver instead of reading a file path.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(Files.readAllBytes(png.toPath())));

        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Launch.idle();
        Drawable shown = photo(activity);
        // A width of 80 shows that the copied 80 by 40 picture is the one displayed.
        assertEquals(80, ((BitmapDrawable) shown).getBitmap().getWidth());

        pick(activity, R.id.btn_gallery);
        // A cancelled pick must keep the very same drawable instance, which assertSame checks.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        Launch.idle();
        assertSame(shown, photo(activity));
    }

    @Test
    public void missingAppOrPictureGivesAToast() throws Exception {
        MainActivity activity = Launch.start();
        pick(activity, R.id.btn_camera);
        // With no app installed, each source shows its own missing-app toast instead of starting
        // an activity.
        assertEquals(activity.getString(R.string.msg_no_camera_app), ShadowToast.getTextOfLatestToast());
        pick(activity, R.id.btn_gallery);
        assertEquals(activity.getString(R.string.msg_no_album_app), ShadowToast.getTextOfLatestToast());

        installApp(activity, MediaStore.ACTION_IMAGE_CAPTURE, null);
        pick(activity, R.id.btn_camera);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        // Deleting the output file leaves the camera result pointing at no file.
        new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).delete();
        Drawable before = photo(activity);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // An OK result with no file gives the not-found toast and leaves the photo unchanged.
        assertEquals(activity.getString(R.string.msg_file_not_found), ShadowToast.getTextOfLatestToast());
        assertSame(before, photo(activity));
    }
}
