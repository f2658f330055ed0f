/*
 * Returns the Model implementation for a given EnumModelTypes value.
 */
package com.lanvebex.mpx.mpxinterfaces.models;

import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;

public interface ModelFact {
    Model getModel(EnumModelTypes modelType);
}
