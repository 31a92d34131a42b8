/*
 * Checks that LargeImageView draws the picture from the stream it was last given, and draws
 * nothing when that stream holds no picture. It renders the view into a white bitmap and reads the
 * centre pixel. The drawn helper measures, lays out and draws the view in that order. The test
 * feeds its streams one after another, so each check also depends on what the view held before.
 */
package com.talletor.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.talletor.fzjy.AppTestBase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The large image view shows the picture it was last given, and nothing for a stream that holds no picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LargeImageViewTest extends AppTestBase {

    /** The colour at the middle of the view drawn over white at 20x20 px. */
    private static int drawn(LargeImageView view) {
        // Exact 20 px specs on both axes give the view a fixed size, so the centre pixel at 10,10
        // read below lies inside whatever it draws.
        view.measure(View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 20, 20);
        Bitmap out = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // White is the background, so reading white back means the view drew nothing over the
        // centre.
        out.eraseColor(Color.WHITE);
        view.draw(new Canvas(out));
        return out.getPixel(10, 10);
    }

    @Test
    public void aStreamThatHoldsNoPictureLeavesTheViewEmptyNotThePreviousPicture() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LargeImageView view = new LargeImageView(host, null);
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The 40x40 red bitmap is PNG-encoded at quality 100; PNG is lossless, so decoding it
        // gives back exactly Color.RED at the centre.
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        view.setInputStream(new ByteArrayInputStream(png.toByteArray()));
        assertEquals(Color.RED, drawn(view));
        // Bytes that are not an image, given right after a good picture, must clear the view
        // rather than keep the red picture.
        view.setInputStream(new ByteArrayInputStream("no picture".getBytes()));
        assertEquals(Color.WHITE, drawn(view));
        view.setInputStream(new ByteArrayInputStream(png.toByteArray()));
        // An empty stream right after a valid one checks the same thing for zero bytes.
        view.setInputStream(new ByteArrayInputStream(new byte[0]));
        assertEquals(Color.WHITE, drawn(view));
    }
}
