/*
 * Replacement for the wheel widget library's WheelView. It shows the adapter's items in a column,
 * built when the view is attached, with the current item in the middle. Dragging moves the
 * current item one step per item height and tells the changing and scrolling listeners; a tap
 * tells the clicking listeners which item it hit.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends ViewGroup {

	private static final int VISIBLE_ITEMS = 5;

	private AbstractWheelTextAdapter viewAdapter;
	private LinearLayout itemsLayout;
	private int currentItem = 0;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();
	private float downY;
	private int dragStartItem;
	private boolean scrolling;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Takes only text adapters here, unlike the wheel library, whose setViewAdapter takes any
	 * WheelViewAdapter.
	 */
	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		viewAdapter = adapter;
		removeAllViews();
		itemsLayout = null;
		if (isAttachedToWindow())
			buildItems();
	}

	/**
	 * The column of item views, or null while the wheel has not been attached yet.
	 */
	public LinearLayout getItemsLayout() {
		return itemsLayout;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem)
			return;
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners)
			listener.onChanged(this, old, index);
		requestLayout();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (itemsLayout == null)
			buildItems();
	}

	private void buildItems() {
		if (viewAdapter == null)
			return;
		itemsLayout = new LinearLayout(getContext());
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		// Builds a view for every item, unlike the library, which builds only the items in sight.
		for (int i = 0; i < viewAdapter.getItemsCount(); i++)
			itemsLayout.addView(viewAdapter.getItem(i, null, itemsLayout));
		addView(itemsLayout);
	}

	private int getItemHeight() {
		if (itemsLayout == null || itemsLayout.getChildCount() == 0)
			return 0;
		return itemsLayout.getChildAt(0).getMeasuredHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (itemsLayout != null)
			itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = Math.max(getSuggestedMinimumHeight(), getItemHeight() * VISIBLE_ITEMS);
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (itemsLayout == null)
			return;
		int top = (getHeight() - getItemHeight()) / 2 - currentItem * getItemHeight();
		itemsLayout.layout(0, top, getWidth(), top + itemsLayout.getMeasuredHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			dragStartItem = currentItem;
			scrolling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float distance = event.getY() - downY;
			if (!scrolling && Math.abs(distance) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				scrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners)
					listener.onScrollingStarted(this);
			}
			if (scrolling && getItemHeight() > 0) {
				int steps = Math.round(distance / getItemHeight());
				int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
				setCurrentItem(Math.max(0, Math.min(count - 1, dragStartItem - steps)));
			}
			break;
		case MotionEvent.ACTION_UP:
			// A drag ends at once here with no fling or settling animation, unlike the library,
			// which scrolls on and then settles on the nearest item.
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener listener : scrollingListeners)
					listener.onScrollingFinished(this);
			} else if (itemsLayout != null && getItemHeight() > 0) {
				int index = (int) ((event.getY() - itemsLayout.getTop()) / getItemHeight());
				if (index >= 0 && index < itemsLayout.getChildCount()) {
					for (OnWheelClickedListener listener : clickingListeners)
						listener.onItemClicked(this, index);
				}
			}
			break;
		}
		return true;
	}
}
