// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.vplm.ProcessManagementItf.interfaces;

import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.List;

import matrix.db.Context;

public interface IVPLMProcessStreamAccess {
	/**
	 * For each representation, the URLs of its files on the named extended stream.
	 */
	Hashtable<INavBusObject, List<URL>> getURLsCATNONCATIADocumentOnExtendedStream(Context context, List<INavBusObject> representations, String streamName) throws MalformedURLException;

	/**
	 * For each representation that has one, the URL of its main stream.
	 */
	Hashtable<INavBusObject, URL> getURLsCATNONCATIADocumentOnMainStream(Context context, List<INavBusObject> representations) throws MalformedURLException;
}
