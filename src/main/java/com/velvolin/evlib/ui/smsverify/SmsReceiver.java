/*
 * Joins the message bodies of all PDUs in an SMS broadcast into one text and passes the first
 * standalone four-digit run to the listener. Broadcasts with no extras, no PDUs or no match are
 * ignored.
 */
package com.velvolin.evlib.ui.smsverify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads incoming SMS (android.provider.Telephony.SMS_RECEIVED) and hands the first 4-digit code in
 * the text to the listener.
 */
class SmsReceiver extends BroadcastReceiver {
	/**
	 * The lookarounds reject digits next to the run, so "123456" gives no match but "code 4821."
	 * gives "4821".
	 */
	private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)");

	final SmsVerfiyUI.SmsCodeListener listener;

	SmsReceiver(SmsVerfiyUI.SmsCodeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras == null) {
			return;
		}
		Object[] pdus = (Object[]) extras.get("pdus");
		if (pdus == null) {
			return;
		}
		// When present, format selects the PDU decoding; otherwise the one-argument createFromPdu
		// is used.
		String format = extras.getString("format");
		StringBuilder body = new StringBuilder();
		// A long message arrives split across PDUs, so joining them first also finds a code split
		// between two parts.
		for (Object pdu : pdus) {
			SmsMessage message = format == null ? SmsMessage.createFromPdu((byte[]) pdu)
					: SmsMessage.createFromPdu((byte[]) pdu, format);
			if (message != null && message.getMessageBody() != null) {
				body.append(message.getMessageBody());
			}
		}
		Matcher matcher = CODE.matcher(body);
		if (matcher.find()) {
			listener.onSmsCode(matcher.group());
		}
	}
}
