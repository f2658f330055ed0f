// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.platform.model.itf;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.itf.nav.INavBus;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

public interface IAttributesAccess {
	/**
	 * The values the object holds for the given attributes, or for all of them when the list is
	 * null.
	 */
	Map<IPLMDictionaryPublicAttributeItf, Object> getNavBusPublicAttributes(Context context, INavBus navBus, List<IPLMDictionaryPublicAttributeItf> attributes);
}
