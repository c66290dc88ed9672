/*
 * Replacement for the wheel widget library's OnWheelClickedListener: told which item was tapped.
 */
package kankan.wheel.widget;

public interface OnWheelClickedListener {

	void onItemClicked(WheelView wheel, int itemIndex);
}
