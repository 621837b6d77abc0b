/*
 * Rejects any text insertion that contains a surrogate or other-symbol character, such as emoji
 * stored as surrogate pairs.
 */
package com.util;

import android.text.InputFilter;
import android.text.Spanned;

public final class EmojiInputFilter implements InputFilter {


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        while (start < end) {


            int type = Character.getType(source.charAt(start));
            // Returning "" drops the whole inserted range, so pasting "a" followed by an emoji
            // inserts nothing. The null at the end keeps the input unchanged.
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                return "";
            }
            start++;
        }
        return null;
    }

}
