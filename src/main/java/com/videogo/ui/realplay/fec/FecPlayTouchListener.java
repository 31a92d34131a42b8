/*
 * Turns raw touch events on a view into drag and pinch-scale callbacks, and each callback does
 * nothing unless a subclass overrides it. A single finger records its position and pointer id, and
 * each move reports the offset from the last position. A second finger switches to scaling, which
 * reports the ratio of the current distance between the first two pointers to the previous
 * distance, plus their midpoint. Lifting back to one pointer ends scaling and resets the last
 * position, so the next drag offset does not jump.
 */
package com.videogo.ui.realplay.fec;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public abstract class FecPlayTouchListener implements View.OnTouchListener {

    /**
     * Last position of the tracked pointer, used as the origin for the next drag offset.
     */
    private float                    mLastTouchX;
    private float                    mLastTouchY;
    private static final int         INVALID_POINTER_ID = -1;
    /**
     * Tracks a pointer id, not an index, because indexes shift when other fingers lift.
     */
    private int                      mActivePointerId   = INVALID_POINTER_ID;
    /**
     * Distance between the first two pointers at the previous scale step.
     */
    private float                    mLastDistance;
    private boolean                  mIsScaling         = false;

    public FecPlayTouchListener(Context context) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {


        final int action = ev.getAction();
        // Masking removes the pointer-index bits so multi-touch actions such as
        // ACTION_POINTER_DOWN match their cases.
        final int actionMasked = action & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {

                final int pointerIndex = ev.getActionIndex();
                final float x = ev.getX(pointerIndex);
                final float y = ev.getY(pointerIndex);
                mLastTouchX = x;
                mLastTouchY = y;
                mActivePointerId = ev.getPointerId(0);
                mIsScaling = false;
                onDown(x, y);
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                if (mIsScaling && (ev.getPointerCount() >= 2)) {
                    float xceDV = ev.getX(0) - ev.getX(1);
                    float yceDV = ev.getY(0) - ev.getY(1);
                    float distance = (float) Math.sqrt(xceDV * xceDV + yceDV * yceDV);
                    // A zero starting distance would divide by zero, so that step only records the
                    // distance. Going from 200 to 250 reports a scale of 1.25.
                    if (mLastDistance > 0) {
                        onScale(distance / mLastDistance, distance, (ev.getX(0) + ev.getX(1)) / 2,
                                (ev.getY(0) + ev.getY(1)) / 2);
                    }
                    mLastDistance = distance;

                } else {
                    // findPointerIndex returns -1 once the tracked pointer is gone, and the move
                    // is then skipped.
                    final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                    if (pointerIndex >= 0) {
                        final float x = ev.getX(pointerIndex);
                        final float y = ev.getY(pointerIndex);
                        float dX = x - mLastTouchX;
                        float dY = y - mLastTouchY;
                        // onStartDrag fires on every move step with the same offset as onDrag, and
                        // the result of onDrag is ignored.
                        onStartDrag(dX, dY);
                        onDrag(dX, dY, x, y);
                        mLastTouchX = x;
                        mLastTouchY = y;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {

                final int pointerIndex = ev.getActionIndex();
                final float x = ev.getX(pointerIndex);
                final float y = ev.getY(pointerIndex);
                onUp(x, y);
                // Clearing the id means a stray move before the next down produces no drag.
                mActivePointerId = INVALID_POINTER_ID;
                mIsScaling = false;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {

                // Only the arrival of exactly the second finger starts scaling; further fingers
                // change nothing.
                if (ev.getPointerCount() == 2) {
                    mIsScaling = true;
                    float xDV = ev.getX(0) - ev.getX(1);
                    float yDV = ev.getY(0) - ev.getY(1);
                    mLastDistance = (float) Math.sqrt(xDV * xDV + yDV * yDV);
                    onStartScale(mLastDistance);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // The lifting pointer is still counted in this event, so two or fewer means at
                // most one finger will remain.
                if (ev.getPointerCount() <= 2) {
                    mIsScaling = false;
                    final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                    if (pointerIndex >= 0) {
                        mLastTouchX = ev.getX(pointerIndex);
                        mLastTouchY = ev.getY(pointerIndex);
                    }
                }
                break;
            }
        }
        // Returning true claims the gesture, so later move and up events keep coming to this
        // listener.
        return true;
    }

    public void onDown(float x, float y) {

    }

    public void onStartScale(float distance) {

    }

    public void onStartDrag(float dX, float dY) {

    }

    /**
     * The last two parameters receive the current touch position, not the previous one.
     */
    public boolean onDrag(float dX, float dY, float mLastTouchX, float mLastTouchY) {
        return false;
    }

    /**
     * scale is above 1 when fingers spread and below 1 when they pinch; fx and fy give the
     * midpoint of the two pointers.
     */
    public boolean onScale(float scale, float scrDistance, float fx, float fy) {
        return false;
    }

    public void onUp(float x, float y) {

    }

}
