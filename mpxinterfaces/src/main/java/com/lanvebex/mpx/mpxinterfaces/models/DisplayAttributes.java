/*
 * Exposes attribute values, settable as a list, plus a list of attribute metadata.
 */
package com.lanvebex.mpx.mpxinterfaces.models;

import java.util.List;

public interface DisplayAttributes {
    List<Object> getAttributeValues();
    void setAttributeValues(List<Object> attributeValues);
    List<String> getAttributeMetaList();
}
