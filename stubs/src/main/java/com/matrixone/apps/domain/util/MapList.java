// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.matrixone.apps.domain.util;

import java.util.ArrayList;

/**
 * A list of maps, one per row.
 */
public class MapList extends ArrayList<Object> {
	private static final long serialVersionUID = 1L;
}
