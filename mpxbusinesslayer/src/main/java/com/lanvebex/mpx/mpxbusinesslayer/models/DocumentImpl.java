package com.lanvebex.mpx.mpxbusinesslayer.models;

import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.mpx.mpxcommon.enums.EnumWorkInstructionObjects;
import com.lanvebex.mpx.mpxdatalayer.data.DocumentHelper;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.Document;
import com.lanvebex.mpx.mpxinterfaces.models.Model;

/**
 * Document model; its file URLs are looked up through DocumentHelper.
 */
public class DocumentImpl extends EntityImpl implements Model, Document {

	private String format = "";
	private String fileName = "";
	private String revision = "";
	private String fileURL = "";
	private MPXDbContext mpxContext = null;

	public DocumentImpl(MPXDbContext context) {
		super(context);
		this.mpxContext = context;
		this.setWkiType(EnumWorkInstructionObjects.DELWkiDocument);
	}

	/**
	 * The URL of a file of the document m1ID, or when none is given, of the document found by name
	 * and format: the file named docFilename, or the first file when none is named. Null when the
	 * lookup by name was refused or failed, "" when it found no document, or no file.
	 */
	public String getDocURL(String name, String format, String m1ID, String docFilename) {
		DocumentHelper documentHelper = new DocumentHelper(this.mpxContext);
		String documentId = m1ID.isEmpty() ? documentHelper.getPhysicalId(name, format) : m1ID;
		if (documentId == null || documentId.isEmpty())
			return documentId;
		return docFilename.isEmpty() ? documentHelper.getDocumentURL(documentId) : documentHelper.getDocumentURL(docFilename, format, documentId);
	}

	/**
	 * The URL of the named file, or of the first file, of the document found by name and format.
	 */
	public String getDncDocURL(String name, String format, String fileName) {
		return getDocURL(name, format, "", fileName);
	}

	public String getDncDocURL(String name, String format) {
		return getDncDocURL(name, format, "");
	}

	@Override
	public EnumModelTypes modelType() {
		return EnumModelTypes.DOCUMENT;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public String getFileURL() {
		return fileURL;
	}

	public void setFileURL(String fileURL) {
		this.fileURL = fileURL;
	}
}
