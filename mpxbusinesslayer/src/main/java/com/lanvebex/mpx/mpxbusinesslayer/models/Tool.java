/*
 * Models a tool resource. Hydration copies its major revision and discipline from the attribute
 * map, and getAttributeList makes sure the attribute query asks for those two fields plus the
 * external id, name and description. The tool keeps its physical id in its own field and uses
 * tools.png as its default thumbnail.
 */
package com.lanvebex.mpx.mpxbusinesslayer.models;

import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.mpx.mpxcommon.enums.EnumWorkInstructionObjects;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.MPXTool;
import com.lanvebex.mpx.mpxinterfaces.models.Model;

import java.util.List;
import java.util.Map;

public class Tool extends EntityImpl implements Model, MPXTool {
	
	private String version = ""; //version is actually major rev.
	/**
	 * getPhysicalId and setPhysicalId are overridden to use this field, so every call to them on a
	 * Tool, including calls made from EntityImpl, reads or writes here.
	 */
	private String physicalID = "";
	private String resourceType = "";
	private String instanceTitle = "";
	
	public Tool(MPXDbContext context) {
		super( context );
		this.setWkiType( EnumWorkInstructionObjects.TOOL );
		defaultThumbnail = "tools.png";
	}
	
	@Override
	public Model hydrate( Map<String, Object> item ) {
		super.hydrate(item);	//call super.hydrate
		this.setAttributes(item );
		return this;
	}

	private void setAttributes(Map<String, Object> item ) {

		version = getAttributeStringValue("majorrevision", item, "");
		this.setResourceType( getAttributeStringValue("V_discipline", item, ""));
	}
	
	@Override
	public EnumModelTypes modelType() {
		return EnumModelTypes.TOOL;
	}
	
	public String getVersion(){
		return this.version;
	}

	@Override
	public String getPhysicalId() {
		return physicalID;
	}

	@Override
	public void setPhysicalId(String physicalID) {
		this.physicalID = physicalID;
	}

	public String getInstanceTitle() {
		return instanceTitle;
	}

	public void setInstanceTitle(String instanceTitle) {
		this.instanceTitle = instanceTitle;
	}
	
	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}
		
	
		/*
		 * <pre>
		 * Determine list of attributes that need to be queried on smart classes
		 * @return String[] of attribute names
		 * </pre>
		 */
		@Override
		public String[] getAttributeList() {
			List<String> attrs = getAttributeMetaList();
			// Each required name is appended only if absent, so nothing is duplicated; with a meta
			// list of just V_Name the result is V_Name, PLM_ExternalID, V_description,
			// majorrevision, V_discipline.
			if (!attrs.contains("PLM_ExternalID")) attrs.add("PLM_ExternalID");
			if (!attrs.contains("V_Name")) attrs.add("V_Name");
			if (!attrs.contains("V_description")) attrs.add("V_description");
			if (!attrs.contains("majorrevision")) attrs.add("majorrevision");
			if (!attrs.contains("V_discipline")) attrs.add("V_discipline");
			return attrs.toArray(new String[attrs.size()]);
		}
}
