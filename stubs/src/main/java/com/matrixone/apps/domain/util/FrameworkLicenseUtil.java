// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.matrixone.apps.domain.util;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * The licence check. The licence server cannot be had, so no licence is ever reserved and every
 * check refuses.
 */
public class FrameworkLicenseUtil {

	public static void checkLicenseReserved(Context context, String product) throws MatrixException {
		throw new MatrixException("No license " + product + " is reserved for user " + context.getUser());
	}
}
