package com.velvolin.evlib.util;

/**
 * Text shown in views.
 */
public class TextUtil {

    /** The text to show for a value that may be missing: null shows as empty. */
    public static CharSequence toDisplayText(String text) {
        return text == null ? "" : text;
    }
}
