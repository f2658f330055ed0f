/*
 * Models a shop order, the top of a work instruction specification. The loadBy methods resolve a
 * PLM identifier through ShopOrderHelper from a physical id, an external id plus stream, or a name
 * plus organization, set it, and then call the inherited load. Hydration copies the revision and
 * runs separate data-helper lookups for the associated product id and the stream zip URL; only the
 * document-aware overload also fetches the physical id. Operations and tools are queried on
 * demand, the latest result is kept in a field, and callers receive a copy.
 */
package com.lanvebex.mpx.mpxbusinesslayer.models;

import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.mpx.mpxcommon.enums.EnumWorkInstructionObjects;
import com.lanvebex.mpx.mpxcommon.exception.MpxApplicationException;
import com.lanvebex.mpx.mpxdatalayer.data.BaseDataHelper;
import com.lanvebex.mpx.mpxdatalayer.data.OperationData;
import com.lanvebex.mpx.mpxdatalayer.data.ShopOrderHelper;
import com.lanvebex.mpx.mpxdatalayer.data.StreamHelper;
import com.lanvebex.mpx.mpxdatalayer.data.ToolHelper;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.Document;
import com.lanvebex.mpx.mpxinterfaces.models.Model;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.lanvebex.vplm.modeler.entity.PLMxEntityDef;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * This is the main class which represents the highest level of a work instruction specification.
 *
 */
public class ShopOrder extends EntityImpl implements Model {
	private String physicalId = "";
	private String version =  "";
	/**
	 * Null until operationsAndSubOps runs; each call replaces it with the newest page.
	 */
	private List<Operation> opersList = null;
	/**
	 * Starts empty so tools returns an empty list until a "Capable" fetch has happened.
	 */
	private List<Tool> toolList = new ArrayList<Tool>();
	private static XLogger _log = XLoggerFactory.getXLogger("DELMIAMOMWKB");
	/**
	 * Excluded from Jackson serialization so the database context is not written out with the
	 * model.
	 */
	@JsonIgnore
	private MPXDbContext mpxContext = null;
	private String publishedProductId = "";
	private String wkiZipFileURL;
	
	public ShopOrder(MPXDbContext mpx) {
		super(mpx);
		this.mpxContext = mpx;
		this.setWkiType(EnumWorkInstructionObjects.DELLmiExecGeneralSystemReference);
		this.defaultThumbnail = "shoporder.png";
	}
	
	/**
	 * Chains to the one-argument constructor so the type and thumbnail are set before the
	 * identifier.
	 */
	public ShopOrder(MPXDbContext mpx, String plmIdentifier) {
		this(mpx);
		setPlmIdentifier(plmIdentifier);
	}

	@Override
	public Model hydrate(PLMxReferenceEntity entity) {
		super.hydrate(entity);
		this.setAttributes(entity);
		return this;
	}

	@Override
	public Model hydrate(PLMxReferenceEntity entity, List<Document> documents) {
		super.hydrate(entity, documents);
		this.setAttributes(entity);
		// Only this overload looks up the physical id; after the single-argument hydrate it keeps
		// its "" default unless set elsewhere.
		this.setPhysicalId(new BaseDataHelper(this.mpxContext).getPhysicalId(this.getPlmIdentifier()));
		return this;
	}
	
	/**
	 * Treats the input as seconds since the epoch and multiplies by 1000 for Date's milliseconds,
	 * so "60" becomes 60000 ms and prints as one minute past midnight on 1970-01-01 UTC, shown in
	 * the JVM's default time zone. A null or non-numeric value makes Long.parseLong throw, and the
	 * error is rethrown wrapped in MpxApplicationException.
	 */
	private String convertDateAttribute(String timeStamp)
	{
		String date = "";
		try {
			long unixSeconds = Long.parseLong(timeStamp);
			Date timeDate = new Date(unixSeconds*1000L);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			date = format.format(timeDate);
		} catch (Exception e) {
			throw new MpxApplicationException(e);
		}
		
		return date;
	}
	private void setAttributes(PLMxEntityDef entity)
	{
		this.version = this.getNullableStringAttribute(entity, "majorrevision", "");
		// Both lookups read the current PLM identifier, so they use whatever identifier the object
		// holds once super.hydrate has returned.
		this.setPublishedProductId(new BaseDataHelper(this.mpxContext).getAssociatedProduct(this.getPlmIdentifier()));
		this.setWkiZipFileURL(new StreamHelper(this.mpxContext).getStreamZipUrl(this.getPlmIdentifier()));
	}

	@Override
	public EnumModelTypes modelType() {
		return EnumModelTypes.SYSTEM;
	}
	
	@Override
	public String getThumbnailImage() {
		return this.thumbnailImage;
	}
	
	/**
	 * Passes the paging values straight to OperationData together with a fresh Operation built on
	 * the same context, replaces opersList with the page returned, and hands back a copy so
	 * callers cannot change the cached list.
	 */
	public List<Operation> operationsAndSubOps(int startIndex, int pageSize) {
		OperationData opData = new OperationData(this.mpxContext);
		opersList = opData.operationsAndSubOps(new Operation(this.mpxContext), this.getPlmIdentifier(), startIndex, pageSize);
		ArrayList results = new ArrayList(opersList);
		return results;
	}
	
	/**
	 * The list is fetched again only when capableOnly equals "Capable" exactly, case included. Any
	 * other value copies the list kept from an earlier call, empty before the first fetch.
	 */
	public List<Tool> tools(String capableOnly) {
		_log.debug("Tools for system.  PLMID = {} ", this.getPlmIdentifier());
		ToolHelper th = new ToolHelper(this.mpxContext);
		// A null capableOnly throws NullPointerException here.
		if(capableOnly.equals("Capable")){
			this.toolList = th.getCapableResources(new Tool(this.mpxContext), this.getPlmIdentifier(), "");
		}
		ArrayList results = new ArrayList(this.toolList);
		_log.debug("Retrieved Tools.");
		return results;	
	
	}


	public String getVersion() {
		return version;
	}

	@Override
	public String getPhysicalId() {
		return physicalId;
	}

	@Override
	public void setPhysicalId(String physicalId) {
		this.physicalId = physicalId;
	}

	/**
	 * Load the shop order object by the delmia physical Id attribute.
	 * @param physicalId - the delmia physical identifier attribute.
	 */
	public void loadByPhysicalId(String physicalId) {
		ShopOrderHelper shopHelper = new ShopOrderHelper(this.mpxContext);
		// The identifier is set before load() is called, so load runs with the one just resolved;
		// the other two loadBy methods keep the same order.
		this.setPlmIdentifier(shopHelper.getPlmIdentifier(physicalId));
		this.load();
	}
	
	/**
	 * Loads the shop order by the external id and stream identifier.
	 * @param externalId - the external identifier
	 * @param streamId - the stream identifier
	 */
	public void loadByExternalId(String externalId, String streamId) {
		ShopOrderHelper shopHelper = new ShopOrderHelper(this.mpxContext);
		this.setPlmIdentifier(shopHelper.loadPLMID(externalId, streamId));
		this.load();
	}
	
	/**
	 * Loads the work instruction specifications given the object name and organization.
	 * @param objName - the Shop Order name
	 * @param orgId - the organization id
	 */
	public void loadByName(String objName, String orgId) {
		ShopOrderHelper shopHelper = new ShopOrderHelper(this.mpxContext);
		this.setPlmIdentifier(shopHelper.loadPLMIDByName(objName, orgId));
		this.load();
	}


	public String getPublishedProductId() {
		return publishedProductId;
	}

	public void setPublishedProductId(String publishedProductId) {
		this.publishedProductId = publishedProductId;
	}

	public String getWkiZipFileURL() {
		return wkiZipFileURL;
	}

	public void setWkiZipFileURL(String zipFileURL) {
		this.wkiZipFileURL = zipFileURL;
	}

	

	
}
