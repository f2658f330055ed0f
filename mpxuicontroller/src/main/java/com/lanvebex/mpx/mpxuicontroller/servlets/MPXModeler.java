/*
 * Registers a JAX-RS application at /resources/upr whose getServices returns WIPController as its
 * only service class.
 */
package com.lanvebex.mpx.mpxuicontroller.servlets;

import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

@ApplicationPath("/resources/upr") 
public class MPXModeler extends ModelerBase
{
	public Class<?>[] getServices() {
		return new Class<?>[] {
				WIPController.class
				};
	}
	
}
