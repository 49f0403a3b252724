/*
 * Input filter that discards an insertion only when the inserted text is exactly one space,
 * carriage return, newline or tab.
 */
package com.jd.lib.community.base.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 不允许输入空格、回车键、换行和水平制表键
 */
public final class NoWhitespaceFilter implements InputFilter {
        @Override
        public final CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                         int dstart, int dend) {
            if (source.equals(" ") || source.equals("\r")
                    || source.equals("\n")|| source.equals("\t")) {
                return "";
            }
            // Returning null keeps the inserted text unchanged; returning an empty string at 16
            // drops it.
            return null;
        }
}
