/*
 * Lists object kinds as plain enum constants with no stored values, so each constant's name() is
 * its only string form; NONE comes first and has ordinal zero.
 */
package com.lanvebex.mpx.mpxcommon.enums;

public enum EnumWorkInstructionObjects {

	NONE, 
	DELLmiProductionOperation,
	DELWkiAll,
	DELWkiExecAlert,
	DELWkiExecInstruction,
	DELWkiExecDataCollect,
	DELWkiDataCollectPlanReference, 
	DELWkiDocument,
	DELWkiExecSignOff,
	DELWkiAlert,
	DELWkiInstruction,
	DELWkiDataCollect,
	DELWkiSignOff,
	DELWkiuser,
	DELWkiWorkcenter,
	DELLmiExecGeneralSystemReference,
	TOOL,
	PART
}
