package com.lanvebex.mpx.mpxinterfaces.models;

import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;

import java.util.Map;

public interface Model {
    EnumModelTypes modelType();
    EnumModelTypes getParentType();
    void setParentType(EnumModelTypes parentType);
    String[] getAttributeList();
    /**
     * Fills the model from the attribute map and returns a Model.
     */
    Model hydrate(Map<String, Object> attributeMap);
}
