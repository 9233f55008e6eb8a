/*
 * Adapter for the home grid with nine cells. Each cell takes its icon and label from the parallel
 * ICONS and NAMES arrays at its position, and its item id is the position.
 */
package com.talrazo.atywashcarclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrazo.atywashcarclient.R;

/**
 * 首页功能格子，顺序与MainActivity.switchActivity一致
 */
public class MyGridAdapter extends BaseAdapter {
	/**
	 * NAMES and ICONS must stay the same length and order, because getCount uses NAMES alone and
	 * getView reads both arrays at one index.
	 */
	private static final String[] NAMES = { "洗车网点", "我要充值", "洗车记录", "费用记录", "预约洗车",
			"汽车保险", "积分商城", "汽车生活", "关于泰宇" };
	private static final int[] ICONS = { R.drawable.grid_icon_0, R.drawable.grid_icon_1,
			R.drawable.grid_icon_2, R.drawable.grid_icon_3, R.drawable.grid_icon_4,
			R.drawable.grid_icon_5, R.drawable.grid_icon_6, R.drawable.grid_icon_7,
			R.drawable.grid_icon_8 };
	private Context context;

	public MyGridAdapter(Context context) {
		this.context = context;
	}

	public int getCount() {
		return NAMES.length;
	}

	public Object getItem(int position) {
		return NAMES[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused rather than inflated again. Its icon and label are then
		// overwritten, so it never shows the previous cell's content.
		if (convertView == null) {
			// Passing the parent with false gives the parent's layout params without attaching the
			// view twice.
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.IVItem)).setImageResource(ICONS[position]);
		((TextView) convertView.findViewById(R.id.TVItem)).setText(NAMES[position]);
		return convertView;
	}
}
