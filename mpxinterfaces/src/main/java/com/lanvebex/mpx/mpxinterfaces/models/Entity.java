/*
 * Common contract for work-instruction objects: name, description, display name, a type from
 * EnumWorkInstructionObjects, and physical ids for the object itself, its system, its parent and
 * its instance.
 */
package com.lanvebex.mpx.mpxinterfaces.models;

import com.lanvebex.mpx.mpxcommon.enums.EnumWorkInstructionObjects;

public interface Entity {
	public String getName();
	public void setName(String name);
	public String getDescription();
	public void setDescription(String description);
	public EnumWorkInstructionObjects getWkiType();
	public void setWkiType(EnumWorkInstructionObjects wkiType);
	public String getDisplayName();
	public void setDisplayName(String displayName);
	/**
	 * Getter only, with no setter; the attribute names come from the implementer.
	 */
	public String[] getAttributeList();
	public String getPhysicalId();
	public void setPhysicalId(String physicalId);
	public String getSystemPhysicalId();
	public void setSystemPhysicalId(String systemPhysicalId);
	public String getParentPhysicalId();
	public void setParentPhysicalId(String parentPhysicalId);
	public String getInstancePhysicalId();
	public void setInstancePhysicalId(String instancePhysicalId);
}
