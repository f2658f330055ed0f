// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.platform.model.services.links;

import java.util.List;

/**
 * A link and the paths of objects it points at.
 */
public class LinkRelationInformation {
	private final List<List<?>> pointedObjects;

	public LinkRelationInformation(List<List<?>> pointedObjects) {
		this.pointedObjects = pointedObjects;
	}

	@SuppressWarnings("unchecked")
	public <T> List<List<T>> getPointedObjects() {
		return (List<List<T>>) (List<?>) pointedObjects;
	}
}
