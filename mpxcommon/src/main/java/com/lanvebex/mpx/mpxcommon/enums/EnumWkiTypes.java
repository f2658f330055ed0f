/*
 * Repeats nine type strings from VPLMBaseTypeConstants as enum constants, each keeping its string
 * in a field that toString returns.
 */
package com.lanvebex.mpx.mpxcommon.enums;

public enum EnumWkiTypes {

	SIGNOFF_REFERENCE_TYPE("DELWkiSignOff/DELWkiSignOffReference"),

	DATACOLLECT_REFERENCE_TYPE("DELWkiDataCollect/DELWkiDataCollectReference"),

	INSTRUCTION_REFERENCE_TYPE("DELWkiInstruction/DELWkiInstructionReference"),

	ALERT_REFERENCE_TYPE("DELWkiAlert/DELWkiAlertReference"),

	SIGNOFF_INSTANCE_TYPE("DELWkiSignOffInstance"),

	DATACOLLECT_INSTANCE_TYPE("DELWkiDataCollectInstance"),

	INSTRUCTION_INSTANCE_TYPE("DELWkiInstructionInstance"),

	ALERT_INSTANCE_TYPE("DELWkiAlertInstance"),

	WKI_INSTANCE_TYPE("DELWkiPPRInstance");
	
	private EnumWkiTypes(String value){
		this.value = value;
	}
	
	private String value;
	/**
	 * Because toString is overridden, string concatenation or logging of a constant yields e.g.
	 * "DELWkiAlertInstance" rather than "ALERT_INSTANCE_TYPE"; name() still returns the constant
	 * name.
	 */
	public String toString(){
		return value;
	}
}
