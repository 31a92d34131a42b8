/*
 * Builds a TitleLayout from an attribute set whose label is two titles joined by a pipe. It checks
 * that the layout has one child per title, in order, and that each child is a ViewGroup whose
 * first child is a TextView holding that title.
 */
package com.telbetia.common_view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletor.fzjy.AppTestBase;
import com.talletor.fzjy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A title bar declared with label="A|B" shows one item per title. */
@RunWith(RobolectricTestRunner.class)
public class TitleLayoutTest extends AppTestBase {

    @Test
    public void eachPipeSeparatedLabelShowsAsATitle() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric's attribute set builder supplies the label as if it were declared in XML.
        TitleLayout titles = new TitleLayout(host, Robolectric.buildAttributeSet().addAttribute(R.attr.label, "报修|投诉").build());
        assertEquals(2, titles.getChildCount());
        assertEquals("报修", ((TextView) ((ViewGroup) titles.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("投诉", ((TextView) ((ViewGroup) titles.getChildAt(1)).getChildAt(0)).getText().toString());
    }
}
