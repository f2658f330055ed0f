/*
 * Serves GET endpoints under /v1 that return JSON or URL strings for the web client. Each request
 * builds a WKBContext through getContext, which resolves the security role and prepares the HTTP
 * session. Most endpoints wrap their query parameters in a Strategy and pass it to getResponse,
 * which checks the license, runs the strategy inside a transaction and rolls back on failure. The
 * three file-stream endpoints and the document URL endpoint use the context directly and turn any
 * exception into a 500 response. Every path closes the context through try-with-resources, so only
 * the HTTP session carries state between requests.
 */
package com.lanvebex.mpx.mpxuicontroller.servlets;

import com.lanvebex.mpx.mpxbusinesslayer.models.FileStream;
import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.Document;
import com.lanvebex.mpx.mpxuicontroller.context.WKBContext;
import com.lanvebex.mpx.mpxuicontroller.interfaces.Strategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.AttributeConfigStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.Compiled3DRepReferenceStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.DmuLabelsConfigStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.OperationToolsListStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.OperationsAndSubOpsFeedStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.OrientationViewConfigStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.RequestTimeoutConfigStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.ShopOrderInfoStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.SystemToolsListStrategy;
import com.matrixone.apps.domain.util.FrameworkLicenseUtil;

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
 * Resolved under the application path, so the full prefix is /resources/wkb/invoke.
 */
@Path("/invoke")
@Produces(value = MediaType.APPLICATION_JSON)
public class WKBController extends ControllerBase {
	/**
	 * Uses the same logger name as ControllerBase, so both classes write to one log category.
	 */
	private static XLogger _log = XLoggerFactory.getXLogger("DELMIAMOMWKB");
	
	@GET
	@Path("/v1/operationsandsubops")
	@Produces(value = MediaType.APPLICATION_JSON)
	public Response getOperationsAndSubOpsFeed(@Context HttpServletRequest request, @DefaultValue("")@QueryParam("pid")String pid) {
		_log.debug("getOperationsAndSubOps pid = {}" ,pid);
		// A missing pid arrives as an empty string through @DefaultValue. The strategy receives it
		// unchanged, and getResponse handles the context, license and transaction.
		return this.getResponse(request, new OperationsAndSubOpsFeedStrategy(pid));
	}	

	@GET
	@Path("/v1/system")
	public Response getSystem(@Context HttpServletRequest request, @DefaultValue("")@QueryParam("pid")String pid, 
			@DefaultValue("")@QueryParam("plmExternalId")String plmExternalId, @DefaultValue("")@QueryParam("revision")String revision,
			@DefaultValue("")@QueryParam("title")String title) throws MatrixException {
		_log.debug("getSystem pid = {}" ,pid);
		// The strategy gets the parameters in the order pid, plmExternalId, revision, title, and
		// each one defaults to an empty string when absent.
		return this.getResponse(request, new ShopOrderInfoStrategy(pid, plmExternalId, revision, title));
	}
	
	@GET
	@Path("/v1/getextendedstream3dzipurl")
	public Response getPrivateStream3dZipUrl(@Context HttpServletRequest request, @DefaultValue("")@QueryParam("pid")String pid) {
		// These file-stream endpoints skip the license check and never call Rollback. Any
		// exception, including one from close, becomes a 500 response whose body is the exception
		// text.
		try (MPXDbContext context = this.getContext(request)) {
			context.BeginTransaction();
			// FileStream is built on this request's context, so its lookup runs inside the
			// transaction just begun.
			FileStream fileStream = new FileStream(context);
			String streamUrl = fileStream.getExtendedStreamZipUrl(pid);
			context.CommitTransaction();
			// saveSession follows the commit, so session state is saved only after a successful
			// transaction.
			context.saveSession();
			// The body is the raw URL string, not a JSON object.
			return Response.ok(streamUrl).build();
		}
		catch(Exception e){
			return Response.serverError().entity(e.toString()).build();
		}
	}
	
	@GET
	@Path("/v1/getmainstream3dzipurl")
	public Response getMainstream3DZipUrl(@Context HttpServletRequest request, @DefaultValue("")@QueryParam("pid")String pid) {
		// Follows the same begin, lookup, commit, save order as getPrivateStream3dZipUrl, and only
		// the FileStream method differs.
		try (MPXDbContext context = this.getContext(request)) {
			context.BeginTransaction();
			FileStream fileStream = new FileStream(context);
			String streamUrl = fileStream.getMainStreamZipUrl(pid);
			context.CommitTransaction();
			context.saveSession();
			return Response.ok(streamUrl).build();
		}
		catch(Exception e){
			return Response.serverError().entity(e.toString()).build();
		}
	}
	
	@GET
	@Path("/v1/getoldoperthumbnailurl")
	public Response getOldOperThumbnailUrl(@Context HttpServletRequest request, @DefaultValue("")@QueryParam("pid")String pid) {
		// Follows the same flow again, this time for an operation thumbnail URL.
		try (MPXDbContext context = this.getContext(request)) {
			context.BeginTransaction();
			FileStream fileStream = new FileStream(context);
			String streamUrl = fileStream.getOldOperationThumbnailUrl(pid);
			context.CommitTransaction();
			context.saveSession();
			return Response.ok(streamUrl).build();
		}
		catch(Exception e){
			return Response.serverError().entity(e.toString()).build();
		}
	}
	
	@GET
	@Path("/v1/getdncdocurl")
	public Response getDNCDocURL(@Context HttpServletRequest request, @DefaultValue("")@QueryParam("name")String strDocName, @DefaultValue("")@QueryParam("format")String strDocFormat) {
		try (MPXDbContext context = this.getContext(request)) {
			// No transaction is opened for this lookup.
			Document doc  = (Document)context.getModelFactory().getModel(EnumModelTypes.DOCUMENT);
			String strURL = doc.getDncDocURL(strDocName, strDocFormat);
			JsonObject jsonObject = null;
			// Every outcome returns HTTP 200. A null URL gives an error without a code, an empty
			// URL gives "Document not found", and anything else gives success with the url.
			if (strURL == null) {
				jsonObject = Json.createObjectBuilder()
						.add("status", "error")
						.build();
			} else if (strURL.equals("")) {
				jsonObject = Json.createObjectBuilder()
						.add("status", "error")
						.add("errorCode", "Document not found")
						.build();
			} else {
				jsonObject = Json.createObjectBuilder()
						.add("status", "success")
						.add("url", strURL)
						.build();
			}
			
			// The JsonObject is the entity, sent as application/json by the class-level @Produces.
			return Response.ok(jsonObject).build();
		}
		catch(Exception e){
			// Only failures from getContext, getModel, getDncDocURL or closing the context reach
			// here.
			return Response.serverError().entity(e.toString()).build();
		}
	}
	
	@GET
	@Path("/v1/systemToolsList")
	public Response getSystemToolsList(@Context HttpServletRequest request, @DefaultValue("")@QueryParam("pid")String pid) {
		_log.debug("getSystemToolsList pid = {}" ,pid);
		// Like the other strategy endpoints, this one only logs and delegates to getResponse.
		return this.getResponse(request, new SystemToolsListStrategy(pid));
	}
	
	@GET
	@Path("/v1/operToolsList")
	public Response getOperationToolsList(@Context HttpServletRequest request, @DefaultValue("")@QueryParam("pid")String pid) {
		_log.debug("getOperationToolsList pid = {}" ,pid);
		return this.getResponse(request, new OperationToolsListStrategy(pid));
	}
	
	@GET
	@Path("/v1/attributeConfig")
	public Response getAttributeConfig(@Context HttpServletRequest request) {
		_log.debug("getAttributeConfig","");
		// Takes no query parameters, so the strategy alone decides the payload. The same holds for
		// the next three config endpoints.
		return this.getResponse(request, new AttributeConfigStrategy());
	}
	
	@GET
	@Path("/v1/orientationViewConfig")
	public Response getOrientationViewConfig(@Context HttpServletRequest request) {
		_log.debug("getOrientationViewConfig","");
		return this.getResponse(request, new OrientationViewConfigStrategy());
	}
	
	@GET
	@Path("/v1/requestTimeoutConfig")
	public Response getRequestTimeoutConfig(@Context HttpServletRequest request) {
		_log.debug("getRequestTimeoutConfig","");
		return this.getResponse(request, new RequestTimeoutConfigStrategy());
	}
	
	@GET
	@Path("/v1/dmuLabelConfig")
	public Response getDmuLabelConfig(@Context HttpServletRequest request) {
		_log.debug("getDmuLabelsConfig","");
		return this.getResponse(request, new DmuLabelsConfigStrategy());
	}
	
	@GET
	@Path("/v1/compiled3DRepReference")
	public Response get3DCompiledRepReference(@Context HttpServletRequest request, @DefaultValue("")@QueryParam("pid")String pid) {
		_log.debug("compiled3DRepReference pid = {}" ,pid);
		return this.getResponse(request, new Compiled3DRepReferenceStrategy(pid));
	}
	
	/**
	 * Shared flow in a fixed order: license check, begin, run strategy, commit, save session. The
	 * context is closed on every path.
	 */
	private Response getResponse(HttpServletRequest request, Strategy strategy){
		Response response = null;
		// If getContext throws, neither inner block runs, and the outer catch turns the failure
		// into a 500.
		try (WKBContext context = this.getContext(request)) {
			
			try {
				// A missing license returns 500 before any transaction is started.
				FrameworkLicenseUtil.checkLicenseReserved(context.getMatrixContext(), "DELWKB_TP");
			} catch (Exception e) {
				_log.error(e.getMessage());
				// Returning inside the try-with-resources still closes the context before the
				// response leaves.
				return Response.serverError().entity(e.toString()).build();
			}
			
			try {
				context.BeginTransaction();
				// The strategy builds the Response itself. It is returned only after commit and
				// saveSession succeed, so a failing commit or save discards it and leads to the
				// rollback below.
				response = strategy.getResponse(context);
				context.CommitTransaction();
				context.saveSession();
				return response;
			} catch (Exception e) {
				// If the rollback itself throws, its message replaces the original error in the
				// response.
				try {
					_log.error(e.getMessage());
					// The rollback happens only here, after the error is logged, so a failed
					// strategy, commit or save undoes the transaction.
					context.Rollback();
					response = Response.serverError().entity(e.toString()).build();
				} catch (Exception e2) {
					response = Response.serverError().entity(e2.toString()).build();
				}
			}
			
		}catch (Exception e) {
			// Also catches exceptions thrown when the context is closed. A close failure after a
			// successful commit replaces the response already built with a 500.
			_log.error(e.getMessage());
			response = Response.serverError().entity(e.toString()).build();
		}
		
		// Reached after a rollback or an outer failure, because the success and license-failure
		// paths return earlier.
		return response;
	}
}
