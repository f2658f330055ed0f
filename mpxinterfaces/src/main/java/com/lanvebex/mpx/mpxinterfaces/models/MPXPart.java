/*
 * A part is both an Entity and a Model, adding its instance path as a list of strings, an instance
 * name and an instance count.
 */
package com.lanvebex.mpx.mpxinterfaces.models;

import java.util.List;

public interface MPXPart extends Entity, Model {
    List<String> getInstancePath();
    void setInstancePath(List<String> instancePath);
    String getInstanceName();
    void setInstanceName(String instanceName);
    public String getPhysicalId();
    public void setPhysicalId(String physicalId);
	public int getInstanceCount();
	public void setInstanceCount(int instanceCount);
}
