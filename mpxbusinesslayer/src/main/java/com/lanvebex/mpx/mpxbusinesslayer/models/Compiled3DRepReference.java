/*
 * Models a reference that carries only a "modified" attribute besides the common fields, keeping
 * the base WKI_OBJECT model type and a NONE work-instruction type. hydrate reads "modified" and
 * then lets EntityImpl fill the rest, and getAttributeList requests it after the base names.
 */
package com.lanvebex.mpx.mpxbusinesslayer.models;

import com.lanvebex.mpx.mpxcommon.enums.EnumWorkInstructionObjects;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.Model;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Map;

public class Compiled3DRepReference extends EntityImpl implements Model {

	private String modified = "";

	public Compiled3DRepReference(MPXDbContext context) {
		super(context);
		this.setWkiType(EnumWorkInstructionObjects.NONE);
	}

	public String getModified() {
		return modified;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	public Model hydrate(Map<String, Object> attributes) {
		this.modified = this.getAttributeStringValue("modified", attributes);
		return super.hydrate(attributes);
	}

	@Override
	@JsonIgnore
	public String [] getAttributeList() {
		String [] baseAttributes = super.getAttributeList();
		// The result has exactly one slot more than the base list, with "modified" last; e.g. base
		// [A, B] gives [A, B, modified].
		String [] thisAttributes = new String[baseAttributes.length + 1];
		int anIndex = 0;
		
		for(String anAttribute : baseAttributes)
		{
			thisAttributes[anIndex] = anAttribute;
			anIndex++;
		}
		
		thisAttributes[anIndex++] = "modified";
		
		return thisAttributes;
	}
	
}
