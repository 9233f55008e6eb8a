// Stand-in for the handmark pull-to-refresh widget: a layout holding a refreshable view, which calls
// its listener when that view is dragged down past a threshold at its top or up at its bottom; a drag
// while it refreshes does nothing.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final TextView header;
	private final T refreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> listener;
	private float downY;
	private boolean pulled;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setText("正在加载...");
		header.setGravity(Gravity.CENTER);
		header.setVisibility(GONE);
		addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		refreshableView = createRefreshableView(context);
		addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	protected abstract T createRefreshableView(Context context);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	/** The end that the refresh under way was pulled from. */
	public Mode getCurrentMode() {
		return currentMode;
	}

	public void onRefreshComplete() {
		header.setVisibility(GONE);
	}

	public void autoRefresh() {
		new Handler(Looper.getMainLooper()).post(() -> refresh(Mode.PULL_FROM_START));
	}

	private void refresh(Mode from) {
		currentMode = from;
		header.setVisibility(VISIBLE);
		if (listener != null) {
			listener.onRefresh(this);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float threshold = 60 * getResources().getDisplayMetrics().density;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				pulled = false;
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				float dy = ev.getY() - downY;
				boolean fromStart = (mode == Mode.PULL_FROM_START || mode == Mode.BOTH)
						&& dy > threshold && !refreshableView.canScrollVertically(-1);
				boolean fromEnd = (mode == Mode.PULL_FROM_END || mode == Mode.BOTH)
						&& dy < -threshold && !refreshableView.canScrollVertically(1);
				// A refresh starts as soon as a move passes 60 dp, before the finger lifts, and
				// the one top header is shown for either end. The handmark widget starts it only
				// on release past its threshold, and it shows a footer for a pull from the end.
				if (!pulled && (fromStart || fromEnd) && header.getVisibility() != VISIBLE) {
					pulled = true;
					refresh(fromStart ? Mode.PULL_FROM_START : Mode.PULL_FROM_END);
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
