// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package matrix.db;

/**
 * Names one file of a business object: the object, the file's format and the file name.
 */
public class BusinessObjectProxy {
	private final String objectId;
	private final String format;
	private final String fileName;

	public BusinessObjectProxy(String objectId, String format, String fileName, boolean lock, boolean append) {
		this.objectId = objectId;
		this.format = format;
		this.fileName = fileName;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getFormat() {
		return format;
	}

	public String getFileName() {
		return fileName;
	}
}
