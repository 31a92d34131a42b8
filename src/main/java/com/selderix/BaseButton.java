/*
 * An ImageView subclass whose setBackGround passes a Drawable to setBackgroundDrawable. Each of
 * the four constructors forwards to the matching ImageView constructor, keeps the Context in a
 * field and calls init, whose body is empty.
 */
package com.selderix;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BaseButton extends ImageView
{
    private Context context;

    public BaseButton(Context context)
    {
        super(context);

        this.context = context;
        init(context);
    }

    private void init(Context context)
    {

    }

    public void setBackGround(Drawable backGround)
    {
        // setBackgroundDrawable applies the Drawable as the view background; passing null removes
        // the background.
        setBackgroundDrawable(backGround);
    }

    public BaseButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.context = context;
        init(context);
    }

    public BaseButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        this.context = context;
        init(context);
    }

    public BaseButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        this.context = context;
        init(context);
    }

}
