/*
 * Describes a document entity by its file name, format, revision, description and file URL, plus
 * three ways of building a document URL from its parts.
 */
package com.lanvebex.mpx.mpxinterfaces.models;

public interface Document extends Entity {
    String getPhysicalId();
    void setPhysicalId(String physicalId);
    String getFormat();
    void setFormat(String format);
    String getFileName();
    void setFileName(String fileName);
    String getDescription();
    void setDescription(String description);
    String getRevision();
    void setRevision(String revision);
    String getFileURL();
    void setFileURL(String fileURL);
    /**
     * The overloads differ only in their inputs; how each URL is assembled is left to the
     * implementer.
     */
    String getDncDocURL(String fileURL, String dncArg);
    String getDncDocURL(String name, String format, String fileName);
    String getDocURL(String name, String format, String m1ID, String docFilename);
}
