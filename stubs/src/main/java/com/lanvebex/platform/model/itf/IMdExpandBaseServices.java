// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.platform.model.itf;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.List;

import matrix.db.Context;

public interface IMdExpandBaseServices {
	/**
	 * Loads into each parent its child connections of the relation class or a kind of it.
	 */
	void loadChildren(Context context, List<INavBusObject> parents, IPLMDictionaryPublicRelationClassItf relationClass);
}
