package com.lanvebex.mpx.mpxinterfaces.models;

import java.util.List;

/**
 * An interface to communicate with MPX instances' part rollups.
 */
public interface MPXPartRollup extends Entity, Model {

	/**
	 * Returns the list of part instances which makes up this part rollup.
	 * 
	 * @return Part rollup's list of part instances
	 */
	public List<MPXPart> getPartInstances();

	/**
	 * Adds a given part instance to the list of part instances composing this
	 * part rollup.
	 * 
	 * @param part Part instance to add to this part rollup
	 */
	public void addPartInstance(MPXPart part);
}
