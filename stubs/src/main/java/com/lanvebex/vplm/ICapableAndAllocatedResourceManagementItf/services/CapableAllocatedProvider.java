// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.services;

import com.lanvebex.platform.model.StandInPlatform;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces.ICapableAllocatedRscNavItf;

public class CapableAllocatedProvider {

	public static ICapableAllocatedRscNavItf getCapableAndAllocatedResourceNavigationItf() {
		return StandInPlatform.get();
	}
}
