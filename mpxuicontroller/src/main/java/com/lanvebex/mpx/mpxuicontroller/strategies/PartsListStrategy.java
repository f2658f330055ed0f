/*
 * Returns as JSON the parts of an operation for a given order. An Operation is built from the
 * context and the operation id, and its parts are fetched with the order id.
 */
package com.lanvebex.mpx.mpxuicontroller.strategies;

import com.lanvebex.mpx.mpxbusinesslayer.models.Operation;
import com.lanvebex.mpx.mpxcommon.utilities.JsonHelper;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxuicontroller.interfaces.Strategy;

import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

public class PartsListStrategy implements Strategy {	
	
	//#region [ Fields ]
	private final String operationId;
	private final String orderId;

	//#endregion [ Fields ]
	

	//#region [ Constructors ]
	public PartsListStrategy(String orderId, String operationId)
	{
		// The constructor takes orderId first and then operationId, the reverse of the field
		// order.
		this.operationId=operationId;
		this.orderId=orderId;
	}
	//#endregion [ Constructors ]

	//#region [ Public Methods ]
	@Override
	public Response getResponse(MPXDbContext context) {
		// The content type is set to application/json explicitly on the response.
		return Response.ok(
				JsonHelper.getJson(
						new Operation(context,this.operationId)
						.parts(this.orderId)))
				.type(MediaType.APPLICATION_JSON).build();
	}
	//#endregion [ Public Methods ]
}
