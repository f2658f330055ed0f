// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.platform.model.services;

import com.lanvebex.platform.model.StandInPlatform;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.List;

import matrix.db.Context;

public class AuthoringServicesProvider {

	public static ReorderServices getReorderServices() {
		return StandInPlatform.get();
	}

	public interface ReorderServices {
		/**
		 * Orders each parent's loaded children by their V_TreeOrder.
		 */
		void sortChildren(Context context, List<INavBusObject> parents, Object options);
	}
}
