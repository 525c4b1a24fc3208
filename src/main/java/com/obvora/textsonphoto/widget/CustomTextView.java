/*
 * Displays one TextEntity on the photo and routes every touch to a scale detector, a gesture
 * detector and the move listener. setTextEntity copies the entity's text, colour, shadow colour
 * and font onto the view. Before each event, onTouchEvent passes the current centre from
 * getCenterPoint to the click listener.
 */
package com.obvora.textsonphoto.widget;

import android.content.Context;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.TextView;

import com.obvora.textsonphoto.base.Constant;
import com.obvora.textsonphoto.entity.TextEntity;
import com.obvora.textsonphoto.gesture.ClickGestureListener;
import com.obvora.textsonphoto.gesture.ScaleGestureListener;
import com.obvora.textsonphoto.utils.TypeFaceUtils;

/**
 * A text on the photo. One finger drags it, two fingers scale it and a tap clicks it; the
 * listener hears each move and the lift that ends it.
 */
public class CustomTextView extends TextView {
    private TextEntity textEntity;
    private CustomTextViewListener listener;
    private final ClickGestureListener clickGestureListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;

    public CustomTextView(Context context, TextEntity textEntity) {
        super(context);
        // Created before the gesture detector and kept in a field, so the instance that receives
        // gesture callbacks is also the one given centre updates in onTouchEvent.
        clickGestureListener = new ClickGestureListener(this);
        gestureDetector = new GestureDetector(context, clickGestureListener);
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureListener(this));
        // The size is set only here; setTextEntity changes text, colours and font, so applying a
        // new entity keeps the current size.
        setTextSize(Constant.TEXT_BIG_SIZE);
        setTextEntity(textEntity);
    }

    public TextEntity getTextEntity() {
        return textEntity;
    }

    public void setTextEntity(TextEntity textEntity) {
        this.textEntity = textEntity;
        setText(textEntity.text);
        setTextColor(textEntity.textColor);
        // A shadow colour of 0 is fully transparent, so for an entity without shadow the shadow
        // layer draws nothing.
        setShadowLayer(Constant.SHADOW_RADIUS, Constant.SHADOW_DX, Constant.SHADOW_DY, textEntity.textShadowColor);
        setTypeface(TypeFaceUtils.getTypeFace(textEntity.typeFaceName));
    }

    /**
     * The centre in the view's own coordinates; callers add the translation.
     */
    public Point getCenterPoint() {
        return new Point(getWidth() / 2, getHeight() / 2);
    }

    public void setListener(CustomTextViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Refreshed on every event because the width and height can change after setText or a new
        // typeface.
        clickGestureListener.setCenterPoint(getCenterPoint());
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (listener != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                listener.onMove(this);
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                listener.onMoveDone(this);
            }
        }
        // Always consumes the event, so the later events of the same gesture keep arriving here.
        return true;
    }

    public interface CustomTextViewListener {
        void onMove(View view);

        void onMoveDone(View view);
    }
}
