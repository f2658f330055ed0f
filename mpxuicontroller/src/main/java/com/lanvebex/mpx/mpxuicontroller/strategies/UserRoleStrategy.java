/*
 * Stores a role in the caller's HTTP session and answers with an empty 200 response; the context
 * is not used.
 */
package com.lanvebex.mpx.mpxuicontroller.strategies;

import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxuicontroller.interfaces.Strategy;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.core.Response;

public class UserRoleStrategy implements Strategy {	
	
	//#region [ Fields ]
	private final String role;
	private final String action;
	private final HttpServletRequest request;
	//#endregion [ Fields ]
	

	//#region [ Constructors ]
	public UserRoleStrategy(String action, String role, HttpServletRequest request)
	{
		this.action=action;
		this.role=role;
		this.request=request;
	}
	//#endregion [ Constructors ]

	//#region [ Public Methods ]
	@Override
	public Response getResponse(MPXDbContext context) {
		// getSession() creates a session if none exists. The role is stored with a ctx:: prefix,
		// so the role admin becomes ctx::admin, and a null role gives ctx::null.
		request.getSession().setAttribute("role", "ctx::"+role);
		return Response.ok(null).build();
	}
	//#endregion [ Public Methods ]
}
