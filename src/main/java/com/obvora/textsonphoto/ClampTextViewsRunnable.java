/*
 * Pulls each text view back so that its center point plus its translation stays within the
 * container's left, top, right and bottom edges. MainActivity.clampTextViews posts it on the
 * container, so it runs after pending layout. The number of children to visit is fixed when it is
 * posted.
 */
package com.obvora.textsonphoto;

import android.graphics.Point;
import android.view.View;

import com.obvora.textsonphoto.widget.CustomTextView;

final class ClampTextViewsRunnable implements Runnable {
    final MainActivity activity;
    private final int childCount;
    ClampTextViewsRunnable(MainActivity activity, int childCount) {
        this.activity = activity;
        this.childCount = childCount;
    }

    @Override
    public final void run() {
        // keep the center of each text view inside the container
        final int leftMargin = activity.textViewContainer.getLeft();
        final int topMargin = activity.textViewContainer.getTop();
        final int rightMargin = activity.textViewContainer.getRight();
        final int bottomMargin = activity.textViewContainer.getBottom();
        // Only indices 0 to childCount - 1 are visited, so children added after posting are not
        // clamped.
        for (int i = 0; i < childCount; ++i) {
            View view = activity.textViewContainer.getChildAt(i);
            // it may be ImageView,ControlButtons here.Only process the TextViews.
            if (!(view instanceof CustomTextView)) {
                continue;
            }

            // process each TextView
            CustomTextView textView = (CustomTextView) view;
            Point centerPoint = textView.getCenterPoint();
            float translationX = textView.getTranslationX();
            float translationY = textView.getTranslationY();

            // The right edge is checked before the left, so when both apply the left bound wins.
            // With right 1080, center x 200 and translation 950, the sum 1150 passes 1080 and the
            // translation becomes 880.
            if (centerPoint.x + translationX > rightMargin) {
                translationX = rightMargin - centerPoint.x;
            }
            if (centerPoint.x + translationX < leftMargin) {
                translationX = leftMargin - centerPoint.x;
            }
            if (centerPoint.y + translationY > bottomMargin) {
                translationY = bottomMargin - centerPoint.y;
            }
            if (centerPoint.y + translationY < topMargin) {
                translationY = topMargin - centerPoint.y;
            }
            textView.setTranslationX(translationX);
            textView.setTranslationY(translationY);
        }
    }
}
