/*
 * Filters input into a numeric field so the text stays a plain decimal with at most two fractional
 * digits. It runs the base digit filter first, then inspects only the existing text dest. It
 * returns an empty string to reject the edit, or otherwise the base filter's result.
 */
package com.velvolin.evlib.util;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * 小数输入辅助
 */
public class DecimalKeyListener extends DigitsKeyListener{

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		CharSequence chars = super.filter(source, start, end, dest, dstart, dend);

		int len = dest.length();

		// With one existing character: after a lone 0 only a dot is accepted, so "0" then "5" is
		// rejected while "0" then "." gives "0.". After a lone dot every insertion is rejected.
		if(len == 1){
			char old = dest.charAt(0);
			if(old == '0'){
				if(source.length() > start){
					char input = source.charAt(start);
					if(input != '.'){//如果原来只有一个0，后面只能加点，不允许多加一个数字
						return "";
					}
				}

			}
			if(isDot(old)){//如果原来的字符是点，则不允许再加数字或点
				return "";
			}
		}else if(len == 0){//如果之前长度为0，则不能以点开头
			if(source.length() > start){
				char input = source.charAt(start);
				if(input == '.'){
					return "";
				}
			}
		}

		int index = 0;
		boolean hasDot = false;
		int decimalCount = 0;
		//1.判断是否已有小数点 2.如果已经有小数，控制只能输入两位小数
		for(; index < len; index++){
			char c = dest.charAt(index);
			if(hasDot){
				decimalCount++;
			}else if(isDot(c)){
				hasDot = true;
			}
		}
		if(decimalCount >= 2){
			return "";
		}

		return chars;
	}

	private static boolean isDot(char c){
		if(c == '.'){
			return true;
		}
		return false;
	}


	/**
	 * sign and decimal go to DigitsKeyListener and decide whether it accepts a minus sign and a
	 * decimal point.
	 */
	public DecimalKeyListener(boolean sign, boolean decimal) {
		super(sign, decimal);
	}
}
