/*
 * Builds a SystemImpl from the context and the pid fixed at construction. It returns the system's
 * tools() list, run through JsonHelper.getJson, as a 200 response.
 */
package com.lanvebex.mpx.mpxuicontroller.strategies;

import com.lanvebex.mpx.mpxbusinesslayer.models.SystemImpl;
import com.lanvebex.mpx.mpxcommon.utilities.JsonHelper;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxuicontroller.interfaces.Strategy;

import jakarta.ws.rs.core.Response;

public class SystemToolsListStrategy implements Strategy {
  private final String pid;

  public SystemToolsListStrategy(String pid) {

    this.pid = pid;
  }

  @Override
  public Response getResponse(MPXDbContext mpxDbContext) {
    var system = new SystemImpl(mpxDbContext, pid);
    // No media type is set here, so the JAX-RS runtime chooses the content type.
    return Response.ok(JsonHelper.getJson(system.tools())).build();

  }

}
