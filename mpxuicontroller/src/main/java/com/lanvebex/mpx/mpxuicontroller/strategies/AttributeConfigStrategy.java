/*
 * Answers a request with the whole configuration of the context's 3D workbook. It looks up
 * WkbConfig by the workbook path and returns getAllConfig(), run through JsonHelper.getJson, as a
 * 200 response typed application/json.
 */
package com.lanvebex.mpx.mpxuicontroller.strategies;

import com.lanvebex.mpx.mpxcommon.utilities.JsonHelper;
import com.lanvebex.mpx.mpxcommon.utilities.WkbConfig;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxuicontroller.interfaces.Strategy;

import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

public class AttributeConfigStrategy implements Strategy {

  public AttributeConfigStrategy() {

  }

  @Override
  public Response getResponse(MPXDbContext mpxDbContext) {
    WkbConfig config = WkbConfig.getInstance(mpxDbContext.get3DWorkbookPath());
    return Response.ok(JsonHelper.getJson(config.getAllConfig())).type(MediaType.APPLICATION_JSON)
        .build();
  }

}
