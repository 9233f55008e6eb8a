/*
 * Builds the order string for the payment service and signs it. getOrderInfo quotes each field as
 * key="value" joined with &. sign signs that exact text with SHA1withRSA, using the PKCS#8 key
 * decoded from Base64. getSignType supplies the matching sign_type pair. The text sent must be
 * byte-for-byte the text signed, since any change after signing makes the signature fail to
 * verify.
 */
package com.talrazo.atywashcarclient.util.pay.zfb;

import android.util.Base64;

import com.talrazo.atywashcarclient.commons.HttpCommon;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单串和签名
 */
public class PayZfbOther {
	// 商户PID
	public static final String PARTNER = "2088000000000000";
	// 商户收款账号
	public static final String SELLER = "pay@example.com";
	// 商户私钥，pkcs8格式
	public static final String RSA_PRIVATE = "MIICeQIBADANBgkqhkiG9w0BAQEFAASCAmMwggJfAgDFUhKIKMPmihd38D2mDI353tem3cCh692TJdXhIJ8ZdHr6gmV3R8bQUfQwqZxUeQZ7bAeqzA2NJ6LXWPFZ9bJWS/KJWIWBwjN4llVbUr0orwi7QEUSWiB8rj0AuCLvtrhffVBPtLrh/Nlj4SZxhLJPOU1FjPDDNrSKzrc0xvF5aMj1PhVzZiHBWGXYwTQJqx4FW/ioEwfs/aNdnCB6+tFilHnGiMQEzsCeI34mfrg4MujJYoUpFDfmNqnQHHIzhuJbyzu9Ozdbh/EKLdH1kwImLBYZFlt6jCNfytUImrBHJUFQQwl7CEcZoohG+AkifoVp+a8CLCC56FX3H18dlTykE6lImyWlcPGVxBUqi0TAMUM7FH4LswhF8htVSfjswZypK6Cn321+xfaJXVTJCzDor4fNp4qsjf4a78rWvXo4AtniTLqlONUQIsVgQE2oUaNnNtKS2SeHs6iMKuCbJrtFbsW7TE2o/jpWJ1q45nf4WNgGhMsd8jAJgtAeKhPPHDFGLB4vdfNQhBlOX88a5hWS6nhRwoPFKU/LMncpjY/c6NTvnVmtu42cVvbW1rPU4GjMcsRpTu+vHjM6Bcj0FKKJ1oJqi0Ky3ZaZiJfFGcE6bNLoOReNgTaAUMRMccV2oFj0AiSqwkljEHASwUetyR+umIcykGpQ15hTpj11sT0D9EtuiMa1nfY1vzy8vq/C8jd8Hyiu8XMMBbGaGnTT9bFdYDTuBEKfhcXyRKVgWUW43PW2OLe8gYZHHRnBOJiihW/CFm+bvFCLMikPvqwu7OiCzg4XGP+Rvn2s0P4Cjz==";
	/**
	 * Computed once when the class loads, from HttpCommon.httpUrl plus "pay/notify".
	 */
	public static final String NOTIFY_URL = HttpCommon.httpUrl + "pay/notify";

	/**
	 * 创建订单信息
	 */
	public String getOrderInfo(String orderId, String subject, String body, String price) {
		// Values are inserted exactly as given, with no escaping. The price travels as text, so
		// its formatting (for example "0.01") is what the service receives. The trailing fields
		// are fixed constants that every order shares.
		return "partner=\"" + PARTNER + "\""
				+ "&seller_id=\"" + SELLER + "\""
				+ "&out_trade_no=\"" + orderId + "\""
				+ "&subject=\"" + subject + "\""
				+ "&body=\"" + body + "\""
				+ "&total_fee=\"" + price + "\""
				+ "&notify_url=\"" + NOTIFY_URL + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\""
				+ "&it_b_pay=\"30m\"";
	}

	/**
	 * 用商户私钥对订单信息签名（SHA1withRSA，Base64）
	 */
	public String sign(String content) {
		// Any failure, from decoding the key to producing the signature, is printed and becomes a
		// null return, so callers must check for null before building the request.
		try {
			PrivateKey key = KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			// Signs the UTF-8 bytes, matching the utf-8 _input_charset declared in the order
			// string.
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP keeps the Base64 signature on one line, with no newlines inside the request
			// parameter.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getSignType() {
		// Returned already in the same key="value" form as the order fields, ready to append with
		// &.
		return "sign_type=\"RSA\"";
	}
}
