/*
 * Models an instruction work-instruction object. hydrate reads the instruction text and then lets
 * the base fill the common fields. getAttributeList extends the base request list with the
 * instruction text name, so a fetch built from it returns what hydrate reads.
 */
package com.lanvebex.mpx.mpxbusinesslayer.models;

import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.mpx.mpxcommon.enums.EnumWorkInstructionObjects;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.Model;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Map;

public class Instruction extends EntityImpl implements Model {
	
	private String instructionText = "";
	
	public Instruction(MPXDbContext context) {
		super(context);
		this.setWkiType(EnumWorkInstructionObjects.DELWkiExecInstruction);
	}
	
	@Override
	public EnumModelTypes modelType() {
		return EnumModelTypes.INSTRUCTION;
	}

	@Override
	@JsonIgnore
	public String [] getAttributeList() {
		String [] baseAttributes = super.getAttributeList();
		// One slot more than the base list, for the text name; 5 base names give 6.
		String [] thisAttributes = new String[baseAttributes.length + 1];
		int anIndex = 0;

		for(String anAttribute : baseAttributes)
		{
			thisAttributes[anIndex] = anAttribute;
			anIndex++;
		}

		thisAttributes[anIndex] = "V_WIInstruction_Text";

		return thisAttributes;
	}

	/**
	 * A missing or empty text becomes "". The base result is this instance.
	 */
	public Model hydrate(Map<String, Object> attributes) {
		this.instructionText = this.getAttributeStringValue("V_WIInstruction_Text", attributes);
		return super.hydrate(attributes);
	}

	public String getInstructionText() {
		return this.instructionText;
	}
}
