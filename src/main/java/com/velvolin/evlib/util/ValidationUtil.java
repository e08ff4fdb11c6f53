/*
 * Static regex checks for phone numbers, passwords and digit codes, plus a helper that masks a
 * phone number. Each check compiles its pattern on every call and uses matches(), so the whole
 * string must fit, and a null argument throws.
 */
package com.velvolin.evlib.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class ValidationUtil {

    public static boolean isMobileNumber(String mobiles){
        // matches() needs the whole string: a 1, one digit from 3 to 9, then exactly 9
        // digits, e.g. "13812345678".
        Pattern p = Pattern.compile("^1[3-9]\\d{9}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    //检验6~16位密码的有效性 ^[a-zA-Z0-9]{6,16}$
    public static boolean isValidPassword(String password){
        // Accepts 6 to 16 ASCII letters or digits only: "abc123" passes, "abc12" and "abc_123"
        // fail.
        Pattern p  = Pattern.compile("^[a-zA-Z0-9]{6,16}$");
        Matcher m = p.matcher(password);
        return m.matches();
    }
    //检验是否为6位数字
    public static boolean isSixDigits(String password){
        // Even without anchors, matches() requires exactly six characters, all 0-9.
        Pattern p  = Pattern.compile("[0-9]{6}");
        Matcher m = p.matcher(password);
        return m.matches();
    }

    //检验是否为4位数字
    public static boolean isFourDigits(String password){
        Pattern p  = Pattern.compile("[0-9]{4}");
        Matcher m = p.matcher(password);
        return m.matches();
    }

    public static String maskPhone(String phone){
        // Keeps the first 3 and last 4 characters: "13812345678" becomes "138****5678", and a
        // 7-character "1234567" gives "123****4567". Null and shorter strings come back unchanged.
        if(phone != null && phone.length() >= 7){
            return phone.substring(0, 3)+"****"+phone.substring(phone.length()-4, phone.length());
        }
        return phone;
    }
}
