// Stand-in for the android-wheel widget (kankan.wheel, not served here): the items a WheelView shows.
package kankan.wheel.widget.adapters;

public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);
}
