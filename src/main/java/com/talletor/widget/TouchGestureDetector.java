/*
 * Base for gesture detectors that routes every event to onBegin until a subclass sets tracking,
 * then to onTracking, and always reports the event consumed.
 */
package com.talletor.widget;

import android.content.Context;
import android.view.MotionEvent;

public abstract class TouchGestureDetector {

    public TouchGestureDetector(Context context) {
        this.context = context;
    }

    public boolean dispatchTouch(MotionEvent event) {

        if (!tracking) {
            onBegin(event);
        } else {
            onTracking(event);
        }

        return true;
    }

    /**
     * Recycles any stored events, since MotionEvent copies are pooled, and clears tracking so the
     * next event goes to onBegin again.
     */
    protected void reset() {

        if (null != startEvent) {
            startEvent.recycle();
            startEvent = null;
        }

        if (null != endEvent) {
            endEvent.recycle();
            endEvent = null;
        }

        tracking = false;
    }

    protected abstract void onTracking(MotionEvent event);

    protected abstract void onBegin(MotionEvent event);

    protected Context context;


    protected boolean tracking;
    /** 首次事件 */
    protected MotionEvent startEvent;
    /** 最后事件 */
    protected MotionEvent endEvent;
}
