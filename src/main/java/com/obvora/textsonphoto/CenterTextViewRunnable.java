/*
 * Centers a newly added text view in its container once layout has given it a size, then makes it
 * visible and performs a click on it. MainActivity.addCustomTextView posts it and passes in the
 * container size it read at that moment.
 */
package com.obvora.textsonphoto;

import android.view.View;

import com.obvora.textsonphoto.widget.CustomTextView;

final class CenterTextViewRunnable implements Runnable {
    final MainActivity activity;
    private final CustomTextView textView;
    private final int targetWidth;
    private final int targetHeight;
    CenterTextViewRunnable(MainActivity activity, CustomTextView view, int targetWidth, int targetHeight) {
        this.activity = activity;
        this.textView = view;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    @Override
    public final void run() {
        // when the layout id done we can get it's measure info
        int textViewWidth = textView.getWidth();
        int textViewHeight = textView.getHeight();
        // placement center
        float targetTranslationX = (targetWidth - textViewWidth) / 2f;
        float targetTranslationY = (targetHeight - textViewHeight) / 2f;
        textView.setTranslationX(targetTranslationX);
        textView.setTranslationY(targetTranslationY);
        textView.setVisibility(View.VISIBLE);

        /*
         * set it to selected it
         */
        textView.performClick();
    }
}
