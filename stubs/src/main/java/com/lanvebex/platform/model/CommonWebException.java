// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.platform.model;

/**
 * The platform services' checked error.
 */
public class CommonWebException extends Exception {
	private static final long serialVersionUID = 1L;

	public CommonWebException(String message) {
		super(message);
	}
}
