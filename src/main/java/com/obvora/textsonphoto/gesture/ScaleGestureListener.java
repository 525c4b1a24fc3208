/*
 * Pinch-zooms a view evenly, deriving both axes from its X scale and clamping the result between
 * minScale and maxScale, which are 0.5 and 2 unless the setters change them.
 */
package com.obvora.textsonphoto.gesture;

import android.view.ScaleGestureDetector;
import android.view.View;

public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
	private View view;           // 操作的view
	private float maxScale = 2f; // 最大缩放比例
	private float minScale = .5f;  // 最小缩放比例

	public ScaleGestureListener(View view) {
		this.view = view;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// The factor is relative to the last handled event, so it multiplies the current scale:
		// 1.6 times 1.5 gives 2.4, which is clamped to 2.
		float newScale = detector.getScaleFactor() * this.view.getScaleX();
		if (newScale > this.maxScale) { // 最大值限定
			newScale = this.maxScale;
		}
		if (newScale < this.minScale) { // 最小值限定
			newScale = this.minScale;
		}
		// 设置控件缩放
		this.view.setScaleX(newScale);
		this.view.setScaleY(newScale);
		// Returning true marks the step as handled, so the next factor is measured from this one.
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		return;
	}

	/**
	 * 设置最大值
	 *
	 * @param maxScale
	 */
	public void setMaxScale(float maxScale) {
		this.maxScale = maxScale;
	}

	/**
	 * 设置最小值
	 *
	 * @param minScale
	 */
	public void setMinScale(float minScale) {
		this.minScale = minScale;
	}
}
