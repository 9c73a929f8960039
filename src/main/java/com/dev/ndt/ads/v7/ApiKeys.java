/*
 * Holds ten fixed key strings as a public constant; Arrays.asList makes the list fixed-size, so
 * adding or removing throws.
 */
package com.dev.ndt.ads.v7;

import java.util.Arrays;
import java.util.List;

public class ApiKeys {
	public static final List<String> API_KEYS = Arrays.asList(//
			"YOUR_API_KEY_1", "YOUR_API_KEY_2", "YOUR_API_KEY_3", "YOUR_API_KEY_4", "YOUR_API_KEY_5",
			"YOUR_API_KEY_6", "YOUR_API_KEY_7", "YOUR_API_KEY_8", "YOUR_API_KEY_9", "YOUR_API_KEY_10");
}
