/*
 * Callback that hands a row click to the owner with the list, row view, parent, position and view
 * id.
 */
package com.talrazo.atywashcarclient.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public interface IListItemClick{
	public void onClick(List<? extends Map<String, ?>> list, View view,
			ViewGroup viewgroup, int position, int viewId);
}
