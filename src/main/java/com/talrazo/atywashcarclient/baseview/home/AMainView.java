package com.talrazo.atywashcarclient.baseview.home;

import com.talrazo.atywashcarclient.baseview.HttpBaseView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Main screen: finds wash companies by coordinates and area or name and shows them.
 */
public abstract class AMainView extends HttpBaseView{
	/**
	 * 显示洗车公司
	 * @param data
	 */
	public abstract void displayCarCompany(ArrayList<HashMap<String, Object>> data);
	
	public abstract void getCarCompany(Double longitude, Double latitude,String area);
	
	public abstract void getCarCompanyName(Double longitude ,Double latitude ,String companyName);
}
