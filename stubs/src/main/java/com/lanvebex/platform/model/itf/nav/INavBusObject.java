// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.platform.model.itf.nav;

import java.util.List;

public interface INavBusObject extends INavBus {
	/**
	 * The child connections loaded last into this object.
	 */
	List<INavBusConnection> listChildren();
}
