/*
 * Contract for objects that produce a JAX-RS Response from a given MPXDbContext.
 */
package com.lanvebex.mpx.mpxuicontroller.interfaces;

import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;

import jakarta.ws.rs.core.Response;

public interface Strategy {
	Response getResponse (MPXDbContext context);
}
