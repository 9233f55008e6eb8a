/*
 * Returns the app's files directory under CommonUtil.getRootFilePath(). Both branches build the
 * same path, so the SD card check does not change the result.
 */
package com.talrazo.common.util;

/**
 *	文件管理口，获取本地文件路径的接口。
 */
public class FileManager {

	/**
	 * 获取文件存放路径
	 */
	public static String getSaveFilePath(){
		if(CommonUtil.hasSDCard()){
			return CommonUtil.getRootFilePath() + "com.talrazo.atywashcarclient/files/";
		}else{
			return CommonUtil.getRootFilePath() + "com.talrazo.atywashcarclient/files/";
		}
	}

}
