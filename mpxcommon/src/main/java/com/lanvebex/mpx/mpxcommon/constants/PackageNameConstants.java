/*
 * Holds the same four-letter name twice, once in upper case and once in lower case.
 */
package com.lanvebex.mpx.mpxcommon.constants;

public final class PackageNameConstants {
	public static final String VPLM_UPPER = "VPLM";
	public static final String VPLM_LOWER = "vplm";
}
