/*
 * Builds an Operation from the context and the pid fixed at construction. It returns the
 * operation's tools() list, run through JsonHelper.getJson, as a 200 response.
 */
package com.lanvebex.mpx.mpxuicontroller.strategies;

import com.lanvebex.mpx.mpxbusinesslayer.models.Operation;
import com.lanvebex.mpx.mpxcommon.utilities.JsonHelper;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxuicontroller.interfaces.Strategy;

import jakarta.ws.rs.core.Response;

public class OperationToolsListStrategy implements Strategy {
  private final String pid;

  public OperationToolsListStrategy(String pid) {

    this.pid = pid;
  }

  @Override
  public Response getResponse(MPXDbContext mpxDbContext) {
    var op = new Operation(mpxDbContext, pid);
    // No media type is set, so the JAX-RS runtime chooses the content type.
    return Response.ok(JsonHelper.getJson(op.tools())).build();
  }

}
