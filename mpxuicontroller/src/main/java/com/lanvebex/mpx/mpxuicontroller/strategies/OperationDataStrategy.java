/*
 * Loads one operation by its own physical id and by the physical id of its system. It then returns
 * the loaded Operation object itself, serialised by JsonHelper, in a 200 response.
 */
package com.lanvebex.mpx.mpxuicontroller.strategies;

import com.lanvebex.mpx.mpxbusinesslayer.models.Operation;
import com.lanvebex.mpx.mpxcommon.utilities.JsonHelper;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxuicontroller.interfaces.Strategy;

import jakarta.ws.rs.core.Response;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class OperationDataStrategy implements Strategy {	
	
	//#region [ Fields ]
	private final String operId;
	private final String systemId;

	private static XLogger _log = XLoggerFactory.getXLogger("DELMIAMOMWKB");

	//#endregion [ Fields ]
	

	//#region [ Constructors ]
	public OperationDataStrategy(String operId, String systemId)
	{
		this.operId=operId;
		this.systemId=systemId;
	}
	//#endregion [ Constructors ]

	//#region [ Public Methods ]
	@Override
	public Response getResponse(MPXDbContext context) {

		_log.debug("Get Operation Info ID= {}",this.operId);
		Operation operation = new Operation(context);
		// Both ids are set before load() runs, so the load sees them; unlike
		// OperationInfoStrategy, the system id is also supplied.
		operation.setPhysicalId(this.operId);
		operation.setSystemPhysicalId(this.systemId);
		operation.load();
		_log.debug("Retrieved operation Info ID= {}",this.operId);
		// The whole Operation is serialised here, not one of its child lists.
		return Response.ok(JsonHelper.getJson(operation)).build();
		
	}
	//#endregion [ Public Methods ]
}
