/*
 * Marks an entity as a work center: the constructor sets its work instruction type and default
 * thumbnail, modelType reports WORKCENTER, and all loading and hydration comes from EntityImpl.
 */
package com.lanvebex.mpx.mpxbusinesslayer.models;

import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.mpx.mpxcommon.enums.EnumWorkInstructionObjects;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.Model;

public class WorkCenter extends EntityImpl implements Model {

	public WorkCenter(MPXDbContext mpx) {
		super(mpx);
		this.setWkiType(EnumWorkInstructionObjects.DELWkiWorkcenter);
		this.defaultThumbnail = "workcenter.png";
	}

	@Override
	public EnumModelTypes modelType() {
		return EnumModelTypes.WORKCENTER;
	}

}
