/*
 * Models an alert work-instruction item. On top of the common fields that EntityImpl fills,
 * hydrate reads the alert message and its major revision from the same attribute map.
 * getAttributeList asks for the message attribute in addition to the base names. The type is
 * reported as ALERT, which also selects the configured attributes the base class collects.
 */
package com.lanvebex.mpx.mpxbusinesslayer.models;

import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.mpx.mpxcommon.enums.EnumWorkInstructionObjects;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.Model;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Map;

public class Alert extends EntityImpl implements Model {
	
	private String message = "";
	private String version = "";
		
	
	public Alert(MPXDbContext context) {
		super(context);
		this.defaultThumbnail = "alert.png";
		this.setWkiType(EnumWorkInstructionObjects.DELWkiExecAlert);
	}
	
	public String getMessage() {
		return this.message;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}


	/**
	 * Both own fields are read before the base hydration runs, and a missing or empty attribute
	 * leaves an empty string.
	 */
	public Model hydrate(Map<String, Object> attributes){
		this.message = this.getAttributeStringValue("V_WIAlert_Message", attributes);
		this.version = this.getAttributeStringValue("majorrevision", attributes);

		return super.hydrate(attributes);
	}
	
	@Override
	@JsonIgnore
	public String [] getAttributeList() {
		String [] baseAttributes = super.getAttributeList();
		String [] thisAttributes = new String[baseAttributes.length + 1];
		int anIndex = 0;
		
		for(String anAttribute : baseAttributes) {
			thisAttributes[anIndex] = anAttribute;
			anIndex++;
		}
		
		thisAttributes[anIndex++] = "V_WIAlert_Message";
		
		return thisAttributes;
	}
	
	@Override
	public EnumModelTypes modelType() {
		return EnumModelTypes.ALERT;
	}

	public String getVersion() {
		return version;
	}
}
