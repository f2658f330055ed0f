package com.lanvebex.mpx.mpxbusinesslayer.models;

import com.lanvebex.mpx.mpxdatalayer.data.StreamHelper;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;

/**
 * Each call builds a new StreamHelper on the stored context and returns its URL unchanged.
 */
public class FileStream {

	private MPXDbContext mpxContext;

	public FileStream(MPXDbContext mpxContext) {
		this.mpxContext = mpxContext;
	}

	/**
	 * The id is passed straight to the helper's private-stream lookup, not the main-stream one.
	 */
	public String getExtendedStreamZipUrl(String physicalDocumentId) {

		String zipUrl = "";

		StreamHelper streamHelper = new StreamHelper(this.mpxContext);
		zipUrl = streamHelper.getPrivateStreamZipUrl(physicalDocumentId);

		return zipUrl;

	}

	public String getMainStreamZipUrl(String physicalId) {

		String streamZipUrl = "";

		StreamHelper streamHelper = new StreamHelper(this.mpxContext);
		streamZipUrl = streamHelper.getStreamZipUrl(physicalId);

		return streamZipUrl;
	}

	public String getOldOperationThumbnailUrl(String physicalId) {
		String thumbNailUrl = "";

		StreamHelper strHelper = new StreamHelper(this.mpxContext);
		thumbNailUrl = strHelper.getOldOperationThumbnailUrl(physicalId);

		return thumbNailUrl;
	}

}
