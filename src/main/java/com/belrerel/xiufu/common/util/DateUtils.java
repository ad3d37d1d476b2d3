/*
 * Formats and parses dates with a fresh SimpleDateFormat per call, in the default locale and time
 * zone, so no formatter is shared between threads.
 */
package com.belrerel.xiufu.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Throws ParseException when the text does not match the pattern.
	 */
	public static Date parse(String text, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern).parse(text);
	}
}
