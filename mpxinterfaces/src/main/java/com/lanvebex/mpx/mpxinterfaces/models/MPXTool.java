/*
 * A tool entity that adds an instance title and a resource type to the Entity fields.
 */
package com.lanvebex.mpx.mpxinterfaces.models;

public interface MPXTool extends Entity {
	public String getPhysicalId();
	public void setPhysicalId(String physicalId);
	public String getInstanceTitle();
	public void setInstanceTitle(String instanceTitle);
	public String getResourceType();
	public void setResourceType(String resourceType);
}
