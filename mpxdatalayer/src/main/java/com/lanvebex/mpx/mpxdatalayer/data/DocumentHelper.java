/*
 * Finds documents and their file URLs. The two getDocumentURL methods open a document by id, build
 * a proxy for one of its files and ask the file URL service for its URL. getPhysicalId finds a
 * document's physical id by name and format with an MQL temp query. The matrix context is read
 * from the wrapped MPXDbContext on each call.
 */
package com.lanvebex.mpx.mpxdatalayer.data;

import com.lanvebex.mpx.mpxcommon.exception.MpxApplicationException;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.matrixone.apps.common.CommonDocument;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.fcs.mcs.FileURL;

import java.util.ArrayList;
import java.util.Map;

import matrix.db.BusinessObjectProxy;
import matrix.db.Context;
import matrix.db.MQLCommand;

public class DocumentHelper {
	private MPXDbContext wkbContext = null;

	public DocumentHelper(MPXDbContext wkbContext) {
		this.wkbContext = wkbContext;
	}

	/**
	 * Only the first URL is returned. If none comes back, the index error is rethrown wrapped.
	 */
	public String getDocumentURL(String fileName, String documentFormat, String documentPID) {
		ArrayList<BusinessObjectProxy> objectProxies = new ArrayList<BusinessObjectProxy>();
		String strDocURL = "";
		Context context = wkbContext.getMatrixContext();
		try {
			CommonDocument document = new CommonDocument(documentPID);
			document.open(context);

			BusinessObjectProxy objectProxy = new BusinessObjectProxy(document.getObjectId(), documentFormat, fileName, false, false);
			objectProxies.add(objectProxy);
			// Get the URLs for all the files
			String[] urls = FileURL.getFileURLs(context, context.getSession().getConnectString(), objectProxies);
			strDocURL = urls[0];

		} catch (Exception e) {
			throw new MpxApplicationException(e);
		}
		return strDocURL;
	}
	
	/**
	 * Uses only the first file the document lists, with its format passed through getFileFormat.
	 * The result is an empty string when the document has no files or no URL is returned.
	 */
	public String getDocumentURL(String objectPid) {
		ArrayList<BusinessObjectProxy> objectProxies = new ArrayList<BusinessObjectProxy>();
		String strDocURL = "";
		try {
			CommonDocument document = new CommonDocument(objectPid);
			Context context = wkbContext.getMatrixContext();
			document.open(context);
			MapList mlFiles = document.getAllFiles(context);
			String strFileName = "";
			String strFileFormat = "";
			if (mlFiles.size() > 0) {
				Map<?, ?> fileMap = (Map<?, ?>) mlFiles.get(0);
				strFileName = (String) fileMap.get("1");
				strFileFormat = getFileFormat(fileMap);
				BusinessObjectProxy objectProxy = new BusinessObjectProxy(document.getObjectId(), strFileFormat, strFileName, false, false);
				objectProxies.add(objectProxy);
				// Get the URLs for all the files
				String[] urls = FileURL.getFileURLs(context, context.getSession().getConnectString(), objectProxies);
				if (urls.length > 0) {
					strDocURL = urls[0];
				}
			}

		} catch (Exception e) {
			throw new MpxApplicationException(e);
		}
		return strDocURL;
	}
	
	public String getFileFormat(Map<?, ?> fileMap) {
		String format = (String) fileMap.get("format");
		// This one format name is mapped to generic before it is used in a proxy; any other value,
		// including null, is returned unchanged.
		if ("mxMedium Image".equals(format)) {
			format = "generic";
		}
		return format;
	}

	/**
	 * The name and format are put inside double quotes in the where clause, so a value containing
	 * a quote or a backslash is refused with null. MQL failures also give null, while an empty
	 * result gives an empty string.
	 */
	public String getPhysicalId(String doc, String format) {
		MQLCommand mqlcmd = new MQLCommand();
		String command = "temp query bus $1 $2 $3 where $4 select $5 dump";
		String type = "Document";
		String name = "*";
		String revision = "*";
		if (!isQuotableLiteral(doc) || !isQuotableLiteral(format)) {
			return null;
		}
		String statement = "(name==\"" + doc + "\"";
		// With an empty or null format, the clause matches on name only, and the type is still
		// limited by the "Document" argument.
		if (null != format && format.length() > 0) {
			statement = statement + "&& type == \"Document\" && format==\"" + format + "\")";
		} else {
			statement = statement + ")";
		}
		String select = "physicalid";
		String[] args = new String[] { type, name, revision, statement, select };
		String result = null;
		Context context = wkbContext.getMatrixContext();
		try {
			mqlcmd.executeCommand(context, command, args);
		} catch (Exception e) {
			return null;
		}
		result = mqlcmd.getResult();
		if (null != result && result.length() > 0) {
			// Takes the last comma-separated field of the trimmed output and cuts it at its first
			// newline. For example, the output a,b,c,x1 gives x1.
			String[] fields = result.trim().split(",");
			String pid = null;
			if (null != fields && fields.length > 0) {
				pid = fields[fields.length - 1];
				if (pid.indexOf("\n") > 0) {
					pid = pid.substring(0, pid.indexOf("\n"));
				}
			}
			return pid;

		} else {
			return "";
		}
	}

	private static boolean isQuotableLiteral(String value) {
		// Null passes as quotable, and the caller then handles null itself.
		return value == null || (value.indexOf('"') < 0 && value.indexOf('\\') < 0);
	}

}
