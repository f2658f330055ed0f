/*
 * Holds the string keys the UI controller shares: attribute and request parameter names, action
 * values, a theme cookie name, search-page keys and the section names of the operation page.
 */
package com.lanvebex.mpx.mpxuicontroller.constants;

public final class PageVariableContants {
	//Common
	public static final String SYS_ID_ATRB = "sysId";
	/**
	 * The parameter value is all lower case ("sysid") while SYS_ID_ATRB is camel case ("sysId").
	 * Lookups by key are case-sensitive, so the two constants are not interchangeable.
	 */
	public static final String SYS_ID_PARAM = "sysid";
	public static final String SYS_PLM_ID_ATRB = "sysplmId";
	public static final String SYS_PLM_ID_PARAM = "sysplmid";
	public static final String SYSTEMS_ATRB = "systems";
	public static final String SYSTEM_ACTION = "system";
	public static final String OPER_ATRB = "operid";
	/**
	 * Same text as OPER_ATRB ("operid"), so either constant gives the same key.
	 */
	public static final String OPER_PARAM = "operid";
	public static final String SYS_CHILDREN_ATRB = "systemChildren";
	public static final String IS_OPER_PARAM = "isOperation";
	public static final String OPER_LIST = "theoperations";
	public static final String OPERATION_ACTION = "operation";
	public static final String CONTEXT_ATRB = "theContext";
	public static final String ERR_MSG_ATRB = "errorMsg";
	public static final String ERR_TRACE_ATRB = "errorTrace";
	public static final String VAL_PARAM = "val";
	public static final String ACTION_PARAM = "action";
	
	//Theming
	public static final String THEME_ATRB = "theme";
	/**
	 * The cookie name ("v6Theme") differs from THEME_ATRB ("theme"), so the cookie and the
	 * attribute are read under separate keys.
	 */
	public static final String THEME_COOKIE = "v6Theme";
	
	//Query Page
	public static final String SEARCH_PERFORMED = "searchPerformed";
	public static final String SEARCH_VALUE = "searchValue";
	public static final String SEARCH_ACTION = "search";
	
	//Operation Page
	public static final String ELEMENT_ID = "elementid";
	public static final String ALL_WKI = "allwki";
	public static final String ALERTS = "alerts";
	public static final String DATACOLLECTS = "datacollects";
	public static final String DOCUMENTS = "documents";
	public static final String IMAGES = "images";
	public static final String PARTS = "parts";
	public static final String TOOLS = "tools";
	public static final String SIGNOFFS = "signoffs";
	public static final String INSTRUCTIONS = "instructions";
	/**
	 * Unlike the other lower-case section keys, this value is camel case and must be matched
	 * exactly.
	 */
	public static final String INSTRUCTIONS_FEED = "instructionsFeed";
}
