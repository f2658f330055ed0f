// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.vplm.fctProcessAdvNav.interfaces;

import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;

import java.util.HashMap;
import java.util.List;

public interface IVPLMFctProcessAdvNav {
	/**
	 * The references among the identifiers, by identifier.
	 */
	HashMap<String, PLMxReferenceEntity> openEntitiesWithAllExtensions(List<String> plmIdentifiers);
}
