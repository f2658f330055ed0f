// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces;

import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

public interface ICapableAllocatedRscNavItf {
	/**
	 * One map per object; its "PrimaryCapableResource" entry holds a link per capable resource.
	 */
	List<Map<String, Object>> getAllocatedAndCapableResourceLinks(Context context, List<INavBusObject> objects, List<boolean[]> options);

	/**
	 * Each link resolved to the resource reference, or to the instance that leads to it.
	 */
	List<LinkRelationInformation> getResourceRefORPathofInstList(Context context, List<LinkRelationInformation> links, boolean[] options);
}
