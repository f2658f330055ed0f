/*
 * Models a data-collect plan reference. It shares the data-collect thumbnail but is tagged with
 * its own work-instruction type and the DATACOLLECTPLAN model type. Hydration fills what
 * EntityImpl reads, the model type decides which configured attributes are collected, and the
 * attribute list is the base one unchanged.
 */
package com.lanvebex.mpx.mpxbusinesslayer.models;

import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.mpx.mpxcommon.enums.EnumWorkInstructionObjects;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.Model;

import java.util.Map;

public class DataCollectPlan extends EntityImpl implements Model {

	private String label = "";
	private String text = "";
	private String textValue = "";
	private String type = "";
	private String magnitude = "";
	private String min = "";
	private String max = "";
	
	@SuppressWarnings("unused")
	private String [] possiblestringvalues = new String[0];

	@SuppressWarnings("unused")
	private String [] possiblenumbervalues = new String[0];

	public DataCollectPlan(MPXDbContext context) {
		super(context);
		this.setWkiType(EnumWorkInstructionObjects.DELWkiDataCollectPlanReference);
		this.defaultThumbnail = "dc.png";
	}
	
	/**
	 * The base fill runs before the local step, and the same object is returned so callers can
	 * chain on it.
	 */
	public Model hydrate(Map<String, Object> attributes){
		super.hydrate(attributes);
		this.setAttributes(attributes);
		return this;
	}

	
	private void setAttributes(Map<String, Object> attributes){
	}
	
	@Override
	public String [] getAttributeList() {
		return super.getAttributeList();
	}
	
	@Override
	public EnumModelTypes modelType() {
		return EnumModelTypes.DATACOLLECTPLAN;
	}
	
	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}


	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}


}
