/*
 * Parses yyyy-MM-dd text in the default locale and never throws for bad or null text.
 */
package com.talletor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** yyyy-MM-dd 日期解析；无法解析时为当前日期。 */
public abstract class DateUtils {

    public static Date parseDate(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(text.trim());
        } catch (ParseException | RuntimeException e) {
            // RuntimeException is also caught, so null text from trim lands here too. Callers get
            // the current moment including the time of day, not midnight.
            return new Date();
        }
    }
}
