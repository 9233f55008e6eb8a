/*
 * List adapter that binds each record map in list to a row of seven views. A ViewHolder stored in
 * each row's tag lets recycled rows skip the view lookups. Rows whose "evaluate" value is blank
 * get a rating button that forwards the click to the IListItemClick callback. Rated rows show a
 * grade label and have no listener.
 */
package com.talrazo.atywashcarclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talrazo.atywashcarclient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WashCarRecordAdapter extends BaseAdapter{

	//不能改变的list对象
	private List<? extends Map<String, ?>> list;
	private Context contxet;
	private LayoutInflater mInflater;
	private int resource;
	private String[] from;
	private int[] to;
	private IListItemClick callback;
	
	public WashCarRecordAdapter(Context context,ArrayList<HashMap<String, Object>> list,IListItemClick callback){
		this.contxet = context;
		this.list = list;
		this.callback = callback;
	}
	
	/**
	 * resource is the row layout that getView inflates, and it must contain all seven view ids
	 * that getView looks up.
	 */
	public WashCarRecordAdapter(Context context, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to,IListItemClick callback) {
		this.contxet = context;
		this.list = data;
		this.resource = resource;
		this.from = from;
		this.to = to;
		this.callback = callback;
	}
	
	/**
	 * The count is the list size, so list must be non-null before the view asks for rows.
	 */
	public int getCount() {
		return list.size();
	}
	
	public Object getItem(int position) {
		return null;
	}
	
	public long getItemId(int position) {
		return 0;
	}
	
	@SuppressWarnings("unchecked")
	public View getView(final int position, View convertView, final ViewGroup parent) {
		
		mInflater = (LayoutInflater) contxet.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder = null;
		// Only new rows are inflated and searched for views; recycled rows get their holder back
		// from the tag.
		if(convertView == null)
		{
			convertView = mInflater.inflate(resource, null);
			holder = new ViewHolder();
			holder.TVState = (TextView)convertView.findViewById(R.id.TVState);
			holder.TVDate = (TextView)convertView.findViewById(R.id.TVDate);
			holder.TVFee = (TextView)convertView.findViewById(R.id.TVFee);
			holder.TVCarNo = (TextView)convertView.findViewById(R.id.TVCarNo);
			holder.TVShopName = (TextView)convertView.findViewById(R.id.TVShopName);
			holder.TVAddress = (TextView)convertView.findViewById(R.id.TVAddress);
			holder.BtnEva = (Button)convertView.findViewById(R.id.BtnEva);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The cast expects each element to be a HashMap<String,Object>; any other Map type throws
		// ClassCastException here.
		Map<String, Object> map = (HashMap<String,Object>) this.list.get(position);
		
		// Each of these six keys must map to a non-null value, because toString is called on it
		// directly.
		holder.TVState.setText(map.get("businessState").toString());
		holder.TVDate.setText(map.get("endDate").toString());
		holder.TVFee.setText(map.get("createFee").toString());
		holder.TVCarNo.setText(map.get("carNo").toString());
		holder.TVShopName.setText(map.get("name").toString());
		holder.TVAddress.setText(map.get("address").toString());
		
		// A null or blank value counts as not rated; for example "  " trims to length 0, so the
		// row offers the rating button.
		if(map.get("evaluate") == null || map.get("evaluate").toString().trim().length() == 0){
			// convertView is not final, so it and the position are copied into finals that the
			// listener captures for this row.
			final int pos =position;
			final View rowView = convertView;
			final int viewId = holder.BtnEva.getId();
			holder.BtnEva.setText("评价");
			holder.BtnEva.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					callback.onClick(list, rowView, parent, pos, viewId);
				}
			});
		}else{
			// A recycled row may still carry a listener from an unrated record, so it is cleared
			// and a rated row's button does nothing.
			holder.BtnEva.setOnClickListener(null);
			// Only A, B and C map to labels; any other non-blank value sets no text in this
			// branch.
			if(map.get("evaluate").equals("A"))
				holder.BtnEva.setText("非常好");
			if(map.get("evaluate").equals("B"))
				holder.BtnEva.setText("一般");
			if(map.get("evaluate").equals("C"))
				holder.BtnEva.setText("非常差");
		}
		
		return convertView;
	}
	
	/**
	 * Caches the seven child views of one inflated row, so each row is searched once.
	 */
	public static class ViewHolder {
		TextView TVState;
		TextView TVDate;
		TextView TVFee;
		TextView TVCarNo;
		TextView TVShopName;
		TextView TVAddress;
		Button BtnEva;
	}
}
