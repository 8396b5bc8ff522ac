/*
 * Builds a key listener that limits typed input to ASCII letters and digits while keeping the
 * field a masked password text field.
 */
package com.elritec.chargepile.utils;

import android.content.Context;
import android.text.InputType;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;

/**
 * 输入限制
 */
public class Utils {

    private static final char[] PWD_CHARS =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    /** 密码框只接受数字和字母 */
    public static KeyListener getDigitsKeyListener(Context context) {
        // NumberKeyListener drops any character not in getAcceptedChars, and getInputType decides
        // the keyboard type and the masking.
        return new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return PWD_CHARS;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        };
    }
}
