// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.iPLMDictionaryPublicItf;

import matrix.db.Context;

public interface IPLMDictionaryPublicEntityItf {
	String getName();

	/**
	 * The attribute of that name, which may carry a "Owner." prefix, or null when this type has
	 * none.
	 */
	IPLMDictionaryPublicAttributeItf getAttribute(Context context, String name);
}
