package com.lanvebex.mpx.mpxinterfaces.models;

import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;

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
    /**
     * Fills the model from the attributes of a reference opened through the modeler API.
     */
    Model hydrate(PLMxReferenceEntity entity);
}
