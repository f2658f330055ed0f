// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.vplm.IProcessMBOMOrProductOutputCnxMngtItf.interfaces;

import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;

import java.util.List;

import matrix.db.Context;

public interface IProcessMBOMOrProductOutputCnxNavItf {
	/**
	 * For each source, its output connections to a product, or null when it outputs none.
	 */
	List<List<INavBusConnection>> getOutputCnxToProductfromSourceOperation(Context context, List<INavBusObject> sources);

	/**
	 * The products the output connections point at, as one link.
	 */
	List<LinkRelationInformation> getTargetRefListFromOutputCnxToProduct(Context context, List<INavBusConnection> connections, boolean[] options);
}
