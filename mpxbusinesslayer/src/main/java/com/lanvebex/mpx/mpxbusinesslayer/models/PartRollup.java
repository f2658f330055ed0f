/*
 * Groups several part instances under one object that is itself a Part, so it hydrates and reports
 * a revision like any part. The list starts empty in the constructor and grows through
 * addPartInstance, either directly or from hydrate, which casts each supplied entity to Part after
 * the parent hydration. Nothing clears the list, so hydrating twice appends the same instances
 * again.
 */
package com.lanvebex.mpx.mpxbusinesslayer.models;

import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.Entity;
import com.lanvebex.mpx.mpxinterfaces.models.MPXPart;
import com.lanvebex.mpx.mpxinterfaces.models.MPXPartRollup;
import com.lanvebex.mpx.mpxinterfaces.models.Model;
import com.lanvebex.vplm.modeler.entity.PLMxEntityDef;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This is the class for the part rollup object / grouping of part instances.
 *
 */
public class PartRollup extends Part implements MPXPartRollup{

	private List<MPXPart> partInstances = null;
	
	public PartRollup(MPXDbContext context) {
		super(context);
		this.partInstances = new ArrayList<MPXPart>();
	}

	@Override
	public Model hydrate(PLMxEntityDef businessEntity, List<Entity> entities) {
		super.hydrate(businessEntity, entities);
		Part part;
		Iterator<Entity> iter = entities.iterator();
		while(iter.hasNext()){
			// Throws ClassCastException if any entity in the list is not a Part.
			part = (Part) iter.next();
			this.addPartInstance(part);
		}
		return this;
	}
	
	public void addPartInstance(MPXPart part){
		this.partInstances.add(part);
	}
	
	@Override
	public EnumModelTypes modelType() {
		return EnumModelTypes.PARTROLLUP;
	}

	/**
	 * Hands out the internal list itself, so changes made by callers alter this rollup.
	 */
	public List<MPXPart> getPartInstances() {
		return partInstances;
	}
}
