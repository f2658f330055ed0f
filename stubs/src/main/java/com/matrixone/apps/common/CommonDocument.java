// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.matrixone.apps.common;

import com.fasterxml.jackson.databind.JsonNode;
import com.lanvebex.platform.model.StandInPlatform;
import com.matrixone.apps.domain.util.MapList;

import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * A document object and its checked-in files.
 */
public class CommonDocument {
	/**
	 * The key under which callers read a file's name from the rows of getAllFiles.
	 */
	private static final String FILE_NAME_KEY = "1";
	private final String objectId;

	public CommonDocument(String objectId) {
		this.objectId = objectId;
	}

	public void open(Context context) throws MatrixException {
		StandInPlatform.get().document(objectId);
	}

	public String getObjectId() {
		return objectId;
	}

	/**
	 * One row per file, in the data file's order, with the file's name and format.
	 */
	public MapList getAllFiles(Context context) throws MatrixException {
		MapList files = new MapList();
		for (JsonNode file : StandInPlatform.get().document(objectId).path("files")) {
			Map<String, String> row = new HashMap<String, String>();
			row.put(FILE_NAME_KEY, file.path("name").asText());
			row.put("format", file.path("format").asText());
			files.add(row);
		}
		return files;
	}
}
