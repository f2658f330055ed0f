/*
 * Looks up stream zip and thumbnail URLs by physical id. Each method builds a new StreamHelper on
 * the stored context and returns that helper's URL for the given id.
 */
package com.lanvebex.mpx.mpxbusinesslayer.models;

import com.lanvebex.mpx.mpxdatalayer.data.StreamHelper;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;

public class FileStream {

	private MPXDbContext mpxContext;

	public FileStream(MPXDbContext mpxContext) {
		this.mpxContext = mpxContext;
	}

	/**
	 * The extended URL is the helper's private stream zip URL for the document's physical id.
	 */
	public String getExtendedStreamZipUrl(String physicalDocumentId) {

		StreamHelper streamHelper = new StreamHelper(this.mpxContext);
		return streamHelper.getPrivateStreamZipUrl(physicalDocumentId);

	}

	public String getMainStreamZipUrl(String physicalId) {

		StreamHelper streamHelper = new StreamHelper(this.mpxContext);
		return streamHelper.getStreamZipUrl(physicalId);
	}

	public String getOldOperationThumbnailUrl(String physicalId) {
		StreamHelper streamHelper = new StreamHelper(this.mpxContext);
		return streamHelper.getOldOperationThumbnailUrl(physicalId);
	}

}
