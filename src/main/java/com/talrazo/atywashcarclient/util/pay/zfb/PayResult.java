/*
 * Splits a raw payment result on semicolons into key=value parts, strips one pair of enclosing
 * braces from each value, and keeps the resultStatus, memo and result values for the getters.
 * Parts without '=' and unknown keys are skipped.
 */
package com.talrazo.atywashcarclient.util.pay.zfb;

/**
 * 解析支付宝结果：resultStatus={..};memo={..};result={..}
 */
public class PayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		// A null input leaves all three fields null.
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			// Only the first '=' separates key from value, so a value may itself contain '='. For
			// example, "result={a=b}" gives the key result and the value a=b.
			int eq = part.indexOf('=');
			if (eq < 0) {
				continue;
			}
			String key = part.substring(0, eq).trim();
			String value = part.substring(eq + 1).trim();
			if (value.startsWith("{") && value.endsWith("}")) {
				value = value.substring(1, value.length() - 1);
			}
			// A repeated key keeps the last value seen.
			if (key.equals("resultStatus")) {
				resultStatus = value;
			} else if (key.equals("memo")) {
				memo = value;
			} else if (key.equals("result")) {
				result = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}

	public String getResult() {
		return result;
	}
}
