// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.platform.model.services;

import com.lanvebex.platform.model.StandInPlatform;
import com.lanvebex.platform.model.itf.IAttributesAccess;

public class BrowseServicesProvider {

	public static IAttributesAccess getAttributesAccessServices() {
		return StandInPlatform.get();
	}
}
