/*
 * Base model for work-instruction objects. It turns a map of attribute names to values into common
 * fields (external id, status, name, description, display name, physical id) and a list of extra
 * values whose names and order come from the workbook configuration for the object's model type.
 * Subclasses override modelType, hydrate and getAttributeList; because setAttributes calls the
 * overridable modelType, a subclass's type picks its configured attributes. load hands the object
 * to a data helper by physical id, and the modeler-entity hydrate forms route through
 * hydrate(Map), so they reach a subclass's override of it.
 */
package com.lanvebex.mpx.mpxbusinesslayer.models;

import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.mpx.mpxcommon.enums.EnumWorkInstructionObjects;
import com.lanvebex.mpx.mpxcommon.utilities.AttributeDef;
import com.lanvebex.mpx.mpxcommon.utilities.WkbConfig;
import com.lanvebex.mpx.mpxdatalayer.data.BaseDataHelper;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.DisplayAttributes;
import com.lanvebex.mpx.mpxinterfaces.models.Document;
import com.lanvebex.mpx.mpxinterfaces.models.Entity;
import com.lanvebex.mpx.mpxinterfaces.models.Model;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.lanvebex.vplm.modeler.entity.PLMxEntityDef;
import com.lanvebex.vplm.modeler.entity.PLMxRefInstanceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EntityImpl implements Entity, Model, DisplayAttributes{
	/**
	 * Key under which the object's physical id arrives in the attribute map.
	 */
	private final String CONST_PHYSICALID = "physicalid";
	
	
	private String id = "0";
	private String name = "";
	protected String thumbnailImage = "";
	private EnumWorkInstructionObjects wkiType = EnumWorkInstructionObjects.NONE;
	private BaseDataHelper modelHelper = null;
	private String status = "";
	@JsonIgnore
	private MPXDbContext mpxContext = null;
	protected String defaultThumbnail = "";
	protected String businessType = "";
	private String description = "";
	private String displayName = "";
	private EnumModelTypes parentType= EnumModelTypes.NONE;
	private WkbConfig config = null;
	private List<Object> attributeValues = null;
	
	private String physicalId = "";
	private String systemPhysicalId  = "";
	private String parentPhysicalId  = "";
	private String instancePhysicalId  = "";
	
	/**
	 * The context must not be null: its workbook path picks the configuration, and the same
	 * context backs the data helper that load uses.
	 */
	public EntityImpl(MPXDbContext mpxContext){
		this.config = WkbConfig.getInstance(mpxContext.get3DWorkbookPath());
		this.modelHelper = new BaseDataHelper(mpxContext);
		this.mpxContext = mpxContext;
	}
	
	public Model hydrate(Map<String, Object> jsonAttributes) {
		this.setAttributes(jsonAttributes);

		return this;
	}

	/**
	 * The hydrate forms for entities of the modeler API fill the same fields from the entity's
	 * attributes.
	 */
	public Model hydrate(PLMxReferenceEntity entity) {
		return this.hydrate(entity.getAttributes());
	}

	public Model hydrate(PLMxRefInstanceEntity entity) {
		return this.hydrate(entity.getAttributes());
	}

	public Model hydrate(PLMxReferenceEntity entity, List<Document> documents) {
		return this.hydrate(entity);
	}
	
	/**
	 * Starts from the configured meta names for this model type and appends each of the four base
	 * names only when absent, so none is listed twice; e.g. configured [V_Name, X] gives [V_Name,
	 * X, PLM_ExternalID, V_description, majorrevision].
	 */
	@JsonIgnore
	public String [] getAttributeList() {
		List<String> attrList = this.getAttributeMetaList();
		
		if (!attrList.contains("PLM_ExternalID"))
			attrList.add("PLM_ExternalID");
		if (!attrList.contains("V_Name"))
			attrList.add("V_Name");
		if (!attrList.contains("V_description"))
			attrList.add("V_description");
		if (!attrList.contains("majorrevision"))
			attrList.add("majorrevision");
		
		return attrList.toArray(new String[attrList.size()]);
	
	}
	
	
	protected String getAttributeStringValue(String attributeName, Map<String, Object> jsonAttributes){
		return this.getAttributeStringValue(attributeName, jsonAttributes, "");
	}
	
	/**
	 * Values read here must be strings or absent, since the value is cast to String. A missing key
	 * and an empty string both give defaultValue, and any other string is returned as is.
	 */
	protected String getAttributeStringValue(String attributeName, Map<String, Object> jsonAttributes, String defaultValue){
		String returnVal = "";
		
		String anObject = (String) jsonAttributes.get(attributeName);
		if(anObject == null)
			return defaultValue;
		
		switch(anObject){
			case "":
				returnVal = defaultValue;
				break; 
			default:
				returnVal = anObject;
				break;
		}
		
		return returnVal;
	}
	
	/**
	 * The entity's attribute as a string, or defaultValue when it has none.
	 */
	protected String getNullableStringAttribute(PLMxEntityDef entity, String attributeName, String defaultValue) {
		Object value = entity.getAttributes().get(attributeName);
		return value == null ? defaultValue : value.toString();
	}

	/**
	 * Unlike the string reader, a missing value becomes an empty string rather than null, and a
	 * present value of any type is returned unchanged.
	 */
	protected Object getAttributeObjectValue(String attributeName, Map<String, Object> jsonAttributes){
		Object returnVal = null;
		
		Object anObject = jsonAttributes.get(attributeName);
		if(anObject == null)
			returnVal = "";
		else
			returnVal = anObject;
			
		return returnVal;
	}
	
	
	/**
	 * id and name are set before setDisplayName("") so that the display name can fall back to
	 * them.
	 */
	private void setAttributes(Map<String, Object> jsonAttributes){
		this.id = this.getAttributeStringValue("PLM_ExternalID", jsonAttributes, "");
		this.status = this.getAttributeStringValue("current", jsonAttributes, "");
		this.setDescription(this.getAttributeStringValue("V_description", jsonAttributes, ""));
		this.setName(this.getAttributeStringValue("V_Name", jsonAttributes, ""));
		this.setDisplayName("");
		this.setPhysicalId(this.getAttributeStringValue(CONST_PHYSICALID, jsonAttributes, ""));
		
		// One value per configured attribute, in configuration order, so positions line up with
		// config.getAttributes for this model type. Attributes of meta type "string" go through
		// the string reader, and all others are kept as raw objects.
		List<Object> attrValues = new ArrayList<Object>();
		List<AttributeDef> attributes = this.config.getAttributes(this.modelType());
		
		for(AttributeDef anAttr : attributes){
			if("string".equals(anAttr.getMetaType()))
				attrValues.add(this.getAttributeStringValue(anAttr.getMetaName(), jsonAttributes, ""));
			else
				attrValues.add(this.getAttributeObjectValue(anAttr.getMetaName(), jsonAttributes));
		}

		this.setAttributeValues(attrValues);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	public String getDisplayName() {
		return displayName;
	}


	/**
	 * An empty argument falls back to the name, then to the id; with name "" and id "OP-1", the
	 * display name becomes "OP-1".
	 */
	public void setDisplayName(String displayName) {
		if(displayName.length() > 0)
			this.displayName = displayName;
		else if(this.name.length() > 0)
			this.displayName = this.name;
		else
			this.displayName = this.id;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public EnumWorkInstructionObjects getWkiType() {
		return wkiType;
	}

	public void setWkiType(EnumWorkInstructionObjects wkiType) {
		this.wkiType = wkiType;
	}

	public String getId() {
		return id;
	}

	public String getStatus() {
		return this.status;
	}

	/**
	 * While the physical id is empty this loads nothing and returns false. Otherwise it passes
	 * itself to the data helper for that id and returns true once the helper call returns.
	 */
	public boolean load() {
		
		if(this.getPhysicalId().length()>0)
		{
			this.modelHelper.hydrateModel(this.getPhysicalId(), this);
			return true;
		}
		else
			return false;
	}

	public EnumModelTypes modelType() {
		return EnumModelTypes.WKI_OBJECT;
	}

	public EnumModelTypes getParentType() {
		return this.parentType;
	}
	
	public void setParentType(EnumModelTypes parentType) {
		this.parentType = parentType;
	}

	/**
	 * Creates the list on first use, so callers never get null, even before hydration.
	 */
	public List<Object> getAttributeValues() {
		if(null == this.attributeValues)
			this.attributeValues = new ArrayList<Object>();
		return this.attributeValues;
	}

	public void setAttributeValues(List<Object> attributeValues) {
		this.attributeValues = attributeValues;
	}
	
	public List<String> getAttributeMetaList(){
		return this.config.getMetaNames(this.modelType());
	}
	
	public String getPhysicalId()
	{
		return physicalId;
	}
	
	public void setPhysicalId(String physicalId)
	{
		this.physicalId = physicalId;
	}

	public String getSystemPhysicalId() {
		return systemPhysicalId;
	}

	public void setSystemPhysicalId(String systemPhysicalId) {
		this.systemPhysicalId = systemPhysicalId;
	}

	public void setParentPhysicalId(String parentPhysicalId) {
		this.parentPhysicalId = parentPhysicalId;	
	}

	public String getParentPhysicalId() {
		return this.parentPhysicalId;
	}
	
	public String getInstancePhysicalId() {
		return instancePhysicalId;
	}
	
	public void setInstancePhysicalId(String instancePhysicalId) {
		this.instancePhysicalId = instancePhysicalId;
	}
}
