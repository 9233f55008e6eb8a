package com.talrazo.atywashcarclient.commons;

/**
 * 短信模板
 */
public class SmsConstant {
	/**
	 * 验证码短信：车牌号、车主、验证码
	 */
	public static final String UpdatePassword = "【泰宇洗车】尊敬的%s车主%s，您的验证码是%s，请勿泄露给他人。";
}
