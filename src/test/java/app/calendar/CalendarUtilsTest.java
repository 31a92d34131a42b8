package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.talletor.fzjy.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** convertPattern normalizes a date and names text that is no date. */
@RunWith(RobolectricTestRunner.class)
public class CalendarUtilsTest extends AppTestBase {

    @Test
    public void convertPatternNormalizesOrRejectsTheText() {
        assertEquals("2024-05-07", CalendarUtils.convertPattern("2024-5-7", "yyyy-MM-dd"));
        assertThrows(IllegalArgumentException.class, () -> CalendarUtils.convertPattern("tomorrow", "yyyy-MM-dd"));
    }
}
