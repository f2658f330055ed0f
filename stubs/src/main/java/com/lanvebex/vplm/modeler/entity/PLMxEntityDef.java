// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.vplm.modeler.entity;

import java.util.Map;

/**
 * An object or instance opened through the modeler API, with its attribute values. Its PLM
 * identifier is its physical id.
 */
public abstract class PLMxEntityDef {
	private final String plmIdentifier;
	private final Map<String, Object> attributes;

	protected PLMxEntityDef(String plmIdentifier, Map<String, Object> attributes) {
		this.plmIdentifier = plmIdentifier;
		this.attributes = attributes;
	}

	public String getPLMIdentifier() {
		return plmIdentifier;
	}

	public Map<String, Object> getAttributes() {
		return attributes;
	}
}
