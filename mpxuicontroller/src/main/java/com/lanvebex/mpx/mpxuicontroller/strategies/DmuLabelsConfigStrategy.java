/*
 * Returns the DMU label configuration of the context's 3D workbook as a 200 application/json
 * response.
 */
package com.lanvebex.mpx.mpxuicontroller.strategies;

import com.lanvebex.mpx.mpxcommon.utilities.WkbConfig;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxuicontroller.interfaces.Strategy;

import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

public class DmuLabelsConfigStrategy implements Strategy {

  public DmuLabelsConfigStrategy() {

  }

  @Override
  public Response getResponse(MPXDbContext mpxDbContext) {
    var dmuConfig = WkbConfig.getInstance(mpxDbContext.get3DWorkbookPath()).getDmuLabelConfig();
    // The label config goes into the response as it is, without JsonHelper.getJson, unlike the
    // other config strategies here.
    return Response.ok(dmuConfig).type(MediaType.APPLICATION_JSON).build();
  }

}
