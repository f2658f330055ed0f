// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.matrixone.fcs.mcs;

import com.fasterxml.jackson.databind.JsonNode;
import com.lanvebex.platform.model.StandInPlatform;

import java.util.ArrayList;
import java.util.List;

import matrix.db.BusinessObjectProxy;
import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Gives the file-server URLs of document files.
 */
public class FileURL {

	/**
	 * One URL for each proxy whose document holds a file of that name and format; proxies that
	 * name no such file give none.
	 */
	public static String[] getFileURLs(Context context, String connectString, ArrayList<BusinessObjectProxy> proxies) throws MatrixException {
		List<String> urls = new ArrayList<String>();
		for (BusinessObjectProxy proxy : proxies) {
			for (JsonNode file : StandInPlatform.get().document(proxy.getObjectId()).path("files")) {
				if (file.path("name").asText().equals(proxy.getFileName()) && file.path("format").asText().equals(proxy.getFormat())) {
					urls.add(file.path("url").asText());
					break;
				}
			}
		}
		return urls.toArray(new String[urls.size()]);
	}
}
