/*
 * Registers WKBController as the single service class of the JAX-RS application served under
 * /resources/wkb.
 */
package com.lanvebex.mpx.mpxuicontroller.servlets;

import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

@ApplicationPath("/resources/wkb")
public class WKBModeler extends ModelerBase{   
	public Class<?>[] getServices() {
		return new Class<?>[] { WKBController.class };
	}

}
