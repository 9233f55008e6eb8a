// Stand-in for the wheel picker's change listener.
package com.gghl.view.wheelcity;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
