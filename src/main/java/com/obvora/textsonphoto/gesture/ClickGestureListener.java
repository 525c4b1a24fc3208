/*
 * Drags a view by changing its translation, keeping a set center point inside the parent's edges,
 * and turns confirmed single taps into clicks. onDown snapshots the starting translation and the
 * parent's bounds and turns dragging on. Each onScroll then measures the total finger travel since
 * that down, clamps it, and sets the translation from the snapshot. setCenterPoint has to be
 * called before the first scroll.
 */
package com.obvora.textsonphoto.gesture;

import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ClickGestureListener extends GestureDetector.SimpleOnGestureListener{
	private View view;         // 操作的view
	private float startTranslationX;
	private float startTranslationY;
	private int parentLeft;    // 父控件的边界
	private int parentTop;
	private int parentRight;
	private int parentBottom;

	/**
	 * Added to the start translation in every bounds check, so if it is still null, onScroll
	 * throws on the first drag.
	 */
	private Point centerPoint; // 中心点，需要手动设置

	/**
	 * Once a second finger clears it, it stays false until the next onDown, so going back to one
	 * finger does not resume the drag.
	 */
	private boolean dragging;  // 是否在拖动
	
	public ClickGestureListener(View view){
		this.view = view;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return super.onDoubleTap(e);
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return super.onDoubleTapEvent(e);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// 获取view相对于父控件的偏移量和父控件的上下左右
		this.startTranslationX = this.view.getTranslationX();
		this.startTranslationY = this.view.getTranslationY();
		View parent = (View) this.view.getParent();
		this.parentLeft = parent.getLeft();
		this.parentTop = parent.getTop();
		this.parentRight = parent.getRight();
		this.parentBottom = parent.getBottom();
		this.dragging = true;
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		return;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// 手指不是一根时停止拖动
		if(e2.getPointerCount() != 1){
			this.dragging = false;
		}
		if(this.dragging){
		    // 获取手指移动距离
		    float deltaX = e2.getRawX() - e1.getRawX();
		    float deltaY = e2.getRawY() - e1.getRawY();
		    // 上下左右的边界检查
		    if(this.startTranslationX + this.centerPoint.x + deltaX > this.parentRight){
		        deltaX = this.parentRight - (this.startTranslationX + this.centerPoint.x);
		    }
		    if(this.startTranslationX + this.centerPoint.x + deltaX < this.parentLeft){
		        deltaX = this.parentLeft - (this.startTranslationX + this.centerPoint.x);
		    }
		    if(this.startTranslationY + this.centerPoint.y + deltaY > this.parentBottom){
		        deltaY = this.parentBottom - (this.startTranslationY + this.centerPoint.y);
		    }
		    if(this.startTranslationY + this.centerPoint.y + deltaY < this.parentTop){
		        deltaY = this.parentTop - (this.startTranslationY + this.centerPoint.y);
		    }
		    // 设置控件坐标
		    this.view.setTranslationX(this.startTranslationX + deltaX);
		    this.view.setTranslationY(this.startTranslationY + deltaY);
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		return;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// 使view可以被OnClickListener接收
		this.view.performClick();
		return super.onSingleTapConfirmed(e);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	/**
	 * 设置view的中心点
	 *
	 * @param centerPoint
	 */
	public void setCenterPoint(Point centerPoint) {
		this.centerPoint = centerPoint;
	}
}
