// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.platform.model;

/**
 * Identifies an object or connection: its physical id and its type.
 */
public class Oxid {
	private final String physicalid;
	private final String type;

	public Oxid(String physicalid, String type) {
		this.physicalid = physicalid;
		this.type = type;
	}

	public String getPhysicalid() {
		return physicalid;
	}

	public String getType() {
		return type;
	}
}
