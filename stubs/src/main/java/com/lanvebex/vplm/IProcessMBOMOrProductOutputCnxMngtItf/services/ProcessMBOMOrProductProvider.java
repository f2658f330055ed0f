// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.vplm.IProcessMBOMOrProductOutputCnxMngtItf.services;

import com.lanvebex.platform.model.StandInPlatform;
import com.lanvebex.vplm.IProcessMBOMOrProductOutputCnxMngtItf.interfaces.IProcessMBOMOrProductOutputCnxNavItf;

public class ProcessMBOMOrProductProvider {

	public static IProcessMBOMOrProductOutputCnxNavItf getProcessMBOMOrProductOutputCnxNavItf() {
		return StandInPlatform.get();
	}
}
