/*
 * Returns the operations and sub-operations of one system as JSON, either as the whole list or as
 * one page of it. The system is loaded by pid on each call. Paging is then applied in memory to
 * the loaded list through PagingUtilities, so the full list is always fetched first.
 */
package com.lanvebex.mpx.mpxuicontroller.strategies;

import com.lanvebex.mpx.mpxbusinesslayer.models.Operation;
import com.lanvebex.mpx.mpxbusinesslayer.models.SystemImpl;
import com.lanvebex.mpx.mpxcommon.utilities.JsonHelper;
import com.lanvebex.mpx.mpxdatalayer.utilities.PagingUtilities;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxuicontroller.interfaces.Strategy;

import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.List;

public class OperationsAndSubOpsFeedStrategy implements Strategy {
  private final String pid;
  private final Integer pageSize;
  private final Integer startIndex;

  public OperationsAndSubOpsFeedStrategy(String pid) {

    // With no page size there is no paging: the full list is returned, and the start index of 0 is
    // not used.
    this(pid, null, 0);
  }

  /**
   * One page: pageSize operations from startIndex, or every operation when pageSize is null.
   */
  public OperationsAndSubOpsFeedStrategy(String pid, Integer pageSize, Integer startIndex) {

    this.pid = pid;
    this.pageSize = pageSize;
    // A null start index is stored as 0, so unboxing it for getEndIndex and getPage cannot fail.
    this.startIndex = startIndex == null ? 0 : startIndex;
  }

  @Override
  public Response getResponse(MPXDbContext mpxDbContext) {
    var system = new SystemImpl(mpxDbContext, pid);
    List<Operation> operations = system.operationsAndSubOps();
    if (pageSize != null) {
      operations = PagingUtilities.getPage(operations, startIndex, PagingUtilities.getEndIndex(startIndex, pageSize));
    }

    return Response.ok(JsonHelper.getJson(operations))
        .type(MediaType.APPLICATION_JSON)
        .build();
  }

}
