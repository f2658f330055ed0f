/*
 * Mutable holder for one attribute's meta name, display label, meta type and property name, plus a
 * new-row flag. All strings start as empty strings and the flag starts true, so a definition whose
 * setters were never called returns no nulls.
 */
package com.lanvebex.mpx.mpxcommon.utilities;

public class AttributeDef {

	private String metaName = "";
	private String displayLabel = "";
	private String metaType = "";
	private String objPropertyName = "";
	private boolean isNewRow = true;

	public String getMetaName() {
		return metaName;
	}

	public void setMetaName(String metaName) {
		this.metaName = metaName;
	}

	public String getDisplayLabel() {
		return displayLabel;
	}

	public void setDisplayLabel(String displayLabel) {
		this.displayLabel = displayLabel;
	}

	public String getMetaType() {
		return metaType;
	}

	public void setMetaType(String metaType) {
		this.metaType = metaType;
	}

	/**
	 * Under JsonHelper's public-getter-only mapping this value is written under the key newRow, a
	 * name Jackson derives from the isNewRow getter.
	 */
	public boolean isNewRow() {
		return isNewRow;
	}

	public void setIsNewRow(boolean isNewRow) {
		this.isNewRow = isNewRow;
	}

	public String getObjPropertyName() {
		return objPropertyName;
	}

	public void setObjPropertyName(String objPropertyName) {
		this.objPropertyName = objPropertyName;
	}
}
