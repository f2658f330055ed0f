/*
 * Holds the page paths as shared constants: a dashboard view in XHTML and four JSP views, all
 * under /nwork/views.
 */
package com.lanvebex.mpx.mpxuicontroller.constants;

public final class PagePathContants {
	//Common
	public static final String DASHBOARD_PATH = "/nwork/views/dashboardViewer.xhtml";
	public static final String OPERATION_PATH = "/nwork/views/operation.jsp";
	public static final String OPERATIONS_PATH = "/nwork/views/operations.jsp";
	public static final String SYSTEMS_PATH = "/nwork/views/systems.jsp";
	/**
	 * The error page path is kept beside the normal views, so every page target has one spelling.
	 */
	public static final String ERROR_PATH = "/nwork/views/error.jsp";
}
