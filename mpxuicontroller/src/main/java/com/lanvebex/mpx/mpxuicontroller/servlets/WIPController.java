/*
 * Serves the work-in-process UI as JSON under /resources/upr/wip, with each GET endpoint reading
 * its query parameters. Nine endpoints wrap their parameters in a Strategy and pass it to
 * getResponse. getResponse opens a WKBContext, checks the "WKB" license reservation, then runs the
 * strategy between BeginTransaction and CommitTransaction, then calls saveSession. The three
 * stream-URL endpoints open an MPXDbContext directly and run a FileStream lookup in their own
 * transaction. The two document-URL endpoints read the Document model with no transaction at all.
 * Contexts are always opened in try-with-resources, so each request closes its context before the
 * response leaves.
 */
package com.lanvebex.mpx.mpxuicontroller.servlets;

import com.lanvebex.mpx.mpxbusinesslayer.models.FileStream;
import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.Document;
import com.lanvebex.mpx.mpxuicontroller.context.WKBContext;
import com.lanvebex.mpx.mpxuicontroller.interfaces.Strategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.AttributeConfigStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.OperationChildDataStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.OperationDataStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.OperationInfoStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.OperationsAndSubOpsFeedStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.PartsListStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.ShopOrderInfoStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.ToolsListStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.UserRoleStrategy;
import com.matrixone.apps.domain.util.FrameworkLicenseUtil;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.DefaultValue;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Every endpoint maps an exception to HTTP 500 whose body is the exception's toString(), not a
 * JSON object.
 */
@Path("/wip")
@Produces(MediaType.APPLICATION_JSON)
public class WIPController extends ControllerBase {
	/**
	 * A static logger shared by every request; it records the incoming query parameters at debug
	 * level and exception messages at error level before a 500 is returned.
	 */
	private static XLogger _log = XLoggerFactory.getXLogger("DELMIAMOMWKB");
	
	@GET
	@Path("/operationsandsubops")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getOperationsAndSubOpsFeed(@Context HttpServletRequest request,
			@DefaultValue("") @QueryParam("parentPLMID") String parentPLMID,
			@DefaultValue("false") @QueryParam("displayThumbnails") Boolean displayThumbnails,
			@DefaultValue("") @QueryParam("pageSize") Integer pageSize,
			@DefaultValue("") @QueryParam("startIndex") Integer startIndex) {
		_log.debug("getOperationsAndSubOps plmID = {}", parentPLMID);
		
		// displayThumbnails is passed on as getResponse's license flag, so it becomes the second
		// argument of getContext.
		return getResponse(request, new OperationsAndSubOpsFeedStrategy(parentPLMID, pageSize, startIndex), displayThumbnails);
	}
	
	
	@GET
	@Path("/operinfo")
	public Response getOperationInformation(@Context HttpServletRequest request,
			@DefaultValue("") @QueryParam("operPLMID") String operPLMID) {
		_log.debug("getOperationInformation operPLMID = {}", operPLMID);
		
		// Passes true as the license flag, so getContext is asked for a licensed context before
		// the strategy runs.
		return getResponse(request, new OperationInfoStrategy(operPLMID), true);
	}
	
	@GET
	@Path("/operdata")
	public Response getOperationData(@Context HttpServletRequest request,
					@DefaultValue("") @QueryParam("operPLMID") String operPLMID,
					@DefaultValue("") @QueryParam("systemPLMID") String systemPLMID) {
		_log.debug("getOperationData operPLMID = {} systemPLMID = {}", operPLMID, systemPLMID);
		
		return getResponse(request, new OperationDataStrategy(operPLMID, systemPLMID), true);
	}
	
	@GET
	@Path("/childData")
	public Response getOperationChildData(@Context HttpServletRequest request,
										 @DefaultValue("") @QueryParam("parentPLMID") String parentPLMID,
										 @DefaultValue("") @QueryParam("childType") String childType) {
		_log.debug("getOperationChildData parentPLMID = {}", parentPLMID);
		_log.debug("getOperationChildData child type = {}", childType);

		// The last two constructor arguments are fixed at -1 and 0 here; no paging values are read
		// from the query for child data.
		return getResponse(request, new OperationChildDataStrategy(parentPLMID, childType, -1, 0), true);
	}

	@GET
	@Path("/shoporder")
	public Response getShopOrder(@Context HttpServletRequest request,
			@DefaultValue("") @QueryParam("PLMID") String PLMID,
			@DefaultValue("") @QueryParam("PLMIDENTIFIER") String PLMIDENTIFIER,
			@DefaultValue("") @QueryParam("PLMEXTERNALID") String PLMEXTERNALID,
			@DefaultValue("") @QueryParam("REVISION") String REVISION,
			@DefaultValue("") @QueryParam("TITLE") String TITLE) throws MatrixException {
		_log.debug("getShopOrder physical id = {}", PLMID);

		// Uses the overload without a flag, so getContext receives false.
		return getResponse(request, new ShopOrderInfoStrategy(PLMID, PLMIDENTIFIER, PLMEXTERNALID, REVISION, TITLE));
	}

	@GET
	@Path("/getextendedstream3dzipurl")
	public Response getPrivateStream3dZipUrl(@Context HttpServletRequest request,
			@DefaultValue("") @QueryParam("PLMID") String PLMID) {
		// The empty initial value is never returned on success, because the lookup either assigns
		// a string or throws into the catch.
		String extendedStreamZipUrl = "";
		
		// Unlike the strategy endpoints, the stream URL endpoints open their own transaction and
		// make no WKB license reservation check; the URL string is the raw response body.
		try (MPXDbContext context = getContext(request)) {
			context.BeginTransaction();
			FileStream fs = new FileStream(context);
			extendedStreamZipUrl = fs.getExtendedStreamZipUrl(PLMID);
			context.CommitTransaction();
			// Reached only after a successful commit; any exception skips commit and saveSession
			// and yields 500.
			context.saveSession();
		} catch (Exception e) {
			return Response.serverError().entity(e.toString()).build();
		}
		return Response.ok(extendedStreamZipUrl).build();
	}
	
	/**
	 * Same open, begin, lookup, commit, saveSession sequence as the extended-stream endpoint, but
	 * it asks FileStream for the main stream URL.
	 */
	@GET
	@Path("/getmainstream3dzipurl")
	public Response getMainstream3DZipUrl(@Context HttpServletRequest request,
			@DefaultValue("") @QueryParam("PLMID") String PLMID) {
		String mainStreamZipUrl = "";

		try (MPXDbContext context = getContext(request)) {
			context.BeginTransaction();
			FileStream fs = new FileStream(context);
			mainStreamZipUrl = fs.getMainStreamZipUrl(PLMID);
			context.CommitTransaction();
			context.saveSession();
		} catch (Exception e) {
			return Response.serverError().entity(e.toString()).build();
		}
		return Response.ok(mainStreamZipUrl).build();
	}
	
	/**
	 * Follows the same transaction pattern to fetch an operation thumbnail URL through FileStream.
	 */
	@GET
	@Path("/getoldoperthumbnailurl")
	public Response getOldOperThumbnailUrl(@Context HttpServletRequest request,
			@DefaultValue("") @QueryParam("PLMID") String PLMID) {
		String oldOperThumbnailURL = "";
		
		// Closing the context is left to try-with-resources, and the catch below only builds the
		// 500 response.
		try (MPXDbContext context = getContext(request)) {
			context.BeginTransaction();
			FileStream fs = new FileStream(context);
			oldOperThumbnailURL = fs.getOldOperationThumbnailUrl(PLMID);
			context.CommitTransaction();
			context.saveSession();
		} catch (Exception e) {
			return Response.serverError().entity(e.toString()).build();
		}
		return Response.ok(oldOperThumbnailURL).build();
	}
	
	

	@GET
	@Path("/getdocumenturl")
	public Response getDocumentURL(@Context HttpServletRequest request,
		@DefaultValue("") @QueryParam("name") String name,
		@DefaultValue("") @QueryParam("format") String format,
		@DefaultValue("") @QueryParam("m1ID") String m1ID,
		@DefaultValue("") @QueryParam("docFilename") String docFilename) {
		
		// Document URL lookups run without a transaction or license reservation check.
		try (MPXDbContext context = getContext(request)) {
			_log.debug("showDocument m1ID = {}", m1ID);
			// The model factory returns the model for the DOCUMENT enum value; the cast to
			// Document happens inside the try, so a wrong model type becomes a 500 response.
			Document document = (Document)context.getModelFactory().getModel(EnumModelTypes.DOCUMENT);
			String documentURL = document.getDocURL(name, format, m1ID, docFilename);
			List<String> results = new ArrayList<String>();
			results.add(documentURL);
			// The URL is wrapped in a one-element list rather than returned as a bare string.
			return Response.ok(results).build();
		}
		
		catch (Exception e) {
			return Response.serverError().entity(e.toString()).build();
		}
	}
	
	@GET
	@Path("/getdncdocurl")
	public Response getDNCDocURL(@Context HttpServletRequest request,
		@DefaultValue("") @QueryParam("name") String name,
		@DefaultValue("") @QueryParam("format") String format,
		@DefaultValue("") @QueryParam("filename") String filename) {

		try (MPXDbContext context = getContext(request)) {
			// Fetches the same Document model as getDocumentURL, but asks it for a DNC URL keyed
			// by name, format and filename instead of the m1ID lookup.
			Document document = (Document) context.getModelFactory().getModel(EnumModelTypes.DOCUMENT);
			
			String dncDocURL = document.getDncDocURL(name, format, filename);
			// Each of the three branches below assigns json, so the null initial value never
			// reaches the response.
			JsonObject json = null;

			// All three outcomes are HTTP 200: null gives status "error" with no errorCode, empty
			// gives errorCode "Document not found", anything else gives "success" with the url.
			// Callers must read status.
			if (dncDocURL == null) {
				json = Json.createObjectBuilder()
						.add("status", "error")
						.build();
			} else {
				// The outer null test must come first, because calling equals on a null dncDocURL
				// would throw and turn a handled "error" reply into a 500.
				if (dncDocURL.equals("")) {
					json = Json.createObjectBuilder()
							.add("status", "error")
							.add("errorCode", "Document not found")
							.build();
				} else {
					json = Json.createObjectBuilder()
							.add("status", "success")
							.add("url", dncDocURL)
							.build();
				}
			}

			return Response.ok(json).build();
		} 
		
		catch (Exception e) {
			return Response.serverError().entity(e.toString()).build();
		}
	}

	@GET
	@Path("/setUserRole")
	public Response setUserRole(@Context HttpServletRequest request,
			@DefaultValue("") @QueryParam("role") String role) {
		// The role is logged before the strategy runs, so it appears in the log even when the
		// license check later refuses the request.
		_log.debug("setUserRole role = {}", role);

		// The strategy receives the "set" action together with the live request.
		return getResponse(request, new UserRoleStrategy("set", role, request));
	}

	@GET
	@Path("/partsList")
	public Response getPartsList(@Context HttpServletRequest request,
			@DefaultValue("") @QueryParam("planId") String planId,
			@DefaultValue("") @QueryParam("operId") String operId) {
		_log.debug("getPartsList planId = {}", planId);
		_log.debug("getPartsList operationId = {}", operId);

		// Passes false explicitly, the same flag the two-argument overload would supply.
		return getResponse(request, new PartsListStrategy(planId, operId), false);
	}
	
	@GET
	@Path("/toolsList")
	public Response getToolsList(@Context HttpServletRequest request,
			@DefaultValue("") @QueryParam("planId") String planId,
			@DefaultValue("") @QueryParam("operId") String operId, 
			@DefaultValue("Linked") @QueryParam("resourceType") String resourceType) {
		_log.debug("getToolsList planId = {}", planId);
		_log.debug("getToolsList operationId = {}", operId);
		_log.debug("getToolsList resourceType = {}", resourceType);
		
		return getResponse(request, new ToolsListStrategy(planId, operId, resourceType), false);
	}
	
	@GET
	@Path("/attributeConfig")
	public Response getAttributeConfig(@Context HttpServletRequest request) {
		_log.debug("getAttributeConfig", "");
		
		// Takes no query input; the strategy is built with no arguments and runs with the license
		// flag set to true.
		return getResponse(request, new AttributeConfigStrategy(), true);
	}
	
	/**
	 * Default overload: getContext is called with false for the license flag.
	 */
	private Response getResponse(HttpServletRequest request,
			Strategy strategy) {
		return getResponse(request, strategy, false);
	}
	
	/**
	 * Order matters: the license reservation is checked before any transaction begins, so a
	 * refused license returns 500 with nothing to roll back.
	 */
	private Response getResponse(HttpServletRequest request,
			Strategy strategy,
			Boolean requireLicesne) {
		// The context is closed on every exit path, including the early return after a refused
		// license. An exception thrown while closing lands in the outer catch, so a request that
		// already committed can still answer 500.
		try (WKBContext context = getContext(request, requireLicesne)) {
			try {
				// This check runs whatever requireLicesne is; the flag only reaches getContext.
				FrameworkLicenseUtil.checkLicenseReserved(context.getMatrixContext(), "WKB");
			} catch (Exception e) {
				// Only the message is logged here; the full exception text goes into the 500 body
				// below.
				_log.error(e.getMessage());
				return Response.serverError().entity(e.toString()).build();
			}
			try {
				// The transaction starts only after the license check has passed, so a refused
				// request never opens one.
				context.BeginTransaction();
				// The strategy builds the whole Response while the transaction is open. If the
				// commit that follows fails, that Response is discarded and the catch answers 500
				// instead.
				Response response = strategy.getResponse(context);
				// Commit precedes saveSession; an exception from either lands in the rollback
				// branch.
				context.CommitTransaction();
				context.saveSession();
				return response;
			}
			catch (Exception e) {
				// If Rollback itself throws, the rollback error replaces the original one in the
				// response body, and the original is only logged.
				try {
					_log.error(e.getMessage());
					// Rolls back whatever the strategy changed before the commit failed or was
					// skipped.
					context.Rollback();
					return Response.serverError().entity(e.toString()).build();
				}
				catch (Exception e1) {
					return Response.serverError().entity(e1.toString()).build();
				}
			}
		}
		
		catch (Exception e) {
			// Reached when getContext itself fails or when closing the context throws. Nothing was
			// begun in these cases, so no rollback is attempted.
			_log.error(e.getMessage());
			return Response.serverError().entity(e.toString()).build();
		}
	}
	
	private String getCurrentPath(HttpServletRequest request) {
		String retUrl = "";
		if (request.getHeader("x-forwarded-proto") == null) {
			retUrl = request.getScheme() + "://" + request.getServerName() + ":"+ request.getServerPort() + request.getContextPath();
		} else {
			retUrl = request.getHeader("x-forwarded-proto") + "://" + request.getServerName() + ":" + request.getContextPath();
		}
		return retUrl;
	}

	private void checkoutFileToStream(matrix.db.Context context, String docId, String format, String docFilename, OutputStream os) throws Exception {
	}
}
