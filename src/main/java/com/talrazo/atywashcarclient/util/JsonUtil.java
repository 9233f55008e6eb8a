/*
 * Converts fastjson values into plain HashMaps: an array becomes a list holding one map per
 * element, in the same order, each built by JSONObjectToMap.
 */
package com.talrazo.atywashcarclient.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * fastjson对象转成Map/List
 */
public class JsonUtil {
	/**
	 * An empty array gives an empty list.
	 */
	public static ArrayList<HashMap<String, Object>> JSONArrayToListMap(JSONArray jsonArray) {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < jsonArray.size(); i++) {
			list.add(JSONObjectToMap(jsonArray.getJSONObject(i)));
		}
		return list;
	}

	public static HashMap<String, Object> JSONObjectToMap(JSONObject jsonObject) {
		// The HashMap copy is shallow: nested JSONObject or JSONArray values stay as they are and
		// are not converted.
		return new HashMap<String, Object>(jsonObject);
	}
}
