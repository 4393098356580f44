/*
 * Tests SpecialCharFilter on plain strings and on a spanned source, calling filter as an input
 * filter is called, with no destination text.
 */
package com.quaveno.mall.util;

import static org.junit.Assert.assertEquals;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpecialCharFilterTest {

    private static String filter(String source) {
        return new SpecialCharFilter().filter(source, 0, source.length(), null, 0, 0).toString();
    }

    @Test
    public void removesEmojiAndKeepsOrdinaryText() {
        assertEquals("少放辣, 谢谢! 12.5kg", filter("少放辣, 谢谢! 12.5kg"));
        // Each emoji here is a surrogate pair of two chars, and both halves are removed.
        assertEquals("好的", filter("好\uD83D\uDE00的"));
        assertEquals("ab", filter("a\uD83D\uDC4Db"));
    }

    @Test
    public void specialCharIsDroppedAndTheNextCharKept() {
        assertEquals("ab", filter("a;b"));
    }

    @Test
    public void spanOverTextWithASpecialCharDoesNotThrow() {
        SpannableString source = new SpannableString("a;b");
        source.setSpan(new UnderlineSpan(), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The underline spans 0 to 3, but the filtered text is only 2 long. The filter must still
        // return ab without throwing.
        assertEquals("ab", new SpecialCharFilter().filter(source, 0, 3, null, 0, 0).toString());
    }
}
