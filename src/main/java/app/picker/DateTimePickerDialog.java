/*
 * Shows a bottom-anchored dialog of scroll pickers for year, month, day, hour, minute and second,
 * hides every column whose bit is clear in a field mask, and on confirm hands a listener the
 * chosen value as text together with a matching date pattern. The constructor inflates the layout,
 * binds and configures the pickers, then applies the mask, so the picker and label fields are
 * bound before setFieldMask or setTime touch them. Year and month changes, and setTime, share one
 * lazily created Calendar that keeps the day range within the chosen month's length. The confirm
 * handler reads the pickers and the mask at click time, so setFieldMask and setTime can be called
 * any time before the user confirms.
 */
package app.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class DateTimePickerDialog extends Dialog {

    /**
     * Prefix for the line printed by notifyTimeChanged; it is built from the runtime class name,
     * so a subclass prints under its own name.
     */
    private final String logTag = "sam_" + this.getClass().getSimpleName();

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private NumberPicker secondPicker;

    private TextView yearName;
    private TextView monthName;
    private TextView dayName;
    private TextView hourName;
    private TextView minuteNName;
    private TextView secondName;

    /**
     * Created on first need by the year or month listener or by setTime, then reused; it is only
     * used to find how many days the selected month has.
     */
    private Calendar calendar;

    /**
     * May stay null, in which case notifyTimeChanged only prints the result.
     */
    private OnTimeChangedListener listener;

    // Bits: 2 year, 4 month, 8 day, 0x10 hour, 0x20 minute, 0x40 second
    private int fieldMask;

    /**
     * Zero gives one picker step per minute; a nonzero n makes the minute picker hold step indexes
     * worth n minutes each. Example: n = 15 gives indexes 0..3 shown as 0, 15, 30, 45, while n = 7
     * gives indexes 0..7, the last being 49 minutes.
     */
    private int minuteInterval = 0;

    /**
     * The whole view is built here, so setTime and setFieldMask can be called right after
     * construction and before show.
     */
    public DateTimePickerDialog(Context context, int fieldMask) {

        super(context, MatisseTheme.PickDialogStyle);

        initView(fieldMask);
    }

    /**
     * Order matters: bindViews must fill the picker and label fields before setFieldMask changes
     * their visibility, or those calls would hit null fields.
     */
    private void initView(int fieldMask) {

        this.setCanceledOnTouchOutside(true);

        Context context = getContext();

        // Anchors the dialog to the bottom edge; show later stretches the window to the display
        // width.
        this.getWindow().setGravity(Gravity.BOTTOM);

        // Inflated without a parent, so the layout params passed to setContentView below decide
        // the content's width and height.
        View v_dialog = LayoutInflater.from(context).inflate(Layouts.dialog_picker, null);

        this.setContentView(v_dialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        bindViews(v_dialog);

        setFieldMask(fieldMask);
    }

    /**
     * Fixes each picker's range and two-digit formatting and wires year and month so the day range
     * follows the chosen month; bindViews calls it once after every picker has been found.
     */
    private void setupPickers() {
        // The year range keeps the year at four digits, which keeps the value string aligned with
        // the yyyy pattern built on confirm.
        yearPicker.setMinValue(2020);
        yearPicker.setMaxValue(2030);

        // Months are 1-based here, so every Calendar call subtracts one.
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);

        // Starts at 31 for any month; the year and month listeners and setTime narrow it to the
        // real month length.
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);

        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);

        minutePicker.setMinValue(0);
        // With an interval of n the picker holds indexes 0..60/n-1 instead of minutes, e.g. n = 10
        // gives 0..5.
        if (minuteInterval != 0) {
            minutePicker.setMaxValue((60 / minuteInterval - 1));
        } else {
            minutePicker.setMaxValue(59);
        }

        secondPicker.setMinValue(0);
        secondPicker.setMaxValue(59);

        // Pads single-digit values with a leading zero, so 5 shows as 05 while 12 stays 12; the
        // day, hour, minute and second pickers below use the same rule.
        monthPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                String month = value + "";
                if (value < 10) {
                    month = "0" + month;
                }
                return month;
            }
        });

        dayPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                String day = value + "";
                if (value < 10) {
                    day = "0" + day;
                }
                return day;
            }
        });

        hourPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                String hour = value + "";
                if (value < 10) {
                    hour = "0" + hour;
                }
                return hour;
            }
        });

        minutePicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                String minute = value + "";
                if (value < 10) {
                    minute = "0" + minute;
                }
                return minute;
            }
        });

        secondPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                String second = value + "";
                if (value < 10) {
                    second = "0" + second;
                }
                return second;
            }
        });

        // Recomputes the day range when the user scrolls the year, which matters for February:
        // going from 2024 to 2023 with the 29th selected gives a maximum of 28, so the day becomes
        // 28.
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (calendar == null) {
                    calendar = Calendar.getInstance(Locale.CHINA);
                }
                // Day 1 keeps the calendar inside the chosen month, so it cannot roll into the
                // next one; the month is turned into Calendar's 0-based index.
                calendar.set(newVal, monthPicker.getValue() - 1, 1);
                int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

                // Read before the range changes, so the chosen day is kept when it still fits and
                // replaced by the month's last day when it does not, e.g. 31 becomes 30 for April.
                int curDay = dayPicker.getValue();

                dayPicker.setMaxValue(maxDay);

                if (curDay > maxDay) {
                    dayPicker.setValue(maxDay);
                } else {
                    dayPicker.setValue(curDay);
                }
            }
        });

        // Same day-range update as the year listener, driven by the new month; choosing April with
        // the 31st selected caps the day at 30.
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (calendar == null) {
                    calendar = Calendar.getInstance(Locale.CHINA);
                }
                calendar.set(yearPicker.getValue(), newVal - 1, 1);
                int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

                int curDay = dayPicker.getValue();

                dayPicker.setMaxValue(maxDay);

                if (curDay > maxDay) {
                    dayPicker.setValue(maxDay);
                } else {
                    dayPicker.setValue(curDay);
                }
            }
        });
    }

    /**
     * Looks up every picker and label by id, runs setupPickers and wires the cancel and confirm
     * buttons; findViewById returns null for an id missing from the layout, and the next call on
     * that view would then throw.
     */
    private void bindViews(View v) {
        yearPicker = (NumberPicker) v.findViewById(ViewIds.np_year_customize);
        monthPicker = (NumberPicker) v.findViewById(ViewIds.np_month_customize);
        dayPicker = (NumberPicker) v.findViewById(ViewIds.np_day_customize);
        hourPicker = (NumberPicker) v.findViewById(ViewIds.np_hour_customize);
        minutePicker = (NumberPicker) v.findViewById(ViewIds.np_minute_customize);
        secondPicker = (NumberPicker) v.findViewById(ViewIds.np_second_customize);

        // 不可编辑
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Blocking descendant focus keeps each picker's inner text field from taking focus, so
        // values change only by scrolling.
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // With an interval set, each step index is labelled with its minute value, e.g. n = 20
        // gives labels 0, 20 and 40 for indexes 0..2.
        if (minuteInterval != 0) {
            String[] strings = new String[60 / minuteInterval];
            for (int i = 0; i < 60 / minuteInterval; i++) {
                strings[i] = (minuteInterval * i) + "";
            }
            minutePicker.setDisplayedValues(strings);
        }

        secondPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        yearName = (TextView) v.findViewById(ViewIds.tv_year_customize);
        monthName = (TextView) v.findViewById(ViewIds.tv_month_customize);
        dayName = (TextView) v.findViewById(ViewIds.tv_day_customize);
        hourName = (TextView) v.findViewById(ViewIds.tv_hour_customize);
        minuteNName = (TextView) v.findViewById(ViewIds.tv_minute_customize);
        secondName = (TextView) v.findViewById(ViewIds.tv_second_customize);

        setupPickers();

        ((TextView) v.findViewById(ViewIds.tv_cancel_customize)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the listener.
                dismiss();
            }
        });
        ((TextView) v.findViewById(ViewIds.tv_ok_customize)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // time1 collects the chosen value and time2 the matching pattern; each field adds
                // the same separator and the same number of characters to both (four-digit year
                // against yyyy, two digits against each two-letter code), so an index found in
                // time1 is also valid in time2.
                StringBuffer time1 = new StringBuffer();
                StringBuilder time2 = new StringBuilder();
                // Each date part gets a leading dash; the first dash is removed once the day has
                // been handled.
                if ((fieldMask & 2) != 0) {
                    time1.append("-");
                    time1.append(yearPicker.getValue());

                    time2.append("-");
                    time2.append("yyyy");
                }
                if ((fieldMask & 4) != 0) {
                    time1.append("-");
                    if (monthPicker.getValue() < 10) {
                        time1.append(0);
                        time1.append(monthPicker.getValue());
                    } else {
                        time1.append(monthPicker.getValue());
                    }

                    time2.append("-");
                    time2.append("MM");
                }
                if ((fieldMask & 8) != 0) {
                    time1.append("-");
                    if (dayPicker.getValue() < 10) {
                        time1.append(0);
                        time1.append(dayPicker.getValue());
                    } else {
                        time1.append(dayPicker.getValue());
                    }

                    time2.append("-");
                    time2.append("dd");
                }

                int index;
                // Removes the dash in front of the first date part from both strings, e.g.
                // -2024-03-07 becomes 2024-03-07 and -yyyy-MM-dd becomes yyyy-MM-dd.
                if ((index = time1.indexOf("-")) != -1) {
                    time1.deleteCharAt(index);
                    time2.deleteCharAt(index);
                }

                // Each time part gets a leading colon; the first colon is turned into the space
                // between date and time below.
                if ((fieldMask & 0x10) != 0) {
                    time1.append(":");
                    if (hourPicker.getValue() < 10) {
                        time1.append(0);
                        time1.append(hourPicker.getValue());
                    } else {
                        time1.append(hourPicker.getValue());
                    }

                    time2.append(":");
                    time2.append("HH");
                }
                if ((fieldMask & 0x20) != 0) {
                    time1.append(":");
                    if (minuteInterval == 0) {
                        if (minutePicker.getValue() < 10) {
                            time1.append(0);
                            time1.append(minutePicker.getValue());
                        } else {
                            time1.append(minutePicker.getValue());
                        }
                    } else {
                        // With an interval the picker value is a step index, so it is multiplied
                        // back to minutes, e.g. index 3 with n = 15 gives 45; products under 10,
                        // such as 1 × 5, are padded to 05.
                        if (minutePicker.getValue() * minuteInterval < 10) {
                            time1.append(0);
                            time1.append(minutePicker.getValue() * minuteInterval);
                        } else {
                            time1.append(minutePicker.getValue() * minuteInterval);
                        }
                    }

                    time2.append(":");
                    time2.append("mm");
                }
                if ((fieldMask & 0x40) != 0) {
                    time1.append(":");
                    if (secondPicker.getValue() < 10) {
                        time1.append(0);
                        time1.append(secondPicker.getValue());
                    } else {
                        time1.append(secondPicker.getValue());
                    }

                    time2.append(":");
                    time2.append("ss");
                }

                // Turns the first colon into a space, e.g. 2024-03-07:09:30 becomes 2024-03-07
                // 09:30 with pattern yyyy-MM-dd HH:mm; with no date bit set the colon sits at
                // index 0, giving ' 08:05' and ' HH:mm' with a leading space, and a mask with none
                // of these bits yields two empty strings.
                if ((index = time1.indexOf(":")) != -1) {
                    time1.replace(index, index + 1, " ");
                    time2.replace(index, index + 1, " ");
                }

                dismiss();
                notifyTimeChanged(time1.toString(), time2.toString());
            }
        });
    }

    /**
     * Prints the value to standard output and forwards both strings to the listener when one is
     * set; being public, it can also be called from outside to report a value that did not come
     * from the confirm button.
     */
    public void notifyTimeChanged(String timeStr, String timeFormat) {
        System.out.println(logTag + "onDataChanged: " + timeStr);
        if (listener != null) {
            listener.onTimeChanged(timeStr, timeFormat);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * An argument of -1 leaves that picker as it is; the month is 1-based and the minute is in
     * real minutes even when an interval is set. Year and month are applied first so the day range
     * matches the new month before the day is set, because setValue does not fire the pickers'
     * change listeners.
     */
    public void setTime(int year, int month, int day, int hour, int minute, int second) {
        if (year != -1) {
            yearPicker.setValue(year);
        }
        if (month != -1) {
            monthPicker.setValue(month);
        }
        if (calendar == null) {
            calendar = Calendar.getInstance(Locale.CHINA);
        }
        // Day 1 keeps the calendar in the chosen month; year 2023 with month 2 limits the day
        // picker to 28.
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        if (day != -1) {
            dayPicker.setValue(day);
        }
        if (hour != -1) {
            hourPicker.setValue(hour);
        }
        if (minute != -1) {
            if (minuteInterval == 0) {
                minutePicker.setValue(minute);
            } else {
                // Converts minutes to a step index by integer division, so 40 with n = 15 becomes
                // index 2, which shows as 30.
                minutePicker.setValue(minute / minuteInterval);
            }
        }
        if (second != -1) {
            secondPicker.setValue(second);
        }
    }

    /**
     * Shows each label and picker pair whose bit is set and hides the rest with GONE, so hidden
     * columns take no space; e.g. 0x0E shows year, month and day only. Bit 1 and bits above 0x40
     * are not checked. The stored mask is also what the confirm handler reads, so a later call
     * changes both the visible columns and the output format.
     */
    public void setFieldMask(int fieldMask) {
        this.fieldMask = fieldMask;
        if ((fieldMask & 2) == 0) {
            yearName.setVisibility(View.GONE);
            yearPicker.setVisibility(View.GONE);
        } else {
            yearName.setVisibility(View.VISIBLE);
            yearPicker.setVisibility(View.VISIBLE);
        }
        if ((this.fieldMask & 4) == 0) {
            monthName.setVisibility(View.GONE);
            monthPicker.setVisibility(View.GONE);
        } else {
            monthName.setVisibility(View.VISIBLE);
            monthPicker.setVisibility(View.VISIBLE);
        }
        if ((this.fieldMask & 8) == 0) {
            dayName.setVisibility(View.GONE);
            dayPicker.setVisibility(View.GONE);
        } else {
            dayName.setVisibility(View.VISIBLE);
            dayPicker.setVisibility(View.VISIBLE);
        }
        if ((this.fieldMask & 0x10) == 0) {
            hourName.setVisibility(View.GONE);
            hourPicker.setVisibility(View.GONE);
        } else {
            hourName.setVisibility(View.VISIBLE);
            hourPicker.setVisibility(View.VISIBLE);
        }
        if ((this.fieldMask & 0x20) == 0) {
            minuteNName.setVisibility(View.GONE);
            minutePicker.setVisibility(View.GONE);
        } else {
            minuteNName.setVisibility(View.VISIBLE);
            minutePicker.setVisibility(View.VISIBLE);
        }
        if ((this.fieldMask & 0x40) == 0) {
            secondName.setVisibility(View.GONE);
            secondPicker.setVisibility(View.GONE);
        } else {
            secondName.setVisibility(View.VISIBLE);
            secondPicker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the chosen value, such as 2024-03-07 09:30, and its pattern, such as yyyy-MM-dd
     * HH:mm, written in the pattern letters that java.text.SimpleDateFormat understands.
     */
    public interface OnTimeChangedListener {
        public void onTimeChanged(String timeStr, String timeFormat);
    }

    /**
     * Sets the window width to the full display width on every show, before the dialog appears, so
     * together with the bottom gravity the dialog spans the bottom edge of the screen.
     */
    @Override
    public void show() {

        Window dialogWindow = this.getWindow();
        Display d = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = d.getWidth();
        dialogWindow.setAttributes(p);
        super.show();
    }
}
