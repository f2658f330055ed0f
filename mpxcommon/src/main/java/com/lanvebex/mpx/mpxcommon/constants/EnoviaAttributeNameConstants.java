/*
 * Gathers attribute key strings as shared constants, so callers reuse one exact spelling instead
 * of repeating literals. Case matters in the values: some use a V_ prefix and mixed case, some are
 * plain lowercase words, and two carry an Ext(...) qualifier in front of the attribute name.
 */
package com.lanvebex.mpx.mpxcommon.constants;

public final class EnoviaAttributeNameConstants {
	/**
	 * A constant's name and its value can differ, as here where V_MATURITY holds "current" and
	 * V_VERSION holds "majorrevision", so the value, not the name, is what any key match compares.
	 */
	public static final String V_MATURITY = "current";
	public static final String V_VERSION = "majorrevision";
	public static final String V_USER = "owner";
	public static final String V_NAME = "V_Name";
	public static final String C_MODIFIED = "modified";
	public static final String LAST_STATUS_CHANGE = "LastStatusChange";
	public static final String PLANNED_START_DATE = "V_PlannedStartDate";
	public static final String SCHEDULED_START_DATE = "V_ScheduledStartDate";
	public static final String C_CREATED = "originated";
	public static final String V_TREEORDER = "V_TreeOrder";
	public static final String V_PART_TYPE = "V_type";
	public static final String V_DESCRIPTION = "V_description";
	public static final String V_ROLE = "Role";
	public static final String V_ESTIMATED_TIME = "V_EstimatedTime";
	public static final String V_WIINSTRUCTION_TEXT = "V_WIInstruction_Text";
	public static final String V_IMAGE = "V_Image";
	public static final String V_THUMBNAIL = "V_thumbnail";
	public static final String NAME = "name";
	public static final String V_DISCIPLINE = "V_discipline";

	/**
	 * The DOC_ group holds plain lowercase keys with no V_ prefix.
	 */
	public static final String DOC_FORMAT = "format";
	public static final String DOC_M1ID = "m1id";
	public static final String DOC_SOURCE = "source";
	public static final String DOC_THUMB_IMG = "thumbnailimage";
	public static final String V_WISIGNOFF_TEXT = "V_WISignOff_Text";
	public static final String V_WISIGNOFF_ACTORS = "V_WISignOff_Actors";

	/**
	 * All nine keys in this group share the V_WIDC_ prefix, from V_WIDC_Label through
	 * V_WIDC_PossibleNumberValues.
	 */
	public static final String V_WIDC_LABEL = "V_WIDC_Label";
	public static final String V_WIDC_TEXT = "V_WIDC_Text";
	public static final String V_WIDC_TEXTVALUE = "V_WIDC_TextValue";
	public static final String V_WIDC_TYPE = "V_WIDC_Type";
	public static final String V_WIDC_MAGNITUDE = "V_WIDC_Magnitude";
	public static final String V_WIDC_MIN = "V_WIDC_Min";
	public static final String V_WIDC_MAX = "V_WIDC_Max";
	public static final String V_WIDC_POSSIBLESTRINGVALUES = "V_WIDC_PossibleStringValues";
	public static final String V_WIDC_POSSIBLENUMBERVALUES = "V_WIDC_PossibleNumberValues";

	public static final String V_WKC_ID = "V_WKC_Id";

	public static final String PLM_EXTERNALID = "PLM_ExternalID";

	public static final String V_WIALERT_MESSAGE = "V_WIAlert_Message";
	public static final String V_WIALERT_USERID="V_WIAlert_UserId";
	public static final String V_WIALERT_VIEWTS="V_WIAlert_ViewTS";
	/**
	 * These two values put an extension path inside Ext(...) and then a dot before the attribute
	 * name, and the whole string, qualifier included, is the key held here.
	 */
	public static final String V_SERIALNUMBERREQUIRED = "Ext(DELUnitModel/DELAsmUnitRefRequired).V_SerialNumberRequired";
	public static final String V_LOTNUMBERREQUIRED = "Ext(DELUnitModel/DELAsmLotRefRequired).V_LotNumberRequired";

}
