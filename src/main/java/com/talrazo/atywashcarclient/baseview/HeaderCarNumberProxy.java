/*
 * Activity base that builds a two-wheel picker for a plate prefix. The left wheel shows the
 * Chinese characters from CarNumberCommon and the right wheel shows its letters. Each wheel's
 * change listener writes the chosen text into a protected field, and getCarNumberHeader joins the
 * two fields. A change on the left wheel installs a fresh letter adapter and moves the letter
 * wheel back to its first item. Callers show the view returned by dialogm and read
 * getCarNumberHeader after the user picks.
 */
package com.talrazo.atywashcarclient.baseview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gghl.view.wheelcity.OnWheelChangedListener;
import com.gghl.view.wheelcity.WheelView;
import com.gghl.view.wheelcity.adapters.AbstractWheelTextAdapter;
import com.gghl.view.wheelcity.adapters.ArrayWheelAdapter;
import com.talrazo.atywashcarclient.R;
import com.talrazo.atywashcarclient.commons.CarNumberCommon;

public class HeaderCarNumberProxy extends HttpBaseView{
	/**
	 * Both fields are null until their wheel reports a change, and then concatenation gives
	 * "nullnull".
	 */
	protected String carNumberHeaderChText;
	protected String carNumberHeaderEnText;

	
	/**
	 * 返回车牌头
	 * @return
	 */
	@SuppressLint("InflateParams")
	public View dialogm(){

		// Create controls
		View contentView = LayoutInflater.from(this).inflate(R.layout.car_number_header, null);
		
		// 中文选择
		final WheelView ch = (WheelView) contentView.findViewById(R.id.wheelCarNumberCh);
		ch.setVisibleItems(2);
		ch.setViewAdapter(new ProvinceAdapter(this));
		
		// 英文选择
		final String carNumberHeaderEnTemp[] = new String[CarNumberCommon.getCarNumberHeaderEn().size()];
		// The letter list is copied into an array once, because ArrayWheelAdapter in updateLetters
		// takes an array.
		final String carNumberHeaderEn[] = CarNumberCommon.getCarNumberHeaderEn().toArray(carNumberHeaderEnTemp);
		
		final WheelView en = (WheelView) contentView.findViewById(R.id.wheelCarNumberEn);
		// Letter wheel starts with no adapter; it gets one from updateLetters when the Chinese
		// wheel changes.
		en.setVisibleItems(0);

		// The text is read by the new index from the same CarNumberCommon list that
		// ProvinceAdapter copies, so index and text match.
		ch.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateLetters(en, carNumberHeaderEn, newValue);
				carNumberHeaderChText = CarNumberCommon.getCarNumberHeaderCh().get(newValue);
			}
		});
		
		en.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				carNumberHeaderEnText = CarNumberCommon.getCarNumberHeaderEn().get(newValue);
			}
		});
		// The left wheel is set before the letter wheel because its listener resets the letter
		// wheel to item 0.
		ch.setCurrentItem(1);
		// Item 1 sets the letter field; the reset to item 0 inside updateLetters may fire first, so
		// the last selection wins.
		en.setCurrentItem(1);
		return contentView;
	}
	
	/**
	 * 返回选中的车牌头
	 */
	public String getCarNumberHeader(){
		// Joins the character and then the letter; for example, character X and letter B give
		// "XB".
		return carNumberHeaderChText + carNumberHeaderEnText;
	}
	
	/**
	 * Installs a new adapter over the whole letter array with text size 18 and moves the wheel
	 * back to its first item.
	 */
	private void updateLetters(WheelView wheel, String letters[], int index) {
		ArrayWheelAdapter<String> adapter = 
			new ArrayWheelAdapter<String>(this, letters);
		adapter.setTextSize(18);
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(0);
	}
	
	/**
	 * Left-wheel adapter. It copies the character list into an array once per adapter, so its
	 * count and its texts come from one snapshot.
	 */
	private class ProvinceAdapter extends AbstractWheelTextAdapter {
		private String carNumberHeaderChTemp[] = new String[CarNumberCommon.getCarNumberHeaderCh().size()];
		private String carNumberHeaderCh[] = CarNumberCommon.getCarNumberHeaderCh().toArray(carNumberHeaderChTemp);

		/**
		 * Constructor
		 */
		protected ProvinceAdapter(Context context) {
			super(context, R.layout.wheelcity_country_layout, NO_RESOURCE);
			
			// Each item's text goes into this child of the item layout.
			setItemTextResource(R.id.wheelcity_country_name);
		}

	
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return carNumberHeaderCh.length;
		}
		
		@Override
		protected CharSequence getItemText(int index) {
			// An index outside 0 to length-1 throws ArrayIndexOutOfBoundsException.
			return carNumberHeaderCh[index];
		}
	}
	
}
