package com.quaveno.mall.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpUtilsTest {

    @Test
    public void firstRunUntilMarkedOtherwise() {
        assertTrue(SpUtils.isFirstTime());
        SpUtils.setFirstTime(false);
        assertFalse(SpUtils.isFirstTime());
    }

    @Test
    public void tokenIsEmptyUntilStored() {
        assertEquals("", SpUtils.getToken());
        SpUtils.setToken("t-123");
        assertEquals("t-123", SpUtils.getToken());
    }
}
