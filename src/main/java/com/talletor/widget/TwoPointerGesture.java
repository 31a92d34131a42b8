/*
 * Tracks a drag by the centroid of all pointers. ACTION_DOWN stores a copy of the event as the
 * start; the first move asks the listener whether to begin, and once tracking each move computes
 * the centroid shift from the start and offers it to onMove. Up or cancel ends the gesture and
 * resets.
 */
package com.talletor.widget;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class TwoPointerGesture extends TouchGestureDetector {

    /**
     * Starts tracking on any move but never consumes a move, so the start stays fixed and deltas
     * measure total travel since the down.
     */
    public static class DefaultGestureListener implements GestureListener {

        @Override
        public boolean onMoveBegin(TwoPointerGesture detector) {
            return true;
        }

        @Override
        public boolean onMove(TwoPointerGesture detector) {
            return false;
        }

        @Override
        public void onMoveEnd(TwoPointerGesture detector) {
        }

    }

    public static interface GestureListener {

        boolean onMoveBegin(TwoPointerGesture detector);

        boolean onMove(TwoPointerGesture detector);

        void onMoveEnd(TwoPointerGesture detector);
    }

    public TwoPointerGesture(Context context, GestureListener listener) {
        super(context);
        this.listener = listener;
    }

    private PointF scratch = new PointF();
    private PointF previousCentroid;
    private PointF currentCentroid;
    private PointF delta = new PointF();
    private GestureListener listener;

    private PointF centroidOf(MotionEvent event) {
        int pointCount = event.getPointerCount();
        float xsum = 0, ysum = 0;
        for (int index = 0; index < pointCount; ++index) {
            xsum += event.getX(index);
            ysum += event.getY(index);
        }
        // Averages all pointer coordinates: points (0,0) and (100,50) give (50,25).
        return new PointF(xsum / pointCount, ysum / pointCount);
    }

    @Override
    protected void onTracking(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:

            listener.onMoveEnd(this);
            reset();
            break;

        case MotionEvent.ACTION_MOVE:
            updateDelta(event);
            // When onMove returns true the start is replaced by this event, so the next delta is
            // measured from here; returning false lets the delta keep growing from the older
            // start.
            if (listener.onMove(this)) {
                startEvent.recycle();
                startEvent = MotionEvent.obtain(event);
            }
            break;

        default:
            break;
        }

    }

    @Override
    protected void onBegin(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            reset();
            startEvent = MotionEvent.obtain(event);
            updateDelta(event);
            break;

        case MotionEvent.ACTION_MOVE:
            // If the listener declines, tracking stays false and each later move asks again.
            tracking = listener.onMoveBegin(this);
            break;

        default:
            break;
        }

    }

    public float getDeltaX() {
        return delta.x;
    }

    public float getDeltaY() {
        return delta.y;
    }

    protected void updateDelta(MotionEvent event) {
        MotionEvent ev = startEvent;
        previousCentroid = centroidOf(ev);
        currentCentroid = centroidOf(event);

        // Zeroing the delta when a finger is added or lifted avoids a jump as the centroid shifts;
        // otherwise a start centroid (100,200) and current (130,190) give (30,-10).
        boolean cntChanged = (ev.getPointerCount() != event.getPointerCount());
        delta.x = cntChanged ? 0f : (currentCentroid.x - previousCentroid.x);
        delta.y = cntChanged ? 0f : (currentCentroid.y - previousCentroid.y);
    }

}
