/*
 * Shows a large image by decoding only the part that fits the view. setInputStream builds a
 * BitmapRegionDecoder and records the image size. onMeasure then centres visibleRect, a view-sized
 * window in image coordinates, on the image. Drags reported by TwoPointerGesture slide that
 * window, clamped to the image edges, and onDraw decodes the window's region and paints it at the
 * view origin.
 */
package com.talletor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class LargeImageView extends View
{
	/**
	 * Shared by every instance. RGB_565 takes two bytes per pixel, half of ARGB_8888, and has no
	 * alpha.
	 */
	private static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

	static
	{
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
	}

	private BitmapRegionDecoder regionDecoder;

	private int imageWidth;
	private int imageHeight;
	
	/**
	 * The area of the image which is drawn in onDraw.
	 */
	private volatile Rect visibleRect = new Rect();
	
	private TwoPointerGesture gestureDetector;

	public LargeImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initGestureDetector();
	}
	
	/**
	 * Pulls the window back inside the image while keeping it as tall as the view. With
	 * imageHeight 1000 and a view height of 400, a bottom of 1050 becomes top 600, bottom 1000.
	 */
	private void clampVertical()
	{
		if (visibleRect.bottom > imageHeight)
		{
			visibleRect.bottom = imageHeight;
			visibleRect.top = imageHeight - getHeight();
		}

		if (visibleRect.top < 0)
		{
			visibleRect.top = 0;
			visibleRect.bottom = getHeight();
		}
	}
	
	private void clampHorizontal()
	{
		if (visibleRect.right > imageWidth)
		{
			visibleRect.right = imageWidth;
			visibleRect.left = imageWidth - getWidth();
		}

		if (visibleRect.left < 0)
		{
			visibleRect.left = 0;
			visibleRect.right = getWidth();
		}
	}
			
	public void setInputStream(InputStream input)
	{
		try
		{
			BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(input, false);
			if (decoder == null)
			{
				throw new IOException("The stream holds no image");
			}
			// The old decoder is recycled only after the new one has been created.
			if (regionDecoder != null)
			{
				regionDecoder.recycle();
			}
			regionDecoder = decoder;

			// The decoder has consumed the stream, so take the size from it
			imageWidth = regionDecoder.getWidth();
			imageHeight = regionDecoder.getHeight();

			// requestLayout leads to onMeasure, which recentres visibleRect for the new image
			// size.
			requestLayout();
			invalidate();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			// The previous image is dropped, so nothing is drawn instead of a picture the stream did not hold.
			if (regionDecoder != null)
			{
				regionDecoder.recycle();
				regionDecoder = null;
			}
			imageWidth = 0;
			imageHeight = 0;
			invalidate();
		}
		finally
		{
			// The stream is closed whether decoding succeeded or failed.
			if (input != null)
			{
				try
				{
					input.close();
				}
				catch (Exception e)
				{
				}
			}
		}
	}
	
	public void initGestureDetector()
	{
		gestureDetector = new TwoPointerGesture(getContext(), new TwoPointerGesture.DefaultGestureListener()
		{
			@Override
			public boolean onMove(TwoPointerGesture detector)
			{
				final int dx = (int) detector.getDeltaX();
				final int dy = (int) detector.getDeltaY();

				// The window moves opposite to the finger. A rightward drag of 30 reveals content
				// 30 pixels further left.
				if (imageWidth > getWidth())
				{
					visibleRect.offset(-dx, 0);
					clampHorizontal();
					invalidate();
				}
				
				if (imageHeight > getHeight())
				{
					visibleRect.offset(0, -dy);
					clampVertical();
					invalidate();
				}

				return true;
			}
		});
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		// Nothing is drawn until setInputStream has succeeded, nor after it has failed. A fresh
		// region is decoded on every draw.
		if (regionDecoder == null)
		{
			return;
		}
		Bitmap bitmap = regionDecoder.decodeRegion(visibleRect, decodeOptions);
		canvas.drawBitmap(bitmap, 0f, 0f, null);
	}
	
	@Override
	protected void onMeasure(int _widthMeasureSpec, int _heightMeasureSpec)
	{
		super.onMeasure(_widthMeasureSpec, _heightMeasureSpec);
		final int inScreenWidth = getMeasuredWidth();
		final int inScreenHeight = getMeasuredHeight();
		final int remainWidth = imageWidth;
		final int remainHeight = imageHeight;
		
		// Centres the window. An image 2000 wide in a 500-wide view gives left 750 and right 1250.
		visibleRect.left = remainWidth / 2 - inScreenWidth / 2;
		visibleRect.top = remainHeight / 2 - inScreenHeight / 2;
		visibleRect.right = visibleRect.left + inScreenWidth;
		visibleRect.bottom = visibleRect.top + inScreenHeight;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Returning true consumes every event, so the detector receives the whole gesture.
		gestureDetector.dispatchTouch(ev);
		return true;
	}
}
