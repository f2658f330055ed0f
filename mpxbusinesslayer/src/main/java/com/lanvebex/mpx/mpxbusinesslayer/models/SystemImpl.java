/*
 * Represents a system record loaded through the shared MPXDbContext. It is hydrated from an
 * attribute map, then fetches its operations, tools and compiled 3D representation on demand
 * through data helpers keyed by its physical id. Each fetch builds a fresh helper from the stored
 * context and queries again on every call. The physical id must be set, directly or by one of the
 * load methods, before any of these fetches run.
 */
package com.lanvebex.mpx.mpxbusinesslayer.models;

import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.mpx.mpxcommon.enums.EnumWorkInstructionObjects;
import com.lanvebex.mpx.mpxdatalayer.data.BaseDataHelper;
import com.lanvebex.mpx.mpxdatalayer.data.OperationData;
import com.lanvebex.mpx.mpxdatalayer.data.ShopOrderHelper;
import com.lanvebex.mpx.mpxdatalayer.data.StreamHelper;
import com.lanvebex.mpx.mpxdatalayer.data.ToolHelper;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.Model;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class SystemImpl extends EntityImpl implements Model {
	
	private String version = "";
	/**
	 * These hold the last results of operationsAndSubOps and tools; callers get copies, so
	 * changing a returned list leaves these fields untouched.
	 */
	private List<Operation> opersList = null;
	private List<Tool> toolList = null;
	private static XLogger _log = XLoggerFactory.getXLogger("DELMIAMOMWKB");
	/**
	 * Jackson leaves this out of JSON output; the same context is also handed to the superclass.
	 */
	@JsonIgnore
	private MPXDbContext mpxContext = null;
	
	private String publishedProductId = "";
		
	public SystemImpl( MPXDbContext context ) {
	super(context);
	mpxContext = context;
	this.setWkiType( EnumWorkInstructionObjects.DELLmiExecGeneralSystemReference);

    }

	public SystemImpl( MPXDbContext context, String physicalId ) {
		this( context );
		this.setPhysicalId(physicalId );
	}
	
	@Override
	public Model hydrate(Map<String, Object> item ) {
		super.hydrate( item );	//call super hydrate
		//hydrate model
		this.setAttributes(item );
		return this;
	}
		
	private void setAttributes(Map<String, Object> item){
		// A missing majorrevision leaves version as the empty string, and the product lookup adds
		// one more data call to every hydrate.
		version = getAttributeStringValue("majorrevision", item, "");
		setPublishedProductId(new BaseDataHelper(this.mpxContext).getAssociatedProduct(getPhysicalId()));
	}
	
	@Override
	public EnumModelTypes modelType() {
		return EnumModelTypes.SYSTEM;
	}
	
	public List<Operation> operationsAndSubOps() {		
		OperationData operDH = new OperationData( this.mpxContext );				
		// A fresh Operation bound to the same context is passed to the query along with this
		// physical id.
		opersList = operDH.operationsAndSubOps( new Operation( this.mpxContext ), this.getPhysicalId());
		return new ArrayList<Operation>(opersList);
	}
	
	public List<Tool> tools() {		
		_log.debug( "Tools for system.  PID = {} ", this.getPhysicalId());
		ToolHelper toolHelper = new ToolHelper( this.mpxContext );
		toolList = toolHelper.getCapableResources(new Tool(this.mpxContext), this.getPhysicalId());
		List<Tool> toolLst = new ArrayList<Tool>(toolList);
		_log.debug("Retrieved Tools.");
		return toolLst;		
	}
	
	public Compiled3DRepReference getCompiled3DRepReference(){
		StreamHelper streamHelper = new StreamHelper( this.mpxContext );
		// Returns whatever the stream helper yields for this id; nothing is cached here, unlike
		// the operation and tool lists.
		return streamHelper.get3DCompiledRepReference( new Compiled3DRepReference(this.mpxContext), this.getPhysicalId() );
	}
	
	public String getVersion(){
		return version;
	}
	
	public void loadByPhysicalId(String physicalId){
		// The id is set before load() is called, so the load runs against it.
		this.setPhysicalId(physicalId);
		load();
	}
	
	/**
	 * The physical id is resolved from the external id and revision, then loaded; load() runs
	 * with whatever id the lookup returns.
	 */
	public void loadByExternalId(String externalId, String revision ){
		
		ShopOrderHelper shopOrderHelper = new ShopOrderHelper( this.mpxContext );
		this.setPhysicalId( shopOrderHelper.loadPhysicalIdByPlmExternalId(externalId, revision) );
		load();
	}
	
	/**
	 * Same as loadByExternalId, but resolved by name and revision.
	 */
	public void loadByName(String name, String revision ){
		
		ShopOrderHelper shopOrderHelper = new ShopOrderHelper( this.mpxContext );
		this.setPhysicalId( shopOrderHelper.loadPhysicalIdByName(name, revision) );
		load();
	}

	public String getPublishedProductId() {
		return publishedProductId;
	}

	public void setPublishedProductId(String publishedProductId) {
		this.publishedProductId = publishedProductId;
	}
	

}
