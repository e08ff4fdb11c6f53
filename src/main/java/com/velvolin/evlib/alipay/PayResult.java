package com.velvolin.evlib.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付结果: the parts of the string a payment returns,
 * resultStatus={9000};result={...};memo={...} (9000 paid, 6001 cancelled by the user).
 */
public class PayResult {

	private static final Pattern PART = Pattern.compile(
			"(resultStatus|result|memo)=\\{(.*?)\\}(?=;(?:resultStatus|result|memo)=\\{|$)", Pattern.DOTALL);

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		Matcher matcher = PART.matcher(rawResult);
		while (matcher.find()) {
			String key = matcher.group(1);
			if ("resultStatus".equals(key)) {
				resultStatus = matcher.group(2);
			} else if ("result".equals(key)) {
				result = matcher.group(2);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	/** The result part: the paid order's details, empty when nothing was paid. */
	public String getResultInfo() {
		return result;
	}
}
