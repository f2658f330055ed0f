/*
 * Holds two key strings; each value is its constant's name in camel case, as IS_SESSION_NEW gives
 * "isSessionNew".
 */
package com.lanvebex.mpx.mpxcommon.constants;

public final class SessionAttributesConstants {
	public static final String IS_SESSION_NEW = "isSessionNew";
	public static final String OPER_COMPILED_DATA_MAP = "operCompiledDataMap";

}
