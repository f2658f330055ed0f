// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.platform.restServices;

import jakarta.servlet.http.HttpServletRequest;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Base of the REST services. The sign-in service cannot be had, so every request is signed in as
 * the user named by the system property platform.user.
 */
public class RestService {

	protected Context getAuthenticatedContext(HttpServletRequest request, boolean isRoleReset) throws MatrixException {
		String user = System.getProperty("platform.user", "");
		if (user.isEmpty())
			throw new MatrixException("Not signed in: the system property platform.user names no user");
		return new Context(user, true);
	}
}
