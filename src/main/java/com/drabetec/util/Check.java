package com.drabetec.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Input checks: empty strings, person names, resident ID numbers and numbers.
 */
public class Check {
	private static final Pattern NAME = Pattern.compile("^[\u4e00-\u9fa5]+(·[\u4e00-\u9fa5]+)*$");
	private static final Pattern ID18 = Pattern.compile("^\\d{17}[\\dXx]$");
	private static final Pattern ID15 = Pattern.compile("^\\d{15}$");
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	public static boolean isNotNullOrEmpty(String str) {
		return str != null && str.length() > 0;
	}

	/** True for null and for a text of blanks only. */
	public static boolean IsStringNULL(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** A Chinese name of 2 to 20 characters; parts of a transcribed name joined by "·". */
	public static boolean isPersonName(String name) {
		if (name == null || name.length() < 2 || name.length() > 20) {
			return false;
		}
		return NAME.matcher(name).matches();
	}

	/**
	 * A resident ID number: 18 characters with a real birth date and the ISO 7064 MOD 11-2 check
	 * character, or the old 15 digits with a real birth date.
	 */
	public static boolean isPersonNO(String no) {
		if (no == null) {
			return false;
		}
		if (ID18.matcher(no).matches()) {
			if (!isDate(no.substring(6, 14), "yyyyMMdd")) {
				return false;
			}
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (no.charAt(i) - '0') * WEIGHTS[i];
			}
			return Character.toUpperCase(no.charAt(17)) == CHECK_CODES[sum % 11];
		}
		if (ID15.matcher(no).matches()) {
			return isDate("19" + no.substring(6, 12), "yyyyMMdd");
		}
		return false;
	}

	/** The number a text holds, 0 when it holds none. */
	public static int IsNum(String str) {
		if (IsStringNULL(str)) {
			return 0;
		}
		try {
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static boolean isDate(String text, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		try {
			Date date = format.parse(text);
			return date.getTime() <= System.currentTimeMillis();
		} catch (ParseException e) {
			return false;
		}
	}
}
