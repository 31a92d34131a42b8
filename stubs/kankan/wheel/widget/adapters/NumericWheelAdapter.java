// Stand-in for the android-wheel widget (kankan.wheel, not served here): the numbers minValue..maxValue.
package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * The Context is ignored: only texts are given, not the item views the library's adapter builds.
 */
public class NumericWheelAdapter implements WheelViewAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) { this(context, minValue, maxValue, null); }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() { return maxValue - minValue + 1; }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) return null;
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
