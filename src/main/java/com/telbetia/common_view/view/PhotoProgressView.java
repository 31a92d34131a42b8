/*
 * Progress overlay that covers the unfinished top part of the view with a colored rectangle and
 * centers the percentage on it, drawing nothing once progress equals max. updateProgress stores
 * targetProgress and either jumps currentProgress straight to it or starts animateProgress.
 * animateProgress climbs one unit per main-thread Handler post and snaps straight down to a lower
 * target. onDraw shows only currentProgress.
 */
package com.telbetia.common_view.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import app.picker.Styleables;

@SuppressLint("AppCompatCustomView")
public class PhotoProgressView extends View {
    private Paint paint;
    private Paint textPaint;
    private Rect textBounds;
    /**
     * currentProgress is what onDraw shows; targetProgress is where the animation is heading.
     */
    private int backgroundColor,max,currentProgress,textColor;
    private int targetProgress;
    private Handler handler = new Handler(Looper.getMainLooper());

    public PhotoProgressView(Context context) {
        this(context, null);
    }

    public PhotoProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.PhotoProgressView, defStyleAttr, defStyleAttr);
        backgroundColor=a.getColor(Styleables.PhotoProgressView_backgroundColor,Color.GRAY);
        max=a.getColor(Styleables.PhotoProgressView_max,100);
        currentProgress=a.getColor(Styleables.PhotoProgressView_progress,0);
        textColor=a.getColor(Styleables.PhotoProgressView_textColor,Color.WHITE);
        a.recycle();

        paint = new Paint();

        textPaint = new Paint();
        textBounds = new Rect();
        // targetProgress starts at 0 whatever the progress attribute says, so a first
        // updateProgress(0, ...) returns early and leaves the attribute's value shown.
        targetProgress=0;
    }
    private void animateProgress(){
        if(currentProgress==targetProgress){
            return;
        }
        // Rising progress moves one unit per call: going from 20 to 50 takes 30 steps, about 0.9
        // seconds.
        if(currentProgress<targetProgress){
            currentProgress++;
            invalidate();
        }else if(currentProgress>targetProgress){
            // A lower target is reached at once, and the return skips scheduling, which ends the
            // chain.
            currentProgress=targetProgress;
            invalidate();
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateProgress();
            }
        }, 30);//大约1秒执行30次

    }
    public void updateProgress(int progress,boolean animate){
        if(progress==targetProgress){
            return;
        }
        // Drops any pending step so a new target never runs alongside an older animation chain.
        handler.removeCallbacksAndMessages(null);
        targetProgress=progress;
        if(!animate){
            currentProgress=progress;
            invalidate();
        }else{
            animateProgress();
        }
    }
    public void setProgress(int progress){
        updateProgress(progress, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(currentProgress==max){
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Calculate the height of the background rectangle
        int Y = height * (max - currentProgress) / max;

        // Draw the background rectangle
        paint.setColor(backgroundColor);
        // Y is computed with the multiplication first: height 200, max 100 and progress 25 give
        // 200*75/100 = 150 covered pixels from the top.
        canvas.drawRect(0, 0, width, Y, paint);

        // Draw the percentage text
        String percentageText = (currentProgress * 100 / max) + "%";
        textPaint.setColor(textColor);
        textPaint.setTextSize(getHeight()*0.15f);
        textPaint.setTextAlign(Paint.Align.LEFT);  // LEFT so the start of the text is positioned manually
        textPaint.getTextBounds(percentageText, 0, percentageText.length(), textBounds);

        // Get font metrics to better center text vertically
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // FontMetricsInt.top is negative and bottom is positive, so the top-to-bottom span is
        // centered: height 200, top -30 and bottom 8 give 81 + 30 = 111.
        float baseline = (height - fontMetrics.bottom + fontMetrics.top) / 2f - fontMetrics.top;

        // Calculate the X position to center the text
        float centeredTextX = width / 2f - textBounds.width() / 2f;

        // Draw the text
        canvas.drawText(percentageText, centeredTextX, baseline, textPaint);
    }

    public void setMax(int max) {
        if(max<0){
            max=0;
        }
        if(max!=this.max){
            handler.removeCallbacks(null);
            this.max = max;
            // A lower max pulls both fields down: target 80 with setMax(50) makes both 50, so
            // onDraw then draws nothing.
            if(targetProgress>max){
                targetProgress=max;
                currentProgress=max;
            }
            // postInvalidate lets this setter be called off the UI thread.
            postInvalidate();
        }
    }
}
