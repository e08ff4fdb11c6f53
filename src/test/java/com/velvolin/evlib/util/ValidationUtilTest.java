/*
 * Checks ValidationUtil's login input rules by example: an 11-digit number starting 13 or 19
 * passes, while a 12 prefix, ten digits or twelve digits fail; a password fails when it has five
 * characters ("abc12") or a space ("abc 123"); exactly six digits are required; and masking keeps
 * the first three and last four digits.
 */
package com.velvolin.evlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidationUtilTest {

    @Test
    public void loginInputRules() {
        assertTrue(ValidationUtil.isMobileNumber("13812345678"));
        assertFalse(ValidationUtil.isMobileNumber("12812345678"));
        assertFalse(ValidationUtil.isMobileNumber("1381234567"));
        assertFalse(ValidationUtil.isMobileNumber("113812345678"));
        assertTrue(ValidationUtil.isMobileNumber("19912345678"));
        assertTrue(ValidationUtil.isValidPassword("abc123"));
        assertFalse(ValidationUtil.isValidPassword("abc12"));
        assertFalse(ValidationUtil.isValidPassword("abc 123"));
        assertTrue(ValidationUtil.isSixDigits("123456"));
        assertFalse(ValidationUtil.isSixDigits("12345a"));
        assertEquals("138****5678", ValidationUtil.maskPhone("13812345678"));
    }
}
