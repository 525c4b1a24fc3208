package com.obvora.textsonphoto;

import com.obvora.textsonphoto.base.Constant;
import com.lorritia.common.KeyBoardUtils;

/**
 * Opens the add-text editor. Focus is requested first so the soft keyboard attaches to editText,
 * then the style view animates in.
 */
final class FocusInputRunnable implements Runnable {
    final FragmentAddText addText;

    FocusInputRunnable(FragmentAddText fragment) {
        this.addText = fragment;
    }

    @Override
    public final void run() {

        // focus the edit text and show soft input
        addText.editText.requestFocus();
        KeyBoardUtils.showInputMethod(Constant.context, addText.editText);

        // show style view with animation
        addText.showStyleViewWithAnimation();
    }
}
