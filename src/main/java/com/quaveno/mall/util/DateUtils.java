package com.quaveno.mall.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
    * formate date to string
    *
    * @param date   the date will be formated
    * @param format the format
    * @return formated string by date and format
    */
    public static  String formatDate(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
    * formate timestamp to string
    *
    * @param timestamp the timestamp will be formated
    * @param format    the format
    * @return formated string by timestamp and format
    */
    public static String formatTimestamp(long timestamp, String format) {
        Date date = timestampToDate(timestamp, format);
        return formatDate(date, format);
    }

    /**
    * parse date by string
    *
    * @param strDate the string date will be formated
    * @param format  the format
    * @return formated date by string and format
    */
    public static Date parseDate(String strDate, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
    * parse timestamp to date
    *
    * @param timestamp the timestamp will be formated
    * @param format    the format
    * @return formated date by timestamp and format
    */
    public static Date timestampToDate(long timestamp, String format) {
        String formatedDate = formatDate(new Date(timestamp), format);
        return parseDate(formatedDate, format);
    }

}
