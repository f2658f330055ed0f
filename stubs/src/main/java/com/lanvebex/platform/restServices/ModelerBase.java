// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.platform.restServices;

import jakarta.ws.rs.core.Application;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A JAX-RS application that serves the classes its subclass lists.
 */
public abstract class ModelerBase extends Application {

	public abstract Class<?>[] getServices();

	@Override
	public Set<Class<?>> getClasses() {
		return new HashSet<Class<?>>(Arrays.asList(getServices()));
	}
}
