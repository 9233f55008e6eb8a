// Stand-in for the wheel picker: the adapter's item views in a vertical scrolling list, a tap
// making an item current.
package com.gghl.view.wheelcity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.gghl.view.wheelcity.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ScrollView {
	private final LinearLayout items;
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private WheelViewAdapter adapter;
	private int visibleItems;
	private int currentItem;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		items = new LinearLayout(context);
		items.setOrientation(LinearLayout.VERTICAL);
		addView(items);
	}

	// The view is as high as this many rows; 0 or less leaves it to the layout.
	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		this.adapter = adapter;
		items.removeAllViews();
		for (int i = 0; i < adapter.getItemsCount(); i++) {
			final int index = i;
			View item = adapter.getItem(i, null, items);
			// Only a tap changes the current item here, and scrolling the list leaves it as it
			// was. The wheel widget instead makes the item that settles in its centre current and
			// reports that change to its changing listeners.
			item.setOnClickListener(v -> setCurrentItem(index));
			items.addView(item);
		}
		mark();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		mark();
		for (OnWheelChangedListener l : listeners) {
			l.onChanged(this, old, index);
		}
	}

	private void mark() {
		for (int i = 0; i < items.getChildCount(); i++) {
			View item = items.getChildAt(i);
			item.setSelected(i == currentItem);
			item.setBackgroundColor(i == currentItem ? 0xFFDDDDDD : 0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (visibleItems > 0 && items.getChildCount() > 0) {
			int rows = items.getChildAt(0).getMeasuredHeight() * visibleItems;
			setMeasuredDimension(getMeasuredWidth(), Math.min(getMeasuredHeight(), rows));
		}
	}
}
