/*
 * Models a production operation and reaches the items linked to it. hydrate fills the base fields,
 * then the major revision, and looks up the published product when a system physical id was set
 * beforehand. The list methods tools, alerts, dataCollects, documents, signOffs, instructions and
 * parts each create a new helper on the operation's context. Each passes a new empty model of the
 * wanted type together with this operation's physical id and returns what the helper finds, so
 * every call queries again; wkiItems joins four of these.
 */
package com.lanvebex.mpx.mpxbusinesslayer.models;

import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.mpx.mpxcommon.enums.EnumWorkInstructionObjects;
import com.lanvebex.mpx.mpxdatalayer.data.AlertHelper;
import com.lanvebex.mpx.mpxdatalayer.data.BaseDataHelper;
import com.lanvebex.mpx.mpxdatalayer.data.DataCollectHelper;
import com.lanvebex.mpx.mpxdatalayer.data.InstructionHelper;
import com.lanvebex.mpx.mpxdatalayer.data.PartHelper;
import com.lanvebex.mpx.mpxdatalayer.data.SignOffHelper;
import com.lanvebex.mpx.mpxdatalayer.data.ToolHelper;
import com.lanvebex.mpx.mpxdatalayer.utilities.PagingUtilities;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.MPXOperation;
import com.lanvebex.mpx.mpxinterfaces.models.Model;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class Operation extends EntityImpl implements Model, MPXOperation {

	private String version = "";
	private List<Tool> toolList = null;
	private String parentPhysicalId = "";
	private String sessionFilePath = "";
	private static XLogger _log = XLoggerFactory.getXLogger("DELMIAMOMWKB");
	/**
	 * Operation keeps its own context reference because the base class field is private, and the
	 * helpers below are built on it.
	 */
	private MPXDbContext mpxContext = null;
	private String publishedProductId = "";
	/**
	 * Shadows the base field of the same name; get/setInstancePhysicalId below override the base
	 * accessors and use this field.
	 */
	private String instancePhysicalId = "";
	private String instanceName = "";
	private String parentInstancePhysicalId = "";
	
	public Operation(MPXDbContext context) {
		super(context);
		this.mpxContext = context;
		this.setWkiType(EnumWorkInstructionObjects.DELLmiProductionOperation);
		this.defaultThumbnail = "operation.png";

	}
	
	/**
	 * Sets only the physical id, and nothing is read until load or hydrate is called.
	 */
	public Operation(MPXDbContext context, String physicalId) {
		this(context);
		this.setPhysicalId(physicalId);
	}
	
	public Model hydrate(Map<String, Object> attributes) {
		super.hydrate(attributes);
		this.setAttributes(attributes);
		return this;
	}

	/**
	 * The product lookup depends on setSystemPhysicalId having been called before hydrate, because
	 * base hydration does not set the system physical id. While it is empty, the published product
	 * id keeps its previous value.
	 */
	private void setAttributes(Map<String, Object> attributes) {
		this.version = this.getAttributeStringValue("majorrevision", attributes);
	
		BaseDataHelper bdh = new BaseDataHelper(this.mpxContext);
		String systemPhysicalId = this.getSystemPhysicalId();
		if(systemPhysicalId.length() > 0)
			this.setPublishedProductId(bdh.getAssociatedProduct(systemPhysicalId));
	}
	
	
	@Override
	@JsonIgnore
	public String [] getAttributeList() {
		// Repeats the base list building rather than calling it, then adds V_TreeOrder. The order
		// is the configured names, then the four base names when absent, then V_TreeOrder.
		List<String> attrList = this.getAttributeMetaList();
		
		if (!attrList.contains("PLM_ExternalID"))
			attrList.add("PLM_ExternalID");
		if (!attrList.contains("V_Name"))
			attrList.add("V_Name");
		if (!attrList.contains("V_description"))
			attrList.add("V_description");
		if (!attrList.contains("majorrevision"))
			attrList.add("majorrevision");
		if (!attrList.contains("V_TreeOrder"))
			attrList.add("V_TreeOrder");
		
		return attrList.toArray(new String[attrList.size()]);
	}
	
	

	public List<Tool> tools() {
		_log.debug("Tools.  PID = {}", this.getPhysicalId());
		ToolHelper th = new ToolHelper(this.mpxContext);
		// The fetched list is stored in toolList and a copy is returned, so a caller changing the
		// result does not change the stored list.
		this.toolList = th.getCapableResources(new Tool(this.mpxContext), this.getPhysicalId());
		_log.debug("Retrieved Tools.");
	
		return new ArrayList<Tool>(this.toolList);	
	}
	
	/**
	 * The instructions, alerts, data collects and sign-offs of this operation, in that order.
	 */
	public List<EntityImpl> wkiItems() {
		List<EntityImpl> items = new ArrayList<EntityImpl>();
		// Instructions come first and unpaged: a page size of 0 from index 0 takes every one.
		items.addAll(this.instructions(0, 0));
		items.addAll(this.alerts());
		items.addAll(this.dataCollects());
		items.addAll(this.signOffs());
		return items;
	}

	public List<Alert> alerts() {
		return new AlertHelper(this.mpxContext).getAlerts(new Alert(this.mpxContext), EnumModelTypes.OPERATION, this.getPhysicalId());
	}

	public List<DataCollect> dataCollects() {
		return new DataCollectHelper(this.mpxContext).getDataCollects(new DataCollect(this.mpxContext), this.getPhysicalId(), 0, -1, EnumModelTypes.OPERATION);
	}

	public List<DocumentImpl> documents() {
		// Documents are fetched through the generic helper with the type name "Document" rather
		// than through a dedicated helper.
		return new BaseDataHelper(this.mpxContext).getWkiObjects(new DocumentImpl(this.mpxContext), EnumModelTypes.OPERATION, this.getPhysicalId(), "Document", 0, -1);
	}

	public List<SignOff> signOffs() {
		return new SignOffHelper(this.mpxContext).getSignOffs(new SignOff(this.mpxContext), this.getPhysicalId(), EnumModelTypes.OPERATION);
	}

	/**
	 * pageSize instructions from startIndex; a pageSize of 0 gives all of them from there.
	 */
	public List<Instruction> instructions(Integer pageSize, Integer startIndex) {
		// The helper takes a start and an end index, so the end is derived from startIndex and
		// pageSize.
		return new InstructionHelper(this.mpxContext).getInstructions(new Instruction(this.mpxContext), this.getPhysicalId(), startIndex, PagingUtilities.getEndIndex(startIndex, pageSize));
	}

	/**
	 * The parts this operation implements within the order (system) orderId.
	 */
	public List<Part> parts(String orderId) {
		return new PartHelper(this.mpxContext).getParts(new Part(this.mpxContext), orderId, this.getPhysicalId());
	}

	@Override
	public EnumModelTypes modelType() {
		return EnumModelTypes.OPERATION;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return the sessionFilePath
	 */
	public String getSessionFilePath() {
		return sessionFilePath;
	}

	/**
	 * @param sessionFilePath the sessionFilePath to set
	 */
	public void setSessionFilePath(String sessionFilePath) {
		this.sessionFilePath = sessionFilePath;
	}

	public String getPublishedProductId() {
		return publishedProductId;
	}

	/**
	 * @param publishedProductId the publishedProductId to set
	 */
	public void setPublishedProductId(String publishedProductId) {
		this.publishedProductId = publishedProductId;
	}

	/**
	 * @return the instancePhysicalId
	 */
	public String getInstancePhysicalId() {
		return instancePhysicalId;
	}

	/**
	 * @param instancePhysicalId the instancePhysicalId to set
	 */
	public void setInstancePhysicalId(String instancePhysicalId) {
		this.instancePhysicalId = instancePhysicalId;
	}

	/**
	 * @return the instanceName
	 */
	public String getInstanceName() {
		return instanceName;
	}

	/**
	 * @param instanceName the instanceName to set
	 */
	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	/**
	 * @return the parentInstancePhysicalId
	 */
	public String getParentInstancePhysicalId() {
		return this.parentInstancePhysicalId;
	}

	/**
	 * @param parentInstancePhysicalId the parentInstancePhysicalId to set
	 */
	public void setParentInstancePhysicalId(String parentInstancePhysicalId) {
		this.parentInstancePhysicalId = parentInstancePhysicalId;
	}

}
