/*
 * Unit tests for NumberUtils covering price formatting, phone and password checks, multiplication
 * to a string and BigDecimal divisibility.
 */
package com.quaveno.mall.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberUtilsTest {

    @Test
    public void formatDoubleKeepsTwoDecimalsDropsZeroFractionAndBlanksNegatives() {
        // Two decimals are kept, so 12.3456 gives 12.35. Trailing zeros are dropped, so 3.50 gives
        // 3.5 and 7.0 gives 7. A negative input gives an empty string.
        assertEquals("12.35", NumberUtils.formatDouble(12.3456));
        assertEquals("3.5", NumberUtils.formatDouble(3.50));
        assertEquals("7", NumberUtils.formatDouble(7.0));
        assertEquals("0", NumberUtils.formatDouble(0));
        assertEquals("", NumberUtils.formatDouble(-1));
    }

    @Test
    public void phoneNumberIsElevenDigitsStartingWithOneThenNonZero() {
        assertTrue(NumberUtils.isPhoneNumber("13800138000"));
        // A second digit of 0 fails, as do a length of 10 or 12 and a first digit other than 1.
        // Empty input and null give false.
        assertFalse(NumberUtils.isPhoneNumber("10800138000"));
        assertFalse(NumberUtils.isPhoneNumber("1380013800"));
        assertFalse(NumberUtils.isPhoneNumber("138001380001"));
        assertFalse(NumberUtils.isPhoneNumber("23800138000"));
        assertFalse(NumberUtils.isPhoneNumber(""));
        assertFalse(NumberUtils.isPhoneNumber(null));
    }

    @Test
    public void passwordIsEightToSixteenLettersOrDigits() {
        assertTrue(NumberUtils.isValidPassword("abc12345"));
        assertTrue(NumberUtils.isValidPassword("ABCDEFGH12345678"));
        // Seven characters are too few and seventeen too many. A space or an underscore is
        // rejected.
        assertFalse(NumberUtils.isValidPassword("abc1234"));
        assertFalse(NumberUtils.isValidPassword("ABCDEFGH123456789"));
        assertFalse(NumberUtils.isValidPassword("abc 12345"));
        assertFalse(NumberUtils.isValidPassword("abc_12345"));
        assertFalse(NumberUtils.isValidPassword(null));
    }

    @Test
    public void multiplyIsExactAndDropsTrailingZeros() {
        // Plain double multiplication of 0.1 by 3.0 gives 0.30000000000000004, so the expected 0.3
        // shows the product is not raw double arithmetic.
        assertEquals("0.3", NumberUtils.multiplyToString(0.1, 3.0));
        assertEquals("6", NumberUtils.multiplyToString(2.0, 3.0));
        assertEquals("1.1", NumberUtils.multiplyToString(1.1, 1.0));
    }

    @Test
    public void divisibleWhenRemainderIsZero() {
        // 4.5 divided by 1.5 is 3 with remainder 0, while 5 divided by 2 leaves remainder 1.
        assertTrue(NumberUtils.isDivisible(new BigDecimal("4.5"), new BigDecimal("1.5")));
        assertFalse(NumberUtils.isDivisible(new BigDecimal("5"), new BigDecimal("2")));
    }
}
