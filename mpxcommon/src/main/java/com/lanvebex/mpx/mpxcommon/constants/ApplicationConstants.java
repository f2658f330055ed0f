/*
 * Holds directory names as string constants; RELATIVE_DOCUMENT_DIR joins APPLICATION_DIR and
 * DOCUMENT_DIR with a slash before, between and after them.
 */
package com.lanvebex.mpx.mpxcommon.constants;

public final class ApplicationConstants {
	public static final String APPLICATION_DIR = "3DWorkbook";
	public static final String DOCUMENT_DIR = "documentbin";
	public static final String THUMBNAIL_DIR = "thumbnails";

	public static final String RELATIVE_DOCUMENT_DIR = "/3DWorkbook/documentbin/";
}
