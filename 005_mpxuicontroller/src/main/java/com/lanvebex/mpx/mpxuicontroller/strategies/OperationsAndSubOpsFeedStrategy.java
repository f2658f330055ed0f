package com.lanvebex.mpx.mpxuicontroller.strategies;

import com.lanvebex.mpx.mpxbusinesslayer.models.SystemImpl;
import com.lanvebex.mpx.mpxcommon.utilities.JsonHelper;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxuicontroller.interfaces.Strategy;

import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

/**
 * Feeds the operations and their sub-operations for the system identified by pid, as JSON.
 */
public class OperationsAndSubOpsFeedStrategy implements Strategy {
  private final String pid;

  public OperationsAndSubOpsFeedStrategy(String pid) {

    this.pid = pid;
  }

  @Override
  public Response getResponse(MPXDbContext mpxDbContext) {
    // A SystemImpl is loaded here, not an Operation. It is rebuilt from the caller's context on
    // each request.
    var op = new SystemImpl(mpxDbContext, pid);

    return Response.ok(JsonHelper.getJson(op.operationsAndSubOps()))
        .type(MediaType.APPLICATION_JSON)
        .build();
  }

}
