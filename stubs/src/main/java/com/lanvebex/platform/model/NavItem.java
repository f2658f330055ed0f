// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.platform.model;

import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;

import java.util.ArrayList;
import java.util.List;

/**
 * An object or a connection of the data file. A connection leads to its "to" object; an object
 * holds the child connections loaded into it last.
 */
final class NavItem implements INavBusObject, INavBusConnection, IOxIdentifiable {
	private final Oxid oxid;
	private final INavBusObject to;
	private List<INavBusConnection> children = new ArrayList<INavBusConnection>();

	NavItem(Oxid oxid, INavBusObject to) {
		this.oxid = oxid;
		this.to = to;
	}

	public Oxid getOxid() {
		return oxid;
	}

	public INavBusObject getTo() {
		return to;
	}

	public List<INavBusConnection> listChildren() {
		return children;
	}

	void setChildren(List<INavBusConnection> children) {
		this.children = children;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof NavItem && ((NavItem) other).oxid.getPhysicalid().equals(oxid.getPhysicalid());
	}

	@Override
	public int hashCode() {
		return oxid.getPhysicalid().hashCode();
	}
}
