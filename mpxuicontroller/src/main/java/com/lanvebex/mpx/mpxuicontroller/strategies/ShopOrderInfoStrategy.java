/*
 * Loads one system record and returns the loaded SystemImpl, run through JsonHelper.getJson, as a
 * 200 response. The lookup is chosen by priority: a non-empty physical id first, then a non-empty
 * plmExternalId with revision, and otherwise the name with revision.
 */
package com.lanvebex.mpx.mpxuicontroller.strategies;

import com.lanvebex.mpx.mpxbusinesslayer.models.SystemImpl;
import com.lanvebex.mpx.mpxcommon.utilities.JsonHelper;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxuicontroller.interfaces.Strategy;

import jakarta.ws.rs.core.Response;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class ShopOrderInfoStrategy implements Strategy {
  private final String id;
  private final String plmExternalId;
  private final String revision;
  private final String name;

  /**
   * This is one static logger with a fixed name, shared by every instance instead of being named
   * after this class.
   */
  private static XLogger _log = XLoggerFactory.getXLogger("DELMIAMOMWKB");

  public ShopOrderInfoStrategy(String id, String plmExternalId, String revision, String name) {
    this.id = id;
    this.plmExternalId = plmExternalId;
    this.revision = revision;
    this.name = name;
  }

  /**
   * The physical id is id, or plmIdentifier when id is empty.
   */
  public ShopOrderInfoStrategy(String id, String plmIdentifier, String plmExternalId, String revision, String name) {
    // id must not be null, because its length is read. For example, id "" with plmIdentifier "P1"
    // gives a physical id of "P1", so getResponse loads by physical id and ignores plmExternalId.
    this(id.length() > 0 ? id : plmIdentifier, plmExternalId, revision, name);
  }

  @Override
  public Response getResponse(MPXDbContext mpxDbContext) {
    var shopOrderInfo = new SystemImpl(mpxDbContext);
    if (id.length() > 0) {
      _log.debug("System Info Physical ID = {}", id);
      shopOrderInfo.loadByPhysicalId(id);
      _log.debug("Retrieved System Info Physical ID = {}", id);
    }
    else if (plmExternalId.length() > 0) {
      _log.debug("System Info plmExternalId = {}", plmExternalId);
      _log.debug("System Info revision = {}", revision);
      shopOrderInfo.loadByExternalId(plmExternalId, revision);
      _log.debug("Retrieved System Info plmExternalId = {}", plmExternalId);
    } else {
      _log.debug("System Info V_Name = {}", name);
      _log.debug("System Info revision = {}", revision);
      shopOrderInfo.loadByName(name, revision);
      _log.debug("Retrieved System Info V_Name = {}", name);
    }
    return Response.ok(JsonHelper.getJson(shopOrderInfo)).build();
  }

}
