/*
 * Tests DecimalInputWatcher attached to a plain EditText. Each case sets text and checks what the
 * watcher leaves in the field.
 */
package com.quaveno.mall.widget;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DecimalInputWatcherTest {

    private EditText editText;

    @Before
    public void setUp() {
        editText = new EditText(RuntimeEnvironment.getApplication());
        editText.addTextChangedListener(new DecimalInputWatcher(editText));
    }

    private String type(String text) {
        // setText fires the watcher, which may rewrite the text before getText reads it back.
        editText.setText(text);
        return editText.getText().toString();
    }

    @Test
    public void keepsAtMostTwoDecimals() {
        // The third decimal is cut, not rounded, so 12.345 becomes 12.34.
        assertEquals("12.34", type("12.345"));
        assertEquals("12.3", type("12.3"));
    }

    @Test
    public void loneDotBecomesZeroDot() {
        assertEquals("0.", type("."));
    }

    @Test
    public void leadingZeroIsKeptOnlyBeforeADot() {
        // A digit after a leading 0 is dropped, which leaves 0, while 0.5 is kept.
        assertEquals("0", type("05"));
        assertEquals("0.5", type("0.5"));
    }

    @Test
    public void valueIsCappedAtTenThousand() {
        assertEquals("10000", type("10001"));
        assertEquals("10000", type("10000"));
        assertEquals("9999.99", type("9999.99"));
        // The cap also removes the decimals, so 12345.678 becomes 10000.
        assertEquals("10000", type("12345.678"));
    }
}
