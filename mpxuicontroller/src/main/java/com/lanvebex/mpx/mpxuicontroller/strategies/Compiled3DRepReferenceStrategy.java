/*
 * Returns the compiled 3D representation reference of one system as a JSON-typed 200 response. The
 * system is identified by the physical id given at construction.
 */
package com.lanvebex.mpx.mpxuicontroller.strategies;

import com.lanvebex.mpx.mpxbusinesslayer.models.SystemImpl;
import com.lanvebex.mpx.mpxcommon.utilities.JsonHelper;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxuicontroller.interfaces.Strategy;

import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

public class Compiled3DRepReferenceStrategy implements Strategy {

  private final String pid;

  public Compiled3DRepReferenceStrategy(String pid) {

    this.pid = pid;
  }

  @Override
  public Response getResponse(MPXDbContext mpxDbContext) {
    // A new SystemImpl is built from the context and pid on each call, so no system data is kept
    // between requests.
    return Response
        .ok(JsonHelper
            .getJson(new SystemImpl(mpxDbContext, pid).getCompiled3DRepReference()))
        .type(MediaType.APPLICATION_JSON).build();
  }

}
