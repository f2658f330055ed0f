/*
 * Returns the request timeout configuration of the context's 3D workbook as a 200 application/json
 * response. The configuration is looked up through WkbConfig by the workbook path and run through
 * JsonHelper.getJson.
 */
package com.lanvebex.mpx.mpxuicontroller.strategies;

import com.lanvebex.mpx.mpxcommon.utilities.JsonHelper;
import com.lanvebex.mpx.mpxcommon.utilities.WkbConfig;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxuicontroller.interfaces.Strategy;

import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

public class RequestTimeoutConfigStrategy implements Strategy {

	public RequestTimeoutConfigStrategy() {

	}

	@Override
	public Response getResponse(MPXDbContext mpxDbContext) {
		WkbConfig config = WkbConfig.getInstance(mpxDbContext.get3DWorkbookPath());
		return Response.ok(JsonHelper.getJson(config.getRequestTimeoutConfig()))
				.type(MediaType.APPLICATION_JSON)
				.build();
	}

}
