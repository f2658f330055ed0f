/*
 * Lists a process's operations and their direct sub-operations as hydrated models. Both levels use
 * BaseDataHelper's sorted child expansion, type filter and hydration. Each model also gets its
 * instance id and name from the connection that links it to its parent.
 */
package com.lanvebex.mpx.mpxdatalayer.data;

import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.mpx.mpxcommon.exception.MpxApplicationException;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.Entity;
import com.lanvebex.mpx.mpxinterfaces.models.MPXOperation;
import com.lanvebex.mpx.mpxinterfaces.models.Model;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OperationData extends BaseDataHelper {
	public OperationData(MPXDbContext wkbContext) {
		super(wkbContext);
	}

	/**
	 * The result holds each top-level operation followed at once by its sub-operations; deeper
	 * levels are not visited. The template's parent and system ids are set to the process, and
	 * this system id is copied into every result. Top-level models get parent type SYSTEM and an
	 * empty parent instance id. Sub-operations get parent type OPERATION, the operation's
	 * reference id as parent, and its connection id as parent instance.
	 */
	public <T extends Model> List<T> operationsAndSubOps(T dataObject, final String processPhysicalID) {
		INavBusObject parentObject = null;
		List<T> operations = null;
		try {
			parentObject = getNavBusinessObject(processPhysicalID);
			((Entity) dataObject).setParentPhysicalId(processPhysicalID);
			((Entity) dataObject).setSystemPhysicalId(processPhysicalID);
			final String connectionType = "DELLmiOperationInstance";
			List<INavBusConnection> connections = getChildConnections(parentObject, connectionType, true);
			operations = new ArrayList<T>(connections.size());
			for (INavBusConnection navBusConnection : connections) {
				INavBusObject childNavBusObject = navBusConnection.getTo();
				// Children that are not a kind of operation reference are skipped, at both levels.
				if (!isTypeOf(childNavBusObject, "DELLmiOperationPPRReference"))
					continue;
				T hydratedModel = this.<T>getHydratedOperationModel(childNavBusObject, dataObject, EnumModelTypes.SYSTEM, processPhysicalID, "");
				loadModelInstanceProperties((MPXOperation) hydratedModel, navBusConnection);
				operations.add(hydratedModel);
				List<INavBusConnection> subconnections = getChildConnections(childNavBusObject, connectionType, true);
				for (INavBusConnection subnavBusConnection : subconnections) {
					INavBusObject subchildNavBusObject = subnavBusConnection.getTo();
					if (!isTypeOf(subchildNavBusObject, "DELLmiOperationPPRReference"))
						continue;
					hydratedModel = this.<T>getHydratedOperationModel(subchildNavBusObject, dataObject, EnumModelTypes.OPERATION, getPhysicalId(childNavBusObject), getPhysicalId(navBusConnection));
					loadModelInstanceProperties((MPXOperation) hydratedModel, subnavBusConnection);
					operations.add(hydratedModel);
				}
			}
		} catch (Exception e) {
			throw new MpxApplicationException(e);
		}
		return operations;
	}

	/**
	 * The instance physical id comes from the connection's oxid. The name is the connection's
	 * PLM_ExternalID attribute, which is null if it is not in the map.
	 */
	private void loadModelInstanceProperties(MPXOperation mod, INavBusConnection navBusConnection) {
		final String instanceName = "PLM_ExternalID";
		Oxid oxid = ((IOxIdentifiable) navBusConnection).getOxid();
		Map<String, Object> attrValues = getAttributeMapForObject(navBusConnection, new String[] { instanceName });

		mod.setInstancePhysicalId(oxid.getPhysicalid());
		mod.setInstanceName((String) attrValues.get(instanceName));
	}
}
