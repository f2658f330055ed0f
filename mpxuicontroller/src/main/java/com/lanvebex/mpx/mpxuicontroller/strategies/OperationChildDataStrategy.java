/*
 * Answers a request for one kind of child list of an operation. getResponse builds an Operation
 * from the context and id, picks the list method by childType, and returns the list as JSON in a
 * 200 response. The paging values are passed on only for instructions.
 */
package com.lanvebex.mpx.mpxuicontroller.strategies;

import com.lanvebex.mpx.mpxbusinesslayer.models.Operation;
import com.lanvebex.mpx.mpxcommon.utilities.JsonHelper;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxuicontroller.interfaces.Strategy;

import java.util.List;

import jakarta.ws.rs.core.Response;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class OperationChildDataStrategy implements Strategy {	
	
	//#region [ Fields ]
	private final String id;
	private final String childType;
	/**
	 * pageSize and startIndex are read only by the instructions case, and every other child type
	 * ignores them.
	 */
	private final Integer pageSize;
	private final Integer startIndex;

	private static XLogger _log = XLoggerFactory.getXLogger("DELMIAMOMWKB");

	//#endregion [ Fields ]
	

	//#region [ Constructors ]
	public OperationChildDataStrategy(String id, String childType, Integer pageSize, Integer startIndex)
	{
		this.id = id;
		this.childType = childType;
		this.pageSize = pageSize;
		this.startIndex = startIndex;
	}
	//#endregion [ Constructors ]

	//#region [ Public Methods ]
	@Override
	public Response getResponse(MPXDbContext context) {
		
		Operation operation = new Operation(context, this.id);
		_log.debug("Get child data childType = {}",this.childType);
		List result = null;
		
		// Matching is exact and case-sensitive. An unmatched childType leaves result null, and
		// that null is still passed to JsonHelper.getJson. A null childType makes the switch throw
		// NullPointerException.
		switch(this.childType){
		case("allwki"): result=operation.wkiItems(); break;
		case("alerts"): result=operation.alerts(); break;
		case("datacollects"): result=operation.dataCollects(); break;
		case("documents"): result=operation.documents(); break;
		case("signoffs"): result=operation.signOffs(); break;
		case("instructions"): result=operation.instructions(this.pageSize,this.startIndex); break;
		}
		
		_log.debug("Finished getting child data childType = {}",this.childType);
		return Response.ok(JsonHelper.getJson(result)).build();
	}
	//#endregion [ Public Methods ]
}
