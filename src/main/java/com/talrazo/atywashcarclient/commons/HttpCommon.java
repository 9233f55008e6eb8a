/*
 * All server URLs the client uses, each built from the one root httpUrl, so changing the root
 * moves every endpoint together.
 */
package com.talrazo.atywashcarclient.commons;

/**
 * 服务器地址
 */
public class HttpCommon {
	/**
	 * 服务器根地址（本机的后台替身，端口可由 washcar.port 设置）
	 */
	public static final String httpUrl = "http://127.0.0.1:" + System.getProperty("washcar.port", "18080") + "/";

	/**
	 * These pages are shown in WebViews.
	 */
	public static final String urlAbout = httpUrl + "page/about.html";
	public static final String urlLunBo = httpUrl + "page/news.html";
	public static final String urlInsurance = httpUrl + "page/insurance.html";
	public static final String urlLife = httpUrl + "page/life.html";
	/**
	 * The prefix ends in a slash, so an image file name is appended directly.
	 */
	public static final String imagePath = httpUrl + "image/";
	/**
	 * AppUpdataActivity downloads the new APK from here.
	 */
	public static final String urlApk = httpUrl + "download/app.apk";

	/**
	 * Account endpoints that CarServiceImpl posts to; with the default port the login URL is the
	 * root followed by car/login.
	 */
	public static final String urlLogin = httpUrl + "car/login";
	public static final String urlRegister = httpUrl + "car/register";
	public static final String urlGetPassword = httpUrl + "car/getPassword";
	public static final String urlUpdatePassword = httpUrl + "car/updatePassword";
	public static final String urlUpdateCar = httpUrl + "car/updateCar";
	/**
	 * The root is fixed when the class first loads, so the washcar.port property must be set
	 * before any of these fields is first read.
	 */
	public static final String urlAppVersion = httpUrl + "app/version";

	/**
	 * Endpoints for the car wash company lookups.
	 */
	public static final String urlCarCompany = httpUrl + "company/list";
	public static final String urlCarCompanyName = httpUrl + "company/listByName";
	public static final String urlCompany = httpUrl + "company/waitNumber";

	/**
	 * Endpoints that RechargeServiceImpl posts to.
	 */
	public static final String urlBlance = httpUrl + "recharge/balance";
	public static final String urlRechargeByCard = httpUrl + "recharge/byCard";

	/**
	 * Endpoints that CarBusinessServiceImpl posts to.
	 */
	public static final String urlCreateRechargeBill = httpUrl + "business/createRechargeBill";
	public static final String urlRechargeBillSucess = httpUrl + "business/rechargeBillSucess";
	public static final String urlRechargeRecord = httpUrl + "business/rechargeRecord";
	public static final String urlWashCarRecord = httpUrl + "business/washRecord";
	public static final String urlEvaluation = httpUrl + "business/evaluate";

	/**
	 * Endpoint for sending text messages.
	 */
	public static final String urlSendSMS = httpUrl + "sms/send";
}
