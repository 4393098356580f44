package com.quaveno.mall.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void formatTimestampShowsTheLocalDateAndTimeInThePattern() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2020, Calendar.DECEMBER, 31, 18, 5, 59);
        long timestamp = calendar.getTimeInMillis() + 999;

        assertEquals("2020-12-31 18:05", DateUtils.formatTimestamp(timestamp, "yyyy-MM-dd HH:mm"));
        assertEquals("2020-12-31", DateUtils.formatTimestamp(timestamp, "yyyy-MM-dd"));
    }
}
