// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.iPLMDictionaryPublicItf;

import com.lanvebex.platform.model.StandInPlatform;

public class IPLMDictionaryPublicFactory {

	public IPLMDictionaryPublicItf getDictionary() {
		return StandInPlatform.get();
	}
}
