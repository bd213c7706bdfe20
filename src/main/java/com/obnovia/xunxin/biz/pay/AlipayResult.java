package com.obnovia.xunxin.biz.pay;

/**
 * Reads the string PayTask.pay returns: "resultStatus={...};memo={...};result={...}". The
 * handlers take status "9000" as paid and "8000" as still being confirmed; anything else failed.
 */
public class AlipayResult {

	private String resultStatus;

	public AlipayResult(String raw) {
		if (raw == null) {
			return;
		}
		String key = "resultStatus={";
		int start = raw.indexOf(key);
		if (start >= 0) {
			start += key.length();
			int end = raw.indexOf('}', start);
			resultStatus = end >= 0 ? raw.substring(start, end) : raw.substring(start);
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
