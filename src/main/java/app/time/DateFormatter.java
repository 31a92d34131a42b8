/*
 * Formats the instant the object was created, not the current time. t is fixed at construction and
 * format reuses one Date set to it, building a fresh SimpleDateFormat on each call.
 */
package app.time;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter
{
    private Date d;

    private final long t = System.currentTimeMillis();

    public String format(String pattern)
    {
        DateFormat fmt = new SimpleDateFormat(pattern);

        if (d == null)
            d = new Date(t);
        else
            d.setTime(t);

        return fmt.format(d);
    }

    @Override
    public String toString()
    {
        return format("yyyy-MM-dd HH:mm:ss");
    }
}
