/*
 * Provides the text editor shown over the photo: an EditText with a tab bar. Its font list,
 * text-color grid and shadow-color grid take the soft keyboard's place in the same space.
 * onGlobalLayout measures the keyboard from the window's visible frame and sizes the bottom layout
 * and panels to match it. selectTab hides or shows the keyboard and records currentTab, so the
 * next layout pass after the keyboard closes reveals the chosen panel. Picks from the panels or
 * the random button write into a TextEntity and restyle the EditText at once. onHiddenChanged
 * resets all measured state whenever the fragment is shown again, and Done hands the entity to the
 * host activity through FragmentAddTextListener according to EditMode.
 */
package com.obvora.textsonphoto;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.obvora.textsonphoto.adapter.ColorAdapter;
import com.obvora.textsonphoto.adapter.ShadowColorAdapter;
import com.obvora.textsonphoto.adapter.TextTypeFaceAdapter;
import com.obvora.textsonphoto.base.Config;
import com.obvora.textsonphoto.base.Constant;
import com.obvora.textsonphoto.entity.TextEntity;
import com.obvora.textsonphoto.utils.TypeFaceUtils;
import com.lorritia.common.KeyBoardUtils;
import com.lorritia.common.log.LogUtil;

/**
 * Acts as its own listener for clicks, EditText touches, panel item clicks and global layout
 * changes, so every event path runs through the methods below.
 */
public class FragmentAddText extends Fragment implements View.OnClickListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener, AdapterView.OnItemClickListener {
    private static final String TAG = FragmentAddText.class.getSimpleName();

    EditText editText;
    private ImageView keyboardTab;
    private ImageView fontTab;
    private ImageView colorTab;

    private ImageView shadowTab;
    private ImageView doneButton;
    private ImageView randomButton;
    private View spaceView;

    private ListView fontList;
    private GridView colorGrid;
    private GridView shadowColorGrid;

    private View decorView;
    private RelativeLayout bottomLayout;

    /**
     * Measured soft-keyboard height in pixels; 0 means not measured since the fragment was last
     * shown, and while it is 0 selectTab ignores every tab press.
     */
    private int keyboardHeight = 0;
    /**
     * Active tab: 0 keyboard, 1 font list, 2 text color, 3 shadow color; onGlobalLayout reads it
     * after the keyboard hides to choose which panel to reveal.
     */
    private int currentTab = 0;
    //添加文字对象实体
    private TextEntity textEntity;

    private ColorAdapter colorAdapter;
    private ShadowColorAdapter shadowColorAdapter;
    private TextTypeFaceAdapter typeFaceAdapter;

    private FragmentAddTextListener listener;

    /**
     * Decides in onClick whether Done adds a new text or updates an existing one; stays ADD_MODE
     * unless setCurrentEditMode changes it.
     */
    private EditMode editMode = EditMode.ADD_MODE;

    /**
     * Stays true until the keyboard is seen at the same height on two layout passes; once false,
     * the keyboard closing while the keyboard tab is active pops the editor off the back stack.
     */
    private boolean shouldPopBack = true;

    /**
     * Set in onStop when the editor was on screen, so the keyboard closing on return refocuses the
     * input instead of popping back.
     */
    boolean resumeKeyboard = false;

    //利用时间戳简单防刷
    private long lastToggleTime = 0;

    /**
     * 切换输入法和工具栏
     */
    private void selectTab(boolean keyboard, boolean font, boolean color, boolean shadow) {
        //只有键盘被打开以后，才能进拉工具栏布局
        if (keyboardHeight != 0 && (System.currentTimeMillis() - lastToggleTime) >= 200) {
            // A press within 200 ms of the last accepted one is dropped; e.g. presses at 1000 and
            // 1150 ms run only the first, while presses at 1000 and 1200 ms both run.
            lastToggleTime = System.currentTimeMillis();

            setTabSelected(keyboard, font, color, shadow);

            if (keyboard) {
                currentTab = 0;
                editText.requestFocus();
                KeyBoardUtils.showInputMethod(Constant.context, editText);
            } else {
                // The space view keeps a keyboard-sized gap visible while the keyboard closes.
                KeyBoardUtils.hideInputMethod(Constant.context, decorView);
                spaceView.setVisibility(View.VISIBLE);
            }

            // currentTab still holds the previous tab here. Coming from the keyboard (0), the
            // panel stays hidden because onGlobalLayout shows it once the keyboard has actually
            // closed; coming from another panel, it is shown at once at the keyboard's height.
            if (font) {
                if (currentTab != 0) {
                    fontList.getLayoutParams().height = keyboardHeight;
                    fontList.setVisibility(View.VISIBLE);
                }
                currentTab = 1;
            } else {
                fontList.setVisibility(View.INVISIBLE);
            }

            // Same rule as the font list: the grid is shown now only when switching from another
            // panel.
            if (color) {
                if (currentTab != 0) {
                    colorGrid.getLayoutParams().height = keyboardHeight;
                    colorGrid.setVisibility(View.VISIBLE);
                }
                currentTab = 2;
            } else {

                colorGrid.setVisibility(View.INVISIBLE);
            }

            if (shadow) {
                if (currentTab != 0) {
                    shadowColorGrid.getLayoutParams().height = keyboardHeight;
                    shadowColorGrid.setVisibility(View.VISIBLE);
                }
                currentTab = 3;
            } else {

                shadowColorGrid.setVisibility(View.INVISIBLE);
            }

        }


    }

    /**
     * Only toggles the tab icons' selected state; unlike selectTab it has no debounce or
     * keyboard-height check.
     */
    private void setTabSelected(boolean keyboard, boolean font, boolean color, boolean shadow) {
        keyboardTab.setSelected(keyboard);
        fontTab.setSelected(font);
        colorTab.setSelected(color);
        shadowTab.setSelected(shadow);
    }

    /**
     * Empty public constructor, which the framework needs when it recreates the fragment.
     */
    public FragmentAddText() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time, so listener is never null when Done is pressed.
        if (!(activity instanceof FragmentAddTextListener)) {
            throw new IllegalArgumentException("Activity must be implement FragmentAddTextListener!");
        }
        listener = (FragmentAddTextListener) activity;
    }

    //添加文字按钮响应事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_random:
                //随机产生文字颜色、阴影颜色和字体
                textEntity.textColor = colorAdapter.random();
                textEntity.textShadowColor = shadowColorAdapter.random();
                textEntity.typeFaceName = typeFaceAdapter.random();
                editText.setTextColor(textEntity.textColor);
                // The same shadow as in onItemClick and setTextEntity, so a random pick looks the
                // same as a manual one.
                editText.setShadowLayer(Constant.SHADOW_RADIUS, Constant.SHADOW_DX, Constant.SHADOW_DY, textEntity.textShadowColor);
                editText.setTypeface(TypeFaceUtils.getTypeFace(textEntity.typeFaceName));
                break;
            case R.id.btn_tab_keyboard:
                LogUtil.i(TAG, "btn_tab_keyboard");
                selectTab(true, false, false, false);
                break;
            case R.id.btn_tab_text_font:
                LogUtil.i(TAG, "btn_tab_text_font");
                selectTab(false, true, false, false);
                EasyTracker.getTracker().sendEvent("ui_action", "new_btn_press", "ChooseFont", null);
                break;
            case R.id.btn_tab_text_color:
                LogUtil.i(TAG, "btn_tab_text_color");
                selectTab(false, false, true, false);
                EasyTracker.getTracker().sendEvent("ui_action", "new_btn_press", "FontColor", null);
                break;
            case R.id.btn_tab_text_shadow:
                LogUtil.i(TAG, "btn_tab_text_shadow");
                selectTab(false, false, false, true);
                EasyTracker.getTracker().sendEvent("ui_action", "new_btn_press", "EraseShadowColor", null);
                break;
            case R.id.btn_tab_done:
                LogUtil.i(TAG, "btn_tab_done");
                //获得输入的内容
                textEntity.text = editText.getEditableText().toString();
                switch (editMode) {
                    case ADD_MODE:
                        //如果文字内容为空，则按回退按钮
                        if (TextUtils.isEmpty(textEntity.text)) {
                            getActivity().onBackPressed();
                        } else {
                            //添加输入文字
                            listener.addCustomTextView(textEntity);
                            getActivity().onBackPressed();
                        }
                        break;
                    case UPDATE_MODE:
                        // Closed first, so that a cleared text can be deleted, which MainActivity
                        // skips while the editor is visible.
                        getActivity().onBackPressed();
                        listener.updateCustomTextView(textEntity);
                        break;
                }

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_text, null);
    }

    @Override
    public void onGlobalLayout() {
        //获取输入法高度
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        //获取软键盘高度
        int keyHeight = decorView.getHeight() - rect.bottom;
        LogUtil.i(TAG, "keyHeight: " + keyHeight);

        //最小键盘高度
        if (keyHeight > Config.MIN_KEYBOARD_HEIGHT) {
            // A new height is only stored and used to grow bottomLayout to tab bar plus keyboard,
            // e.g. layout_tab_height + 800; the panels are sized on the next pass that sees the
            // same height.
            if (keyboardHeight != keyHeight) {
                keyboardHeight = keyHeight;

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                params.height = (int) (getResources().getDimension(R.dimen.layout_tab_height) + keyboardHeight);
                bottomLayout.setLayoutParams(params);
            } else {
                // Same height as before means the keyboard has settled, so the space view and all
                // three panels get its height and popping back on close is armed.
                shouldPopBack = false;
                spaceView.getLayoutParams().height = keyboardHeight;
                fontList.getLayoutParams().height = keyboardHeight;
                colorGrid.getLayoutParams().height = keyboardHeight;
                shadowColorGrid.getLayoutParams().height = keyboardHeight;
                spaceView.setVisibility(View.VISIBLE);
                bottomLayout.getLayoutParams().height = (int) (keyboardHeight + getResources().getDimension(R.dimen.layout_tab_height));
            }
        } else {
            // Keyboard closed: all panels and the spacer are hidden first, then the switch below
            // reveals only the one for currentTab.
            if (keyboardHeight != 0) {
                fontList.setVisibility(View.INVISIBLE);
                colorGrid.setVisibility(View.INVISIBLE);
                shadowColorGrid.setVisibility(View.INVISIBLE);
                spaceView.setVisibility(View.INVISIBLE);
            }

            switch (currentTab) {
                case 0:
                    // After the activity was stopped with the editor open, the keyboard closing is
                    // treated as part of resuming, and FocusInputRunnable is posted to the
                    // EditText's queue with this fragment.
                    if (resumeKeyboard) {
                        editText.post(new FocusInputRunnable(this));
                    } else {
                        //如果为真，在退出是会按回退键
                        if (!shouldPopBack && getActivity().getFragmentManager().getBackStackEntryCount() > 0) {
                            getActivity().onBackPressed();
                        }
                    }
                    break;
                // Panel tabs: selectTab hid the keyboard, so the chosen panel now fills its place
                // at the stored height.
                case 1:
                    fontList.getLayoutParams().height = keyboardHeight;
                    fontList.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    colorGrid.getLayoutParams().height = keyboardHeight;
                    colorGrid.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    shadowColorGrid.getLayoutParams().height = keyboardHeight;
                    shadowColorGrid.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The host's options menu is rebuilt on both hide and show.
        getActivity().invalidateOptionsMenu();
        LogUtil.i(TAG, "onHiddenChanged hidden:" + hidden);
        if (hidden) {
            KeyBoardUtils.hideInputMethod(Constant.context, editText);
            // Removing the listener stops keyboard measurement while hidden, so layout changes
            // elsewhere cannot pop the back stack.
            bottomLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            //全局布局监听
            bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
            // Every measured value is reset and the panels are collapsed to GONE with height 0, so
            // selectTab stays disabled until onGlobalLayout measures the reopened keyboard.
            resumeKeyboard = false;
            spaceView.setVisibility(View.GONE);
            spaceView.getLayoutParams().height = 0;
            fontList.setVisibility(View.GONE);
            fontList.getLayoutParams().height = 0;
            colorGrid.setVisibility(View.GONE);
            colorGrid.getLayoutParams().height = 0;
            shadowColorGrid.setVisibility(View.GONE);
            shadowColorGrid.getLayoutParams().height = 0;
            keyboardHeight = 0;
            currentTab = 0;
            shouldPopBack = true;
            editText.requestFocus();

            KeyBoardUtils.showInputMethod(Constant.context, editText);

            setTabSelected(true, false, false, false);
        }

    }

    //添加文字栏目选择监听器
    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Each branch moves the adapter's highlighted position, copies the picked value into the
        // entity and applies it to the EditText, so the preview keeps matching the entity.
        switch (adapterView.getId()) {
            case R.id.lv_text_font:
                typeFaceAdapter.setCurrentPosition(position);
                textEntity.typeFaceName = typeFaceAdapter.getCurrentTypeFaceName();
                editText.setTypeface(TypeFaceUtils.getTypeFace(textEntity.typeFaceName));
                break;
            case R.id.gridview_text_color:
                colorAdapter.setCurrentPosition(position);
                textEntity.textColor = (Integer) colorAdapter.getItem(position);
                //设置文字颜色
                editText.setTextColor(textEntity.textColor);
                break;
            case R.id.gridview_text_shadow_color:
                shadowColorAdapter.setCurrentPosition(position);
                textEntity.textShadowColor = (Integer) shadowColorAdapter.getItem(position);
                // Uses the shared Constant shadow radius and offsets, matching setTextEntity and
                // the random button.
                editText.setShadowLayer(Constant.SHADOW_RADIUS, Constant.SHADOW_DX, Constant.SHADOW_DY, textEntity.textShadowColor);
                break;
            default:
        }
    }

    @Override
    public void onStop() {
        editText.clearFocus();
        LogUtil.e(TAG, "onStop:" + isVisible());
        // True only if the editor was on screen when the activity stopped; onGlobalLayout then
        // reopens input instead of popping back, and showStyleViewWithAnimation clears it.
        resumeKeyboard = isVisible();

        super.onStop();
    }

    //触摸到EditText弹出输入法
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = false;
        // While a panel is showing, a touch on the field switches back to the keyboard and is
        // consumed; on the keyboard tab it returns false, so the EditText handles the touch as
        // usual.
        if (currentTab != 0) {
            selectTab(true, false, false, false);
            handled = true;
        }
        return handled;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        editText = (EditText) view.findViewById(R.id.et_text);
        doneButton = (ImageView) view.findViewById(R.id.btn_tab_done);
        keyboardTab = (ImageView) view.findViewById(R.id.btn_tab_keyboard);
        colorTab = (ImageView) view.findViewById(R.id.btn_tab_text_color);
        shadowTab = (ImageView) view.findViewById(R.id.btn_tab_text_shadow);

        fontTab = (ImageView) view.findViewById(R.id.btn_tab_text_font);
        randomButton = (ImageView) view.findViewById(R.id.btn_random);

        spaceView = view.findViewById(R.id.space_view);

        fontList = (ListView) view.findViewById(R.id.lv_text_font);
        colorGrid = (GridView) view.findViewById(R.id.gridview_text_color);
        shadowColorGrid = (GridView) view.findViewById(R.id.gridview_text_shadow_color);

        bottomLayout = (RelativeLayout) view.findViewById(R.id.layout_bottom);

        // Used in onGlobalLayout to measure the keyboard and in selectTab to hide it.
        decorView = getActivity().getWindow().getDecorView();

        doneButton.setOnClickListener(this);
        keyboardTab.setOnClickListener(this);
        colorTab.setOnClickListener(this);
        shadowTab.setOnClickListener(this);
        fontTab.setOnClickListener(this);
        randomButton.setOnClickListener(this);

        //初始化文字实体对象
        textEntity = TextEntity.createDefaultTextEntity();

        // The adapters are created here, so setTextEntity may only be called after the view
        // exists.
        colorAdapter = new ColorAdapter();
        shadowColorAdapter = new ShadowColorAdapter();
        typeFaceAdapter = new TextTypeFaceAdapter();
        colorGrid.setAdapter(colorAdapter);
        shadowColorGrid.setAdapter(shadowColorAdapter);
        fontList.setAdapter(typeFaceAdapter);
        colorGrid.setOnItemClickListener(this);
        shadowColorGrid.setOnItemClickListener(this);
        fontList.setOnItemClickListener(this);

        // Only the touch listener is set on the EditText; the global layout listener is added in
        // onHiddenChanged when the fragment is shown.
        editText.setOnTouchListener(this);
    }

    /**
     * Called when the keyboard has been reopened on return: clears resumeKeyboard, so only that
     * one keyboard close reopened it, and brings the tab bar back with an animation.
     */
    void showStyleViewWithAnimation() {
        resumeKeyboard = false;
        // fade_in is the platform's standard fade animation.
        bottomLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
    }

    public void setCurrentEditMode(EditMode currentEditMode) {
        // Read only when Done is pressed, so it can be set at any time before then.
        this.editMode = currentEditMode;
    }

    /**
     * @param textEntity 设置文字属性数据，颜色，阴影，字体
     */
    public void setTextEntity(TextEntity textEntity) {
        // The passed object itself is kept, so later style picks and Done write into the caller's
        // entity.
        this.textEntity = textEntity;
        colorAdapter.setCurrentPosition(Constant.getPositionFromColor(textEntity.textColor));
        // A shadow color of 0 selects the first (no-color) entry instead of looking the value up.
        if(textEntity.textShadowColor == 0)
        {
            //选择无色
            shadowColorAdapter.setCurrentPosition(0);
        }else {
            shadowColorAdapter.setCurrentPosition(Constant.getPositionFromColor(textEntity.textShadowColor));
        }
        typeFaceAdapter.setCurrentTypeFaceName(textEntity.typeFaceName);
        editText.setText(textEntity.text);
        // Puts the cursor at the end of the text; text must not be null here.
        editText.setSelection(textEntity.text.length());
        editText.setTextColor(textEntity.textColor);
        editText.setShadowLayer(Constant.SHADOW_RADIUS, Constant.SHADOW_DX, Constant.SHADOW_DY, textEntity.textShadowColor);
        editText.setTypeface(TypeFaceUtils.getTypeFace(textEntity.typeFaceName));
    }

    /**
     * ADD_MODE passes a new non-empty text to addCustomTextView; UPDATE_MODE passes the edited
     * entity to updateCustomTextView even when its text is empty.
     */
    public enum EditMode {
        ADD_MODE, UPDATE_MODE
    }

    /**
     * Implemented by the host activity, which receives the entity when Done is pressed.
     */
    public interface FragmentAddTextListener {
        /**
         * Called only in ADD_MODE with non-empty text, just before the editor is closed.
         */
        void addCustomTextView(TextEntity entity);

        /**
         * Called in UPDATE_MODE after onBackPressed has closed the editor.
         */
        void updateCustomTextView(TextEntity entity);
    }
}
