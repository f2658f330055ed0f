// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.vplm.modeler.entity;

import java.util.Map;

public class PLMxReferenceEntity extends PLMxEntityDef {

	public PLMxReferenceEntity(String plmIdentifier, Map<String, Object> attributes) {
		super(plmIdentifier, attributes);
	}
}
