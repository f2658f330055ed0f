/*
 * Holds a PLM identifier, a type string and an attribute for one object, plus an optional parent
 * identifier of the same class, so a chain of parents can be built. Each field has a getter and a
 * setter, and the three-argument constructor leaves the parent null.
 */
package com.lanvebex.mpx.mpxdatalayer.data;

public class EnoviaIdentifier
{
	private String plmId = "";
	private String attribute = "";
	private String enoviaType = null;
	private EnoviaIdentifier parentId = null;

	
	public EnoviaIdentifier(String plmid, String wkitype, String attr)
	{
		this(plmid,wkitype,attr,null);
	}

	public EnoviaIdentifier(String plmid, String wkitype, String attr, EnoviaIdentifier pid)
	{
		this.plmId = plmid;
		this.enoviaType = wkitype;
		this.attribute = attr;
		this.parentId = pid;
	}
	
	public void setPlmIdentifier(String plmid)
	{
		this.plmId = plmid;
	}
	
	public String getPlmIdentifier()
	{
		return this.plmId;
	}
	
	public String getWkiType()
	{
		return enoviaType;
	}
	
	public void setWkiType(String wkiType)
	{
		this.enoviaType = wkiType;
	}
	
	public void setParentIdentifier(EnoviaIdentifier pid)
	{
		this.parentId = pid;
	}

	/**
	 * Replaces any current parent with a new identifier built from the three values, which itself
	 * has no parent.
	 */
	public void setParentIdentifier(String parentPlmId, String parentWkiType, String parentAttr)
	{
		this.parentId = new EnoviaIdentifier(parentPlmId,parentWkiType,parentAttr);
	}
	
	public EnoviaIdentifier getParentIdentifier()
	{
		return parentId;
	}
	
	public void setAttribute(String attr)
	{
		this.attribute = attr;
	}
	
	public String getAttribute()
	{
		return this.attribute;
	}
}
