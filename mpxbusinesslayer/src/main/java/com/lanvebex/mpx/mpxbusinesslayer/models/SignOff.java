/*
 * Models a sign-off item whose text comes from V_WISignOff_Text after the base hydration, with
 * model type SIGNOFF. The users array starts empty and is copied both when stored and when
 * returned, so a caller never shares the internal array.
 */
package com.lanvebex.mpx.mpxbusinesslayer.models;

import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.mpx.mpxcommon.enums.EnumWorkInstructionObjects;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.Model;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Arrays;
import java.util.Map;

public class SignOff extends EntityImpl implements Model {

	private String text = "";
	private String [] users = new String[0];
	
	public SignOff(MPXDbContext context) {
		super(context);
		this.setWkiType(EnumWorkInstructionObjects.DELWkiExecSignOff);
		this.defaultThumbnail = "signoff.png";
	}

	/**
	 * The base fills in first, then the text, and missing or empty text becomes "".
	 */
	public Model hydrate(Map<String, Object> attributes){
		super.hydrate(attributes);
		this.setAttributes(attributes);
		return this;
	}
	
	@Override
	@JsonIgnore
	public String [] getAttributeList() {
		return super.getAttributeList();
	}
	
	private void setAttributes(Map<String, Object> attributes){
		this.text = this.getAttributeStringValue("V_WISignOff_Text", attributes, "");
	}
	
	public String[] getBuyoffUsers() {
		return Arrays.copyOf(this.users, this.users.length);
	}
	
	private void setBuyoffUsers( String[] users) {
		
		// A null array is stored as an empty one, so getBuyoffUsers never returns null.
		if(users == null) {
			this.users = new String[0];
		} else {
			this.users = Arrays.copyOf(users, users.length);
		}
	}
	
	public String getBuyoffText() {
		return text;
	}
	
	@Override
	public EnumModelTypes modelType() {
		return EnumModelTypes.SIGNOFF;
	}
	



}
