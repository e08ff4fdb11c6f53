/*
 * Masks a field's text for display: each character is shown as the first character of maskText,
 * while the real text stays unchanged and the displayed length equals the source length.
 */
package com.velvolin.evlib.ui;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class MaskTransformation extends PasswordTransformationMethod {
    String maskText;

    public MaskTransformation(String maskText){
        super();
        this.maskText=maskText;
    }
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCharSequence(source);
    }

    /**
     * Keeps a reference to the source and reads it only for its length and subsequences. maskText
     * needs at least one character, because charAt reads its index 0.
     */
    private class MaskedCharSequence implements CharSequence{

        private CharSequence source;
        public MaskedCharSequence(CharSequence source){
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int i) {
            return maskText.charAt(0);
        }

        @Override
        public CharSequence subSequence(int i, int i1) {
            return new MaskedCharSequence(source.subSequence(i,i1));
        }
    }
}
