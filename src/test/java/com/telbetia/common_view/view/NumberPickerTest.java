/*
 * Builds the custom NumberPicker through both XML constructors, the two-argument one and the one
 * with a style attribute of 0. The attribute set gives myTextSize as 30px, and the test checks
 * that the number's input field gets that text size.
 */
package com.telbetia.common_view.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.EditText;

import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A picker declared with app:myTextSize shows its number at that size. */
@RunWith(RobolectricTestRunner.class)
public class NumberPickerTest extends AppTestBase {

    /**
     * Returns the text size, in pixels, of the first EditText among the picker's direct children;
     * if there is none, the test fails.
     */
    private static float inputTextSize(NumberPicker picker) {
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (picker.getChildAt(i) instanceof EditText) return ((EditText) picker.getChildAt(i)).getTextSize();
        }
        throw new AssertionError("no input field");
    }

    @Test
    public void declaredTextSizeIsAppliedToTheNumberByBothXmlConstructors() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.myTextSize, "30px").build();
        // A size given in px needs no density scaling, so it comes back as exactly 30, within
        // 0.01.
        assertEquals(30f, inputTextSize(new NumberPicker(host, attrs)), 0.01f);
        assertEquals(30f, inputTextSize(new NumberPicker(host, attrs, 0)), 0.01f);
    }
}
