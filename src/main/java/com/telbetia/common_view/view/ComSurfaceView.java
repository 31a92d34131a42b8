/*
 * A SurfaceView that wipes its surface to transparent whenever the surface's format or size
 * changes. Every constructor calls setupHolder, which stores the SurfaceHolder and registers a
 * callback. The callback's surfaceChanged calls clearSurface, which locks the canvas, clears it
 * and posts it back.
 */
package com.telbetia.common_view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class ComSurfaceView extends SurfaceView {

    public ComSurfaceView(Context context) {
        super(context);
        setupHolder();
    }

    /***
     * Cleans the entire surface
     */
    private void clearSurface() {
        Canvas canvas = holder.lockCanvas();
        // lockCanvas returns null when the surface is not available, and in that case nothing is
        // cleared.
        if (canvas != null) {
            // CLEAR mode sets every pixel to fully transparent whatever color is passed.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    private void setupHolder() {
        // The holder field must be set before any callback can call clearSurface, which is why
        // each constructor calls this method.
        holder = this.getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                clearSurface();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
    }

    private SurfaceHolder holder;
    private Canvas canvas;


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
    }

    public ComSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupHolder();
    }

    public ComSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupHolder();
    }

    public ComSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupHolder();
    }

}
