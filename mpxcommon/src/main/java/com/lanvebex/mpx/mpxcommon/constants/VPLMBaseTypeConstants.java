/*
 * Holds type name strings in two groups: reference types written as package/type paths, and
 * instance types that are mostly bare names with no slash. Nine of the values also appear, with
 * the same names, in EnumWkiTypes, so those types can be named through either the constants here
 * or the enum.
 */
package com.lanvebex.mpx.mpxcommon.constants;

public final class VPLMBaseTypeConstants {
	// Reference instance Constants

	public static final String OPERATION_REFERENCE_TYPE = "DELLmiProductionOperation/DELLmiOperationReference";

	public static final String PPR_OPERATION_REFERENCE_TYPE ="DELLmiProductionOperationPPR/DELLmiOperationPPRReference";
	
	public static final String COMPILED3DWKI_REFERENCE_TYPE = "DELPPRCompiled3DWki/DELPPRCompiled3DWkiReference";
	
	public static final String INSTRUCTION_REFERENCE_TYPE = "DELWkiInstruction/DELWkiInstructionReference";

	public static final String SIGNOFF_REFERENCE_TYPE = "DELWkiSignOff/DELWkiSignOffReference";

	public static final String DATACOLLECT_REFERENCE_TYPE = "DELWkiDataCollect/DELWkiDataCollectReference";

	public static final String ALERT_REFERENCE_TYPE = "DELWkiAlert/DELWkiAlertReference";

	// Execution/Compiled instance Constants

	public static final String SIGNOFF_INSTANCE_TYPE = "DELWkiSignOffInstance";

	public static final String DATACOLLECT_INSTANCE_TYPE = "DELWkiDataCollectInstance";

	public static final String INSTRUCTION_INSTANCE_TYPE = "DELWkiInstructionInstance";

	public static final String ALERT_INSTANCE_TYPE = "DELWkiAlertInstance";

	/**
	 * ALERT_INSTANCE_CLASS holds the same string as ALERT_INSTANCE_TYPE, so comparing a value
	 * against either one gives the same result.
	 */
	public static final String ALERT_INSTANCE_CLASS = "DELWkiAlertInstance";
	
	public static final String WKI_INSTANCE_TYPE = "DELWkiPPRInstance";
	
	/**
	 * Though listed with the instance constants, this value and UPR_OPERATION_REFERENCE_TYPE use
	 * the package/type form of the reference group.
	 */
	public static final String PPR_ORDER_REFERENCE_TYPE = "DELLmiProductionSystem/DELLmiProductionSystemReference";
	
	public static final String UPR_OPERATION_REFERENCE_TYPE = "DELLmiProductionOperationUPR/DELLmiOperationUPRReference";

	/**
	 * Tool and Part are short single words, unlike the DEL-prefixed type names above.
	 */
	public static final String EXEC_TOOL_INSTANCE_TYPE = "Tool";

	public static final String EXEC_PART_INSTANCE_TYPE = "Part";
	

}
