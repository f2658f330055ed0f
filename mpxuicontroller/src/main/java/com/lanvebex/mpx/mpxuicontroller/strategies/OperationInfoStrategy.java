/*
 * Loads one operation from its physical id alone and returns the loaded Operation, converted by
 * JsonHelper, in a 200 response, with a debug log line before and after.
 */
package com.lanvebex.mpx.mpxuicontroller.strategies;

import com.lanvebex.mpx.mpxbusinesslayer.models.Operation;
import com.lanvebex.mpx.mpxcommon.utilities.JsonHelper;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxuicontroller.interfaces.Strategy;

import jakarta.ws.rs.core.Response;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class OperationInfoStrategy implements Strategy {	
	
	//#region [ Fields ]
	private final String id;

	private static XLogger _log = XLoggerFactory.getXLogger("DELMIAMOMWKB");

	//#endregion [ Fields ]
	

	//#region [ Constructors ]
	public OperationInfoStrategy(String id)
	{
		this.id=id;
	}
	//#endregion [ Constructors ]

	//#region [ Public Methods ]
	@Override
	public Response getResponse(MPXDbContext context) {
		_log.debug("Get Operation Info ID= {}",this.id);
		Operation operation = new Operation(context);
		operation.setPhysicalId(this.id);
		// load() is called only after setPhysicalId, so the id is in place when the operation is
		// loaded; no system id is set here.
		operation.load();
		_log.debug("Retrieved operation Info ID= {}",this.id);
		return Response.ok(JsonHelper.getJson(operation)).build();
	}
	//#endregion [ Public Methods ]
}
