/*
 * A draggable floating view added directly to the window manager as an application-type window.
 * Its size is set by screen density, and it starts at the left edge, vertically centred. It is
 * inflated from v_float_bt, added, then hidden at once. A touch-down records the finger offset
 * inside the view. Once the finger moves past a third of the view size the window follows it with
 * that offset kept, and on release it snaps to whichever side edge its centre is nearer.
 */
package com.selderix;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.res.LayoutRes;

public class ChatView extends RelativeLayout
{
    //滑动浮窗布局
    private WindowManager.LayoutParams layoutParams;
    /**
     * Window manager that the constructor adds this view to and that every later position change
     * goes through.
     */
    private WindowManager windowManager;
    //浮窗的宽度
    private int viewSize;
    //屏幕的宽度和高度
    private int screenWidth;
    private int screenHeight;
    //手指按下X的坐标
    private float touchOffsetX;
    //手指按下Y的坐标
    private float touchOffsetY;
    //手指移动的X坐标
    private float rawX;
    //手指移动的Y坐标
    private float rawY;

    /**
     * True from the move that passes the drag threshold until the next ACTION_UP; decides whether
     * the release snaps to an edge.
     */
    private boolean dragging;

    /**
     * Needs an Activity to read display metrics. The window is added before hide is called, so
     * after construction it exists but is GONE.
     */
    public ChatView(Activity context)
    {
        super(context);

        LayoutInflater.from(context).inflate(LayoutRes.v_float_bt, this);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();

        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        /**
         * 在高中低分辨率上控制浮窗象，否则会出现高分辨率上图像清晰度过低，低分辨率上会将图像拉伸过大模糊不清
         * getSizeForDensity方法可以自己根据实际情况控制
         */
        viewSize = getSizeForDensity(metrics.densityDpi);
        // The default display's width and height give the screen size used for snapping, the start
        // position and the vertical offset while dragging.
        screenWidth = this.windowManager.getDefaultDisplay().getWidth();
        screenHeight = this.windowManager.getDefaultDisplay().getHeight();
        //设置浮窗初始位置
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // FLAG_NOT_FOCUSABLE keeps key input going to the window underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = viewSize;
        layoutParams.height = viewSize;
        // The shift binds looser than the minus, so this is (screenHeight - viewSize) / 2. For
        // 1920 and 96 the window starts at y 912, vertically centred.
        layoutParams.y = screenHeight - viewSize >> 1;
        windowManager.addView(this, layoutParams);

        hide();
    }

    /**
     * 手指抬起时移动浮窗到边缘
     */
    private void snapToEdge()
    {
        int[] linshi = new int[2];
        getLocationOnScreen(linshi);
        // Asks whether the view's centre lies left of the screen centre. With a screen width of
        // 1080 and a view width of 96 the limit is 540 - 48 = 492.
        if (linshi[0] < screenWidth / 2 - getWidth() / 2)
        {
            moveToSide(Side.LEFT);
        }
        else
        {
            moveToSide(Side.RIGHT);
        }
    }

    /**
     * Maps densityDpi to a square size in pixels by bands: up to 120 gives 36, up to 160 gives 48,
     * up to 240 gives 72, up to 320 gives 96, and anything higher gives 108. For example, 480 dpi
     * gives 108.
     */
    private int getSizeForDensity(int density)
    {
        if (density <= 120)
        {
            return 36;
        }
        else if (density <= 160)
        {
            return 48;
        }
        else if (density <= 240)
        {
            return 72;
        }
        else if (density <= 320)
        {
            return 96;
        }
        return 108;
    }

    /**
     * 浮窗跟随手势移动，移动时用layoutParams.x，layoutParams.y和手指在浮窗中的X,Y坐标控制浮窗位置来模拟移动浮窗
     */
    private void updatePosition()
    {

        // The window origin is the raw finger position minus the touch point inside the view, so
        // the grabbed spot stays under the finger.
        layoutParams.x = (int) (rawX - touchOffsetX);
        // y is also raised by a twenty-fifth of the screen height, which is 76 px on a 1920 px
        // screen after integer division.
        layoutParams.y = (int) (rawY - touchOffsetY - screenHeight / 25);
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * 移动view方向的枚举
     */
    private enum Side
    {
        LEFT, RIGHT, TOP, BOTTOM;
    }

    /**
     * 移动浮窗到指定边缘
     *
     * @param side 边缘
     */
    private void moveToSide(Side side)
    {
        // snapToEdge only passes LEFT or RIGHT; TOP and BOTTOM would set y against screenHeight in
        // the same way.
        switch (side)
        {
            case LEFT:
                layoutParams.x = 0;
                break;
            case RIGHT:
                layoutParams.x = screenWidth - viewSize;
                break;
            case TOP:
                layoutParams.y = 0;
                break;
            case BOTTOM:
                layoutParams.y = screenHeight - (viewSize);
                break;
        }
        windowManager.updateViewLayout(this, layoutParams);
    }

    public void hide()
    {
        setVisibility(View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Raw coordinates are stored for every event, so updatePosition always uses the latest
        // finger position.
        rawX = event.getRawX();
        rawY = event.getRawY();
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                //当手指移动时开始拖动浮窗，移动时用float过滤一些颤抖误差
                if (dragging)
                {
                    updatePosition();
                    dragging = true;
                }
                else if (Math.abs(touchOffsetX - event.getX()) > viewSize / 3 ||
                        Math.abs(touchOffsetY - event.getY()) > viewSize / 3)
                {
                    updatePosition();
                    dragging = true;
                }

                break;
            case MotionEvent.ACTION_UP:
                if (dragging)
                {
                    snapToEdge();
                }
                // Reset for the next gesture whether or not a drag happened.
                dragging = false;
                touchOffsetY = 0;
                touchOffsetX = 0;
                break;
        }
        // Every event is still handed to the RelativeLayout handling after the drag logic.
        return super.onTouchEvent(event);
    }

}
