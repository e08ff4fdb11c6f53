/*
 * A digit filter that lets an edit through unfiltered whenever the inserted text starts with a
 * space; otherwise it returns the DigitsKeyListener result.
 */
package com.velvolin.evlib.util;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * 数字输入过滤，以空格开头的输入不经数字过滤
 */
public class NoLeadingSpaceDigitsListener extends DigitsKeyListener{
	
    @Override  
	public CharSequence filter(CharSequence source, int start, int end,  
            Spanned dest, int dstart, int dend) {  
		CharSequence chars = super.filter(source, start, end, dest, dstart, dend);
		
		//如果开头的字符是空格
        if (source.length()> 0 &&source.charAt(0) ==' '){  
            // Under the InputFilter contract null keeps the source as typed, so " 12a" is accepted
            // letter and all. The check reads source index 0, not start.
            return null;  //原样接受输入
        }  
        return chars;  
	} 
	
    public NoLeadingSpaceDigitsListener(boolean sign, boolean decimal) {  
        super(sign, decimal);  
    }  
    
}
