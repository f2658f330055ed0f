// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.vplm.ProcessManagementItf.services;

import com.lanvebex.platform.model.StandInPlatform;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessStreamAccess;

public class IVPLMProcessStreamAccessProvider {

	public static IVPLMProcessStreamAccess getProcessStreamAccessItf() {
		return StandInPlatform.get();
	}
}
