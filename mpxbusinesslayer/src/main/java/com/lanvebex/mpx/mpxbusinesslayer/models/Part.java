/*
 * Represents a part within the work instruction model, tagged at construction with the PART type
 * and a default thumbnail. Each hydrate overload passes the shared loading to EntityImpl and then
 * copies the "majorrevision" attribute into version through setAttributes. The overload that also
 * takes documents first re-reads the reference through PartHelper by its PLM identifier, so the
 * parent and setAttributes both work from that fetched copy. Instance path, name, count, physical
 * id and external id are filled only through their setters.
 */
package com.lanvebex.mpx.mpxbusinesslayer.models;

import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.mpx.mpxcommon.enums.EnumWorkInstructionObjects;
import com.lanvebex.mpx.mpxdatalayer.data.PartHelper;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.Document;
import com.lanvebex.mpx.mpxinterfaces.models.MPXPart;
import com.lanvebex.mpx.mpxinterfaces.models.Model;
import com.lanvebex.vplm.modeler.entity.PLMxEntityDef;
import com.lanvebex.vplm.modeler.entity.PLMxRefInstanceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;

import java.util.List;

public class Part extends EntityImpl implements Model, MPXPart {
	
	private String version =  "";
	private static final String nullValue = "NULL";
	private String plmExternalID =  "";
	/**
	 * Stays null until setInstancePath is called, so getInstancePath can return null on a freshly
	 * built part.
	 */
	private List<String> instancePath;
	private String instanceName = "";
	private String physicalId = "";
	private int instanceCount = 0;
	/**
	 * Kept here, beside the context passed to super, because the document-aware hydrate builds a
	 * PartHelper from it.
	 */
	private MPXDbContext mpxContext = null;
	public Part(MPXDbContext mpx) {
		super(mpx);
		this.mpxContext = mpx;
		this.setWkiType(EnumWorkInstructionObjects.PART);
		this.defaultThumbnail = "parts.png";
	}

	@Override
	public Model hydrate(PLMxReferenceEntity entity) {
		super.hydrate(entity);
		this.setAttributes(entity);
		return this;
	}

	@Override
	public Model hydrate(PLMxRefInstanceEntity entity) {
		super.hydrate(entity);
		this.setAttributes(entity);
		return this;
	}

	@Override
	public Model hydrate(PLMxReferenceEntity entity, List<Document> documents) {
		PartHelper partHelper = new PartHelper(this.mpxContext);
		// The passed entity supplies only its identifier; the reference PartHelper returns is what
		// gets hydrated and read for the revision.
		PLMxReferenceEntity part = partHelper.getReferenceWithExtensions(entity.getPLMIdentifier());
		super.hydrate(part, documents);
		this.setAttributes(part);
		return this;
	}
	
	private void setAttributes(PLMxEntityDef entity)
	{
		this.version = this.getNullableStringAttribute(entity, "majorrevision", "");
	}
	
@Override
	public EnumModelTypes modelType() {
		return EnumModelTypes.PART;
	}

	public String getVersion() {
		return version;
	}
	
	public String getPlmExternalID() {
		return plmExternalID;
	}

	public void setPlmExternalID(String plmExternalID) {
		this.plmExternalID = plmExternalID;
	}

	public List<String> getInstancePath() {
		return instancePath;
	}

	public void setInstancePath(List<String> instancePath) {
		this.instancePath = instancePath;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	@Override
	public String getPhysicalId() {
		return physicalId;
	}

	@Override
	public void setPhysicalId(String physicalId) {
		this.physicalId = physicalId;
	}
	
	public int getInstanceCount() {
		return instanceCount;
	}

	public void setInstanceCount(int instanceCount) {
		this.instanceCount = instanceCount;
	}

	

}
