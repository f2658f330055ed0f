/*
 * Unchecked exception that wraps a cause, with an optional message, so checked exceptions can pass
 * up without throws clauses.
 */
package com.lanvebex.mpx.mpxcommon.exception;

public class MpxApplicationException extends RuntimeException {
	private static final long serialVersionUID = -9136759923663941839L;

	public MpxApplicationException(Throwable imCause) {
		super(imCause);
	}

	public MpxApplicationException(String imMessage, Throwable imCause) {
		super(imMessage, imCause);
	}
}
