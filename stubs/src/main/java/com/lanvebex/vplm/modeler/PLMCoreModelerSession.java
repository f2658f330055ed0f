// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.vplm.modeler;

import com.lanvebex.platform.model.StandInPlatform;

import matrix.db.Context;

/**
 * A session of the older modeler API, giving its modelers by implementation name.
 */
public class PLMCoreModelerSession {
	private boolean open = false;

	public static PLMCoreModelerSession getPLMCoreModelerSessionFromContext(Context context) {
		return new PLMCoreModelerSession();
	}

	public void openSession() {
		open = true;
	}

	public Object getModeler(String implementationName) {
		if (!open)
			throw new IllegalStateException("The modeler session is not open");
		switch (implementationName) {
		case "com.lanvebex.vplm.ProductionSystemNav.implementation.VPLMProductionSystemNav":
		case "com.lanvebex.vplm.fctProcessAdvNav.implementation.VPLMFctProcessAdvNav":
			return StandInPlatform.get();
		default:
			throw new IllegalArgumentException("No modeler " + implementationName);
		}
	}
}
