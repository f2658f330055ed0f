// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.vplm.modeler.entity;

import java.util.Map;

/**
 * An instance of a reference inside its owner, the reference that aggregates it.
 */
public class PLMxRefInstanceEntity extends PLMxEntityDef {
	private final PLMxReferenceEntity reference;
	private final String ownerPLMIdentifier;

	public PLMxRefInstanceEntity(String plmIdentifier, Map<String, Object> attributes, PLMxReferenceEntity reference, String ownerPLMIdentifier) {
		super(plmIdentifier, attributes);
		this.reference = reference;
		this.ownerPLMIdentifier = ownerPLMIdentifier;
	}

	public PLMxReferenceEntity getReference() {
		return reference;
	}

	public String getOwnerPLMIdentifier() {
		return ownerPLMIdentifier;
	}
}
