/*
 * Models a data-collect item of a work instruction: its label, text, text value, type, magnitude
 * and min/max bounds, all kept as strings. hydrate first lets EntityImpl fill the shared fields
 * and configured attribute values, then reads these fields from the same map. The attribute list
 * is the base one unchanged, and the model type is DATACOLLECT.
 */
package com.lanvebex.mpx.mpxbusinesslayer.models;

import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.mpx.mpxcommon.enums.EnumWorkInstructionObjects;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.Model;

import java.util.Map;

public class DataCollect extends EntityImpl implements Model {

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
	
	public DataCollect(MPXDbContext context) {
		super(context);
		this.setWkiType(EnumWorkInstructionObjects.DELWkiExecDataCollect);
		this.defaultThumbnail = "dc.png";
	}

	public Model hydrate(Map<String, Object> attributes){
		super.hydrate(attributes);
		this.setAttributes(attributes);
		return this;
	}

	
	/**
	 * Missing and empty attributes both fall back to the given default: the text fields become "",
	 * while type, magnitude, min and max become "0". So a map with V_WIDC_Min set to "" yields a
	 * min of "0", and after hydration getMin never returns an empty string.
	 */
	private void setAttributes(Map<String, Object> attributes){
		this.label = this.getAttributeStringValue("V_WIDC_Label", attributes, "");
		this.text = this.getAttributeStringValue("V_WIDC_Text", attributes, "");
		this.textValue = this.getAttributeStringValue("V_WIDC_TextValue", attributes, "");
		this.type = this.getAttributeStringValue("V_WIDC_Type", attributes, "0");
		this.magnitude = this.getAttributeStringValue("V_WIDC_Magnitude", attributes, "0");
		this.min = this.getAttributeStringValue("V_WIDC_Min", attributes, "0");
		this.max = this.getAttributeStringValue("V_WIDC_Max", attributes, "0");
	}
	
	@Override
	public String [] getAttributeList() {
		return super.getAttributeList();
	}
	
	@Override
	public EnumModelTypes modelType() {
		return EnumModelTypes.DATACOLLECT;
	}
	
	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * @return the textValue
	 */
	public String getTextValue() {
		return textValue;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the magnitude
	 */
	public String getMagnitude() {
		return magnitude;
	}

	/**
	 * @return the min
	 */
	public String getMin() {
		return min;
	}

	/**
	 * @return the max
	 */
	public String getMax() {
		return max;
	}

}
