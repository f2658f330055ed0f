package com.lanvebex.mpx.mpxuicontroller.strategies;

import com.lanvebex.mpx.mpxbusinesslayer.models.Operation;
import com.lanvebex.mpx.mpxbusinesslayer.models.SystemImpl;
import com.lanvebex.mpx.mpxcommon.utilities.JsonHelper;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxuicontroller.interfaces.Strategy;

import java.util.List;

import jakarta.ws.rs.core.Response;

public class ToolsListStrategy implements Strategy {	
	
	//#region [ Fields ]
	private final String operationId;
	private final String orderId;
	private final String resourceType;

	//#endregion [ Fields ]
	

	//#region [ Constructors ]
	public ToolsListStrategy(String orderId, String operationId, String resourceType)
	{
		this.operationId=operationId;
		this.orderId=orderId;
		this.resourceType=resourceType;
	}
	//#endregion [ Constructors ]

	//#region [ Public Methods ]
	@Override
	public Response getResponse(MPXDbContext context) {
		
		List list=null;
		
		// Without an operation, the tools come from the system itself
		if(this.operationId.length()==0)
			list=new SystemImpl(context,this.orderId).tools();
		else
			list=new Operation(context,this.operationId).tools();
		
		return Response.ok(JsonHelper.getJson(list)).build();
		
	}
	//#endregion [ Public Methods ]
}
