// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.matrixone.apps.domain.util;

import com.lanvebex.platform.model.StandInPlatform;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Person settings.
 */
public class PersonUtil {

	/**
	 * The security context the data file's "persons" section gives the context's user.
	 */
	public static String getDefaultSecurityContext(Context context) throws MatrixException {
		String securityContext = StandInPlatform.get().defaultSecurityContext(context.getUser());
		if (securityContext == null)
			throw new MatrixException("No default security context for user " + context.getUser());
		return securityContext;
	}
}
