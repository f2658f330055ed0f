/*
 * Extends Entity with what an operation needs: the model type of its parent, a session file path,
 * a published product id, and the instance name and ids for itself and its parent instance.
 */
package com.lanvebex.mpx.mpxinterfaces.models;

import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;

public interface MPXOperation extends Entity {
	public EnumModelTypes getParentType();
	public void setParentType(EnumModelTypes parentType);
	public String getSessionFilePath();
	public void setSessionFilePath(String sessionFilePath);
	public String getPublishedProductId();
	public void setPublishedProductId(String publishedProductId);
	public String getInstancePhysicalId();
	public void setInstancePhysicalId(String instancePhysicalId);
	public String getInstanceName();
	public void setInstanceName(String instanceName);
	public String getParentInstancePhysicalId();
	public void setParentInstancePhysicalId(String parentInstancePhysicalId);
}
