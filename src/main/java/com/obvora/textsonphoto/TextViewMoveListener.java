/*
 * Tracks drags of a CustomTextView on the activity. Each move step makes the dragged view the
 * activity's selected text and hides the controls, and the drop selects it again before the
 * controls are redrawn. Views of any other type are ignored.
 */
package com.obvora.textsonphoto;

import android.view.View;

import com.obvora.textsonphoto.widget.CustomTextView;

final class TextViewMoveListener implements CustomTextView.CustomTextViewListener {

	final MainActivity activity;

	TextViewMoveListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMove(View view) {
		if (view instanceof CustomTextView) {
			CustomTextView textView = (CustomTextView) view;
			activity.selectedTextView = textView;
			activity.setControlsVisible(false);
		}
		
	}

	@Override
	public void onMoveDone(View view) {
		if (view instanceof CustomTextView) {
			CustomTextView textView = (CustomTextView) view;
			activity.selectedTextView = textView;
			// Places and shows the controls beside the view that was just dropped.
			activity.updateControlButtons();
		}
	}

}
