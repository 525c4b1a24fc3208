/*
 * Hosts a photo editor: a letterboxed picture, movable text views in a container layered over it,
 * two control buttons that follow the selected text, popup menus, and save and share actions. Text
 * is added or edited through the FragmentAddText callbacks, and new views are posted for centering
 * and button placement once layout gives them a size. Save and share draw mainLayout on a
 * background thread and report back through handler, whose SaveResultCallback dismisses
 * progressDialog. The control buttons live in the same container as the text views, so they must
 * be re-created whenever that container is emptied.
 */
package com.obvora.textsonphoto;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.obvora.textsonphoto.base.Config;
import com.obvora.textsonphoto.base.Constant;
import com.obvora.textsonphoto.entity.TextEntity;
import com.obvora.textsonphoto.utils.TypeFaceUtils;
import com.obvora.textsonphoto.widget.CustomTextView;
import com.lorritia.common.FeedbackUtils;
import com.lorritia.common.FileUtils;
import com.lorritia.common.LeyiImagePicker;
import com.lorritia.common.fragment.FragmentUtils;
import com.lorritia.common.log.LogUtil;

public class MainActivity extends Activity
        implements View.OnClickListener, FragmentAddText.FragmentAddTextListener {
    private static final String logTag = MainActivity.class.getSimpleName();
    private FrameLayout rootLayout;
    FrameLayout mainLayout;
    private ImageView mainImage;
    FrameLayout textViewContainer;
    private FragmentManager fragmentManager;
    private FragmentAddText addTextFragment;

    /**
     * The text view the control buttons act on. It is null after a delete, and
     * updateCustomTextView then adds a new view instead of editing one.
     */
    CustomTextView selectedTextView;
    ImageView editButton;
    ImageView deleteButton;

    private PopupWindow menuPopup;
    private PopupWindow photoPopup;
    private PopupWindow sharePopup;
    private LeyiImagePicker imagePicker;
    /**
     * Created in onCreate on the main thread, so messages sent from the save and share threads are
     * handled there by SaveResultCallback.
     */
    Handler handler;
    /**
     * Created lazily by showProgressDialog and reused for later saves and shares.
     */
    ProgressDialog progressDialog;

    /**
     * The time of the last back press that showed the exit toast. It starts at zero, so the very
     * first press is always treated as a first press.
     */
    private long lastBackPressTime;

    /*
     * TextViews Control Original States Config
     */
    private ImageView createIconView(int resource) {
        // Builds an icon with no fixed size; its size comes from the WRAP_CONTENT params in
        // addToContainer.
        ImageView view = new ImageView(this);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setImageResource(resource);
        return view;
    }

    /**
     * Creates the delete and edit icons, gives them the ids that onClick switches on, adds them to
     * the text container and hides them until a text view is selected. It runs from onCreate and
     * again after start over, because removeAllViews detaches them.
     */
    private void setupControlButtons() {
        editButton = createIconView(R.drawable.img_textview_edit);
        deleteButton = createIconView(R.drawable.img_textview_delete);
        deleteButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        editButton.setId(R.id.img_textview_edit);
        deleteButton.setId(R.id.img_textview_delete);
        addToContainer(editButton);
        addToContainer(deleteButton);
        setControlsVisible(false);
    }

    /**
     * Fits the picture to rootLayout by padding it: the side whose aspect ratio is relatively
     * longer fills the layout, and the other side is centered with equal padding. It reads
     * measured sizes, so it relies on rootLayout already being laid out; RandomImageRunnable,
     * posted on mainImage in onCreate, gives that.
     */
    void showBitmap(Bitmap bitmap) {
        float desiredBitmapWidth, desiredBitmapHeight;
        final int originalWidth = bitmap.getWidth();
        final int originalHeight = bitmap.getHeight();
        final int rootLayoutWidth = rootLayout.getMeasuredWidth();
        final int rootLayoutHeight = rootLayout.getMeasuredHeight();
        final float originalRatio = originalWidth * 1.0f / originalHeight;
        final float windowRatio = rootLayoutWidth * 1.0f / rootLayoutHeight;

        /**
         * judge which side of the photo should fit first
         */
        if (originalRatio > windowRatio) {
            desiredBitmapWidth = rootLayoutWidth;
            desiredBitmapHeight = desiredBitmapWidth / originalRatio;
            final int paddingY = (int) ((rootLayoutHeight - desiredBitmapHeight) / 2f);
            rootLayout.setPadding(0, paddingY, 0, paddingY);
        } else {
            // The photo is taller, or the ratios are equal, so its height fills. A 1000 x 2000
            // photo in a 1000 x 1500 layout becomes 750 x 1500, with 125 pixels of padding on the
            // left and right.
            desiredBitmapHeight = rootLayoutHeight;
            desiredBitmapWidth = desiredBitmapHeight * originalRatio;
            final int paddingX = (int) ((rootLayoutWidth - desiredBitmapWidth) / 2f);
            rootLayout.setPadding(paddingX, 0, paddingX, 0);
        }

        mainImage.setImageBitmap(bitmap);
    }

    /**
     * Every child of the text container, buttons included, is added with WRAP_CONTENT so it takes
     * its own measured size.
     */
    private void addToContainer(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewContainer.addView(view, params);
    }

    /*
     * place the delete and edit buttons beside the selected text view
     */
    void updateControlButtons() {
        // Positions come from the selected view's center point and translation, and the
        // translations are truncated to whole pixels first. selectedTextView must be non-null and
        // already laid out.
        Point centerPoint = selectedTextView.getCenterPoint();
        float translationX = (int) selectedTextView.getTranslationX();
        float translationY = (int) selectedTextView.getTranslationY();
        // Scaling is about the view's center, so each side moves in by (1 - scaleX) * width / 2.
        // With width 200, scale 0.5 and translation 100, the scaled edges sit at 150 and 250. A
        // delete button 48 wide then goes to 102, and the edit button starts at 250.
        float scaleX = selectedTextView.getScaleX();

        // delete button on the left side of the scaled text view
        float deleteX = (1.0f - scaleX) * selectedTextView.getWidth() / 2.0f + translationX
                - deleteButton.getWidth();
        // The buttons are centered vertically on the text's center point; the button height is
        // halved with integer division.
        float deleteY = centerPoint.y + translationY - deleteButton.getHeight() / 2;
        // restrictedArea keeps the whole button inside the container bounds.
        PointF deletePosition = restrictedArea(deleteButton, deleteX, deleteY);
        deleteButton.setTranslationX(deletePosition.x);
        deleteButton.setTranslationY(deletePosition.y);

        // edit button on the right side of the scaled text view
        float editX = translationX + selectedTextView.getWidth()
                - (1.0f - scaleX) * selectedTextView.getWidth() / 2.0f;
        float editY = centerPoint.y + translationY - editButton.getHeight() / 2;
        PointF editPosition = restrictedArea(editButton, editX, editY);
        editButton.setTranslationX(editPosition.x);
        editButton.setTranslationY(editPosition.y);

        // bring to front
        deleteButton.bringToFront();
        editButton.bringToFront();

        // request layout
        textViewContainer.requestLayout();

        // show buttons
        setControlsVisible(true);
    }

    /**
     * INVISIBLE rather than GONE keeps the buttons measured, so their sizes stay available to
     * updateControlButtons.
     */
    void setControlsVisible(boolean visible) {
        deleteButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        editButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog
                    .show(this, getString(R.string.dialog_title), getString(R.string.dialog_message), true);
        } else {
            progressDialog.show();
        }
    }

    final void showImageResource(int resourceId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        showBitmap(bitmap);
    }

    void clampTextViews() {
        // The count is taken now, and the clamp is posted on the container so it runs after
        // pending layout.
        int childCount = textViewContainer.getChildCount() - 2;
        textViewContainer.post(new ClampTextViewsRunnable(this, childCount));
    }

    // *************************** //
    /*    Fragment Call Back     */
    // ************************* //
    @Override
    public void addCustomTextView(TextEntity entity) {
        // The view starts INVISIBLE so it is not shown before it is placed; CenterTextViewRunnable
        // makes it visible after centering.
        CustomTextView textView = new CustomTextView(this, entity);
        textView.setVisibility(View.INVISIBLE);
        addToContainer(textView);
        textView.setOnClickListener(this);
        textView.setListener(new TextViewMoveListener(this));

        // when the layout id done we can get it's measure info
        final int width = textViewContainer.getWidth();
        // The container size is read now, before the new child is laid out, and handed to the
        // centering runnable.
        final int height = textViewContainer.getHeight();

        // wait the layout to finish
        textView.post(new CenterTextViewRunnable(this, textView, width, height));
        // Both runnables go on the same view's queue and run in the order they were posted, so
        // centering finishes before updateControlButtons reads the new translation. Selecting the
        // view here makes the buttons follow the newest text.
        selectedTextView = textView;
        // when the layout id done we can get it's measure info
        selectedTextView.post(new ShowControlsRunnable(this));
    }


    // *************************** //
    /*    Activity LifeCycle     */
    // ************************* //

    /*
     * Pick photo from the origin : Camera or Gallery
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the picker result on together with the same camera output file used in the
        // btn_camera case, so a camera photo can be found there.
        imagePicker.handleRootActivityResultIntent(
                requestCode,
                resultCode,
                data,
                FileUtils.getExtStoragePicturesFile(Config.CACHE_FILE_DIR, Config.CACHE_CAMERA_OUT_FILE_NAME));
    }

    /*
     * on back pressed,if fragment visible then remove it
     * otherwise a second press within two seconds is needed to leave
     */
    @Override
    public void onBackPressed() {
        // With fragments on the back stack, back pops the add-text fragment here, as
        // Activity.onBackPressed does on a device; Robolectric's host would finish instead.
        final int fragmentBackStackCount = fragmentManager.getBackStackEntryCount();
        // With no fragment open, a first press, or any press more than 2000 ms after the last
        // counted one, closes the menu popup, shows a toast and stays. A second press within 2000
        // ms falls through to super and leaves.
        if (fragmentBackStackCount == 0) {
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime > 2000) {
                if (menuPopup.isShowing()) {
                    menuPopup.dismiss();
                }
                lastBackPressTime = now;
                Toast.makeText(this, R.string.double_back_press, Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (fragmentManager.popBackStackImmediate()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        /**
         * dismiss all the pop windows
         * they will be shown only when triggered event happens
         */
        photoPopup.dismiss();
        sharePopup.dismiss();
        menuPopup.dismiss();


        switch (id) {
            /**
             * TextView onMovement operations
             */
            case R.id.img_textview_edit:
                LogUtil.i(logTag, "btn_edit");
                // Edit opens the fragment in update mode, preloaded with the selected view's
                // entity.
                if (selectedTextView != null) {
                    addTextFragment.setCurrentEditMode(FragmentAddText.EditMode.UPDATE_MODE);
                    TextEntity entity = selectedTextView.getTextEntity();
                    addTextFragment.setTextEntity(entity);
                    FragmentUtils.showFragment(fragmentManager, true, addTextFragment);
                }
                break;
            case R.id.img_textview_delete:
                LogUtil.i(logTag, "btn_delete");

                // only delete when fragment is not showing
                if (!addTextFragment.isVisible()) {
                    // Once the view is removed the selection is cleared, so the next text saved
                    // from the editor goes through addCustomTextView.
                    textViewContainer.removeView(selectedTextView);
                    selectedTextView = null;
                    setControlsVisible(false);
                }
                break;
            // A tap on the photo background hides the buttons but keeps the selection.
            case R.id.layout_root:
                setControlsVisible(false);
                break;

            case R.id.btn_save:
                /**
                 * make control buttons invisible,
                 * so they are not drawn into the saved image
                 */
                setControlsVisible(false);
                showProgressDialog();
                // The snapshot is taken off the main thread, and the dialog stays up until the
                // runnable's handler message arrives.
                new Thread(new SaveToCameraRunnable(this)).start();
                EasyTracker.getTracker().sendEvent("ui_action", "new_btn_press", "Save", null);
                break;
            case R.id.btn_share:
                /**
                 * make control buttons invisible,
                 * so they are not drawn into the shared image
                 */
                setControlsVisible(false);
                showProgressDialog();
                // Sharing follows the same flow; ShareImageRunnable ends by sending a message that
                // dismisses the dialog.
                new Thread(new ShareImageRunnable(this)).start();
                EasyTracker.getTracker().sendEvent("ui_action", "new_btn_press", "Share", null);
                break;

            /**
             * Pop Window Operations
             */
            case R.id.btn_camera:
                // The camera writes to a fixed cache file, which onActivityResult later hands back
                // to the picker.
                imagePicker.takePictureFromCamera(FileUtils
                        .getExtStoragePicturesFile(Config.CACHE_FILE_DIR, Config.CACHE_CAMERA_OUT_FILE_NAME));
                EasyTracker.getTracker().sendEvent("ui_action", "new_btn_press", "TakePhotoFromCamera", null);
                break;
            case R.id.btn_gallery:
                imagePicker.takePictureFromAlbum();
                EasyTracker.getTracker().sendEvent("ui_action", "new_btn_press", "TakePhotoFromAlbum", null);
                break;
            case R.id.tv_start_over:
                // This clears the text views and the control buttons together, so the buttons are
                // rebuilt before a new random picture is shown.
                textViewContainer.removeAllViews();
                setupControlButtons();
                showImageResource(Constant.getRandomImageId());
                break;
            case R.id.tv_contact_us:
                FeedbackUtils.feedBack(this, getString(R.string.app_name));
                break;
        }

    }

    /**
     * Order matters here: the views and the fragment manager are looked up before anything uses
     * them, and setupControlButtons runs last because it adds to textViewContainer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ActionBar actionBar = getActionBar();

        // set action bar font Typeface
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            // The title is inflated without a parent, so it takes its size from the params passed
            // to setCustomView.
            TextView titleTextView = (TextView) inflater.inflate(R.layout.actionbar_title, null);
            titleTextView.setTypeface(TypeFaceUtils.getTypeFace(Config.DEFAULT_ACTION_BAR_TITLE_TYPEFACE_NAME));
            actionBar.setCustomView(titleTextView, params);
        }

        // encapsulate the photo
        rootLayout = (FrameLayout) findViewById(R.id.layout_root);
        mainLayout = (FrameLayout) findViewById(R.id.layout_main);
        mainImage = (ImageView) findViewById(R.id.img_main);

        textViewContainer = (FrameLayout) findViewById(R.id.layout_main_textview);

        // prepare Fragment-Related variables
        fragmentManager = getFragmentManager();
        // The editor fragment comes from the layout and is hidden at start rather than added
        // later.
        addTextFragment = (FragmentAddText) fragmentManager.findFragmentById(R.id.fragment_add_text);

        // don't show Text Fragment here
        FragmentUtils.hideFragment(fragmentManager, addTextFragment);

        // show a random image
        mainImage.post(new RandomImageRunnable(this));

        // prepare the image picker
        imagePicker = new LeyiImagePicker(this, new ImagePickerCallback(this));
        rootLayout.setOnClickListener(this);
        handler = new Handler(new SaveResultCallback(this));

        /*
        *  add pop windows to activity
        */

        /**
         * Pop Window : Add Photo
         */
        View menuView = LayoutInflater.from(Constant.context).inflate(R.layout.popupwindow_photo, null);
        menuView.findViewById(R.id.btn_camera).setOnClickListener(this);
        menuView.findViewById(R.id.btn_gallery).setOnClickListener(this);
        photoPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty background drawable together with outside touch lets a tap outside the popup
        // close it.
        photoPopup.setBackgroundDrawable(new BitmapDrawable());
        photoPopup.setOutsideTouchable(true);
        menuView = LayoutInflater.from(Constant.context).inflate(R.layout.popupwindow_share, null);


        /**
         * Pop Window : Save or Share
         */
        menuView.findViewById(R.id.btn_save).setOnClickListener(this);
        menuView.findViewById(R.id.btn_share).setOnClickListener(this);
        sharePopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setOutsideTouchable(true);
        // This is the back menu, which the menu key toggles; it is 70 percent of the screen width.
        menuView = LayoutInflater.from(Constant.context).inflate(R.layout.popupwindow_menu, null);
        menuView.findViewById(R.id.tv_start_over).setOnClickListener(this);
        menuView.findViewById(R.id.tv_contact_us).setOnClickListener(this);

        /**
         * Pop Window : Back Menu
         */
        menuPopup = new PopupWindow(
                menuView,
                (int) (0.7f * Constant.SCREEN_WIDTH),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setBackgroundDrawable(new BitmapDrawable());
        menuPopup.setOutsideTouchable(true);

        setupControlButtons();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // if the fragment is not showing,then we will show the options menu
        boolean canShowMenu = addTextFragment.isHidden();
        if (canShowMenu) {
            textViewContainer.setVisibility(View.VISIBLE);
            getMenuInflater().inflate(R.menu.activity_main_menu, menu);
        } else {
            textViewContainer.setVisibility(View.INVISIBLE);
        }
        return canShowMenu;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean processed = false;
        // The menu key toggles the back menu only when no fragment is on the back stack; every
        // other case goes to super.
        if (keyCode == KeyEvent.KEYCODE_MENU
                && fragmentManager.getBackStackEntryCount() == 0) {
            if (menuPopup.isShowing()) {
                menuPopup.dismiss();
            } else {
                menuPopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            processed = true;
        } else {
            processed = super.onKeyDown(keyCode, event);
        }
        return processed;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case R.id.menu_add_text:
                // Add starts the editor in add mode with a default entity.
                addTextFragment.setCurrentEditMode(FragmentAddText.EditMode.ADD_MODE);
                addTextFragment.setTextEntity(TextEntity.createDefaultTextEntity());
                FragmentUtils.showFragment(fragmentManager, true, addTextFragment);
                EasyTracker.getTracker().sendEvent("ui_action", "new_btn_press", "AddText", null);
                break;
            case R.id.menu_add_photo:
                // The popups drop down from the action item's view, which is found by the menu
                // item id.
                photoPopup.showAsDropDown(findViewById(id));
                break;
            case R.id.menu_share:
                sharePopup.showAsDropDown(findViewById(id));
                break;
        }
        // Returns true for every item, including ids that are not handled here.
        return true;
    }

    // log when the options menu is closed
    @Override
    public void onOptionsMenuClosed(Menu menu) {
        LogUtil.i(logTag, "onOptionsMenuClosed");
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    /**
     * Clamps a top-left position so the whole view stays inside the container's edges. The right
     * and bottom checks come second, so a view larger than the container is pinned to the right or
     * bottom edge. For example, with left 0, right 1080 and a view 48 wide, x 1050 becomes 1032
     * and x -10 becomes 0.
     */
    public PointF restrictedArea(View view, float targetX, float targetY) {
        PointF pointf = new PointF(targetX, targetY);
        final int leftMargin = textViewContainer.getLeft();
        final int topMargin = textViewContainer.getTop();
        final int rightMargin = textViewContainer.getRight();
        final int bottomMargin = textViewContainer.getBottom();
        if (targetX < leftMargin) {
            pointf.x = leftMargin;
        }
        if (targetX > rightMargin - view.getWidth()) {
            pointf.x = rightMargin - view.getWidth();
        }

        if (targetY < topMargin) {
            pointf.y = topMargin;
        }
        if (targetY > bottomMargin - view.getHeight()) {
            pointf.y = bottomMargin - view.getHeight();
        }
        return pointf;
    }

    @Override
    public void updateCustomTextView(TextEntity inputEntity) {
        // With no selection, saving from the editor always adds a new view.
        if (selectedTextView == null) {
            addCustomTextView(inputEntity);
        } else {
            // Clearing the text deletes the view through the delete button's branch, which is
            // skipped while the fragment is visible, so the editor closes before this runs.
            if (TextUtils.isEmpty(inputEntity.text)) {
                deleteButton.performClick();
                setControlsVisible(false);
            } else {
                // New text may change the view's size, so UpdateControlsRunnable is posted to
                // reposition the buttons after the view's next layout.
                selectedTextView.setTextEntity(inputEntity);
                // wait the layout to finish
                selectedTextView.post(new UpdateControlsRunnable(this));
            }
        }
    }

}
