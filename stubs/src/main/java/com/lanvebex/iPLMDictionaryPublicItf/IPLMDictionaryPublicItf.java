// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.iPLMDictionaryPublicItf;

import matrix.db.Context;

/**
 * The types of the data: a "package/type" name is looked up by its type part.
 */
public interface IPLMDictionaryPublicItf {
	/**
	 * A type of object, or null when the name is none.
	 */
	IPLMDictionaryPublicClassItf getClass(Context context, String name);

	/**
	 * A type of connection, or null when the name is a type of object.
	 */
	IPLMDictionaryPublicRelationClassItf getRelationClass(Context context, String name);

	IPLMDictionaryPublicEntityItf getInterface(Context context, String name);
}
