/*
 * Builds the per-request WKBContext for REST services. It picks a security-context role from the
 * SecurityContext header or the session's role attribute, asks the inherited
 * getAuthenticatedContext for a matrix context, and resets that context's role. It then wraps the
 * context, records the web app's real path and runs first-use session cleanup. initializeSession
 * keeps an isSessionNew session attribute that moves from absent to true to false over successive
 * calls.
 */
package com.lanvebex.mpx.mpxuicontroller.servlets;

import com.lanvebex.mpx.mpxcommon.exception.MpxApplicationException;
import com.lanvebex.mpx.mpxcommon.utilities.FileUtility;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxuicontroller.context.WKBContext;
import com.lanvebex.platform.restServices.RestService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.io.File;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class ControllerBase extends RestService {

	private static XLogger _log = XLoggerFactory.getXLogger("DELMIAMOMWKB");
	
	public WKBContext getContext(HttpServletRequest request) {
		WKBContext context = null;
		Context dbContext = null;
		
		HttpSession session =  request.getSession();
		String secCntx;
		Boolean isRoleReset = false;
		try{
			// The header is optional; without it, the role set in the session by setUserRole is
			// taken. Either is given the "ctx::" prefix and the authenticated context is asked for
			// a role reset.
			secCntx = request.getHeader("SecurityContext");
			if (secCntx == null) {
				secCntx = (String) session.getAttribute("role");
			}
			if (secCntx != null) {
					if (!secCntx.startsWith("ctx::")) {
						secCntx = "ctx::" + secCntx;
					}
					isRoleReset = true;
			}
			// Tells the authentication step whether a role reset follows, and resets only when a
			// role was found.
			dbContext = this.getAuthenticatedContext(request, isRoleReset);
		    if (isRoleReset) {
				dbContext.resetRole(secCntx);
			}
		}catch (Exception e) {
			// A failure in header lookup, authentication or role reset surfaces here, before any
			// WKBContext is built.
			throw new MpxApplicationException(e);
		}
			
		// The constructor then applies its own role and vault handling to this context.
		context = new WKBContext(dbContext, session);

		String strPath = session.getServletContext().getRealPath("/");
		context.setWebAppPath(strPath);
		initializeSession(request.getSession(), context);
		return context;
	}

	/**
	 * The same context as getContext(request); the flag changes nothing.
	 */
	public WKBContext getContext(HttpServletRequest request, Boolean requireLicense) {
		return getContext(request);
	}
	
	/**
	 * Trace: on the first call the attribute is absent, so it is set to true, the folders are
	 * cleaned and the session is logged as new. On the second call true becomes false. Later calls
	 * leave it false and log the session as in use.
	 */
	private void initializeSession(HttpSession session, MPXDbContext dbContext) {
		// Session Initialization
		String isSessionNew = (String)session.getAttribute("isSessionNew");
		if (isSessionNew == null) {
			session.setAttribute("isSessionNew","true");
			isSessionNew = "true";

			//Clean User Area Folder
			if(new File(dbContext.getWebAppUserDocumentPath()).exists()) {
				FileUtility.deleteFiles(new File(dbContext.getWebAppUserDocumentPath()));
			}
			//Clean documentBin Folder
			FileUtility.removeOldDirectories(dbContext.getDocumentBinPath(), 1);
		} else if (isSessionNew.equals("true")) {
			session.setAttribute("isSessionNew","false");
			isSessionNew = "false";
		}

		if ("true".equals(isSessionNew)) {
			_log.debug("Session Is New.  Id = {}" , session.getId());
		} else {
			_log.debug("Session Is In Use.  Id= {}" , session.getId());
		}
	}
}
