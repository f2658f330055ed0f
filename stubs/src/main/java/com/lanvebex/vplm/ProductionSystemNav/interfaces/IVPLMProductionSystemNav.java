// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.vplm.ProductionSystemNav.interfaces;

import com.lanvebex.vplm.modeler.entity.PLMxEntityDef;
import com.lanvebex.vplm.modeler.entity.PLMxRefInstanceEntity;

import java.util.List;

public interface IVPLMProductionSystemNav {
	/**
	 * The instances of the reference, each inside its owner.
	 */
	PLMxRefInstanceEntity[] getInstances(String referenceId);

	/**
	 * The product paths that the operation instance implements: each the chain of instances down
	 * to the implemented one, or a lone reference.
	 */
	PLMxEntityDef[][] getImplementedObjects(String instanceId);

	PLMxEntityDef openEntity(String plmIdentifier);

	String[] getBusinessObjectIdentifiers(List<String> plmIdentifiers);
}
