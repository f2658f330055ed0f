package com.lanvebex.mpx.mpxdatalayer.data;

import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.mpx.mpxcommon.exception.MpxApplicationException;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.Entity;
import com.lanvebex.mpx.mpxinterfaces.models.MPXPart;
import com.lanvebex.mpx.mpxinterfaces.models.MPXPartRollup;
import com.lanvebex.mpx.mpxinterfaces.models.Model;
import com.lanvebex.vplm.ProductionSystemNav.interfaces.IVPLMProductionSystemNav;
import com.lanvebex.vplm.fctProcessAdvNav.interfaces.IVPLMFctProcessAdvNav;
import com.lanvebex.vplm.modeler.PLMCoreModelerSession;
import com.lanvebex.vplm.modeler.entity.PLMxEntityDef;
import com.lanvebex.vplm.modeler.entity.PLMxRefInstanceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class PartHelper extends BaseDataHelper
{
	
	/**
	 * Initializes a new instance of the PartHelper class.
	 */
	public PartHelper(MPXDbContext wkbContext)
	{
		super(wkbContext);
		this.coreModSession = PLMCoreModelerSession.getPLMCoreModelerSessionFromContext(this.dbContext);
		this.coreModSession.openSession();
	}
	
	public <T extends Model> List<T> getParts(T model, String orderId, String operationId)
	{
		IVPLMProductionSystemNav VPLMService = null;
		List<T> parts = null;
		List<MPXPart> partList = null;
		List<PLMxReferenceEntity> referenceList = new ArrayList<PLMxReferenceEntity>();
		List<PLMxRefInstanceEntity> instancePartList = new ArrayList<PLMxRefInstanceEntity>();
		PLMxEntityDef[][] containers;
		PLMxEntityDef[][] modeledObjects = null;
		List<String> instancedPathCollection;
		Hashtable<Integer, List<String>> instancePathMap = null;
		Map<String, Integer> referenceCounts = null;
		
		int instancedPathCount = -1;
		Integer instanceCount = 0;
		
		// references with at least this many instances are collapsed into a single part
		Integer minInstanceCount = 20;
		
		try
		{
			// getting the instances of the reference of the parent sub-operation
			VPLMService = (IVPLMProductionSystemNav) coreModSession.getModeler("com.lanvebex.vplm.ProductionSystemNav.implementation.VPLMProductionSystemNav");
			
			String instanceId = getRelatedInstancePlmId(orderId, operationId);
			
			// bail out early if instance not found
			if ("".equals(instanceId))
			{
				return new ArrayList<>(0);
			}
			
			// grab all instances from the plmx object
			modeledObjects = VPLMService.getImplementedObjects(instanceId);
			// get the containers from the modeled objects
			containers = getInstancesFromArray(VPLMService, modeledObjects);
			
			// take info from containers
			instancePathMap = new Hashtable<Integer, List<String>>();
			
			// get our instance counts
			referenceCounts = getReferenceInstanceCountMap(containers);
			// references above the threshold that were already included
			Map<String, Integer> includedDups = new HashMap<String, Integer>();
			
			// loop through
			for (int counter = 0; counter < containers.length; counter++)
			{
				instancedPathCollection = new ArrayList<String>();
				PLMxEntityDef rootCalled = containers[counter][containers[counter].length - 1];
				
				PLMxRefInstanceEntity instanceEntityCalled = null;
				// if this is an instance entity
				if (rootCalled instanceof PLMxRefInstanceEntity)
				{
					instanceEntityCalled = (PLMxRefInstanceEntity) rootCalled;
					PLMxReferenceEntity referenceEntityCalled = instanceEntityCalled.getReference();
					
					String partId = referenceEntityCalled.getPLMIdentifier();
					
					// instance count should be populated, but keep this safe
					if (referenceCounts.containsKey(partId))
					{
						// if the count is above the specified threshold
						if (referenceCounts.get(partId) >= minInstanceCount)
						{
							// skip it if we have included it already
							if (includedDups.containsKey(partId))
							{
								continue;
							}
							includedDups.put(partId, 1);
							// the collapsed part is kept without a specific instance
							instanceEntityCalled = null;
						}
						
						instancedPathCount++;
						referenceList.add(referenceEntityCalled);
						instancePartList.add(instanceEntityCalled);
					}
					
				}
				else
				{
					// root is not an instance entity
					instancedPathCount++;
					instancePartList.add(null);
					// treat it as a part
					referenceList.add((PLMxReferenceEntity) rootCalled);
				}
				
				// if we have an instance id
				if (instanceEntityCalled != null)
				{
					// fillout our instance path
					for (PLMxEntityDef singleBranch : containers[counter])
					{
						if (singleBranch instanceof PLMxRefInstanceEntity)
						{
							instancedPathCollection.add(singleBranch.getAttributes().get("PLM_ExternalID").toString());
						}
						else
						{
							if (containers[counter].length == 1)
							{
								instancedPathCollection.add("");
							}
						}
					}
					
					instancePathMap.put(instancedPathCount, instancedPathCollection);
				}
				else
				{
					// we have no instance
					instancedPathCollection.add("");
					instancePathMap.put(instancedPathCount, instancedPathCollection);
				}
				
			}
			
			PLMxReferenceEntity[] partReferences = new PLMxReferenceEntity[referenceList.size()];
			PLMxRefInstanceEntity[] partInstances = new PLMxRefInstanceEntity[referenceList.size()];
			partReferences = referenceList.toArray(partReferences);
			partInstances = instancePartList.toArray(partInstances);
			partList = new ArrayList<MPXPart>(referenceList.size());
			// setup our part models
			partList.addAll(
			    (List<MPXPart>) convertToModelListFromOpenReferences(model, partReferences, EnumModelTypes.OPERATION, operationId)
			);
			
			for (int i = 0; i < partInstances.length; i++)
			{
				String refPlmId;
				MPXPart part;
				
				// the model we want to work with
				part = partList.get(i);
				refPlmId = partReferences[i].getPLMIdentifier();
				
				List<String> currentInstancePath = instancePathMap.get(i);
				if (currentInstancePath.size() == 1 && "".equals(currentInstancePath.get(0)))
				{
					part.setInstancePath(null);
				}
				else
				{
					part.setInstancePath(currentInstancePath);
				}
				
				// if the part has an instance
				if (partInstances[i] != null)
				{
					// we have an instance!
					part.setInstanceName(partInstances[i].getAttributes().get("PLM_ExternalID").toString());
					// collect the PLM id from the instance
					instancedPathCollection = new ArrayList<String>();
					instancedPathCollection.add(partInstances[i].getPLMIdentifier());
				}
				else
				{
					// collect the PLM id from the part
					instancedPathCollection = new ArrayList<String>();
					instancedPathCollection.add(refPlmId);
				}
				
				part.setPhysicalId(VPLMService.getBusinessObjectIdentifiers(instancedPathCollection)[0]);
				
				if (referenceCounts.containsKey(refPlmId))
				{
					instanceCount = referenceCounts.get(refPlmId);
					if (instanceCount >= minInstanceCount)
					{
						part.setInstanceCount(instanceCount);
					}
				}
			}
			
			parts = (List<T>) partList;
		}
		catch (Exception e)
		{
			throw new MpxApplicationException(e);
		}
		
		return parts;
	}
	
	/**
	 * Part rollups are no longer calculated in real time.
	 *
	 * @param <T>
	 *            object that extends MPXPartRollup
	 * @param modelType
	 *            the rollup model type
	 * @param objectId
	 *            the object id
	 * @param objectLevel
	 * @return always null
	 */
	public <T extends MPXPartRollup> List<T> getPartRollups(T modelType, String objectId, String objectLevel)
	{
		// PartRollup values will no longer be calculated in real time
		return null;
	}
	
	/**
	 * Part rollups are no longer calculated in real time.
	 *
	 * @param <T>
	 *            object that extends MPXPartRollup
	 * @param modelType
	 *            the rollup model type
	 * @param partsCollection
	 * @param parentType
	 * @param parentObjectId
	 * @return always null
	 */
	private <T extends MPXPartRollup> List<T> convertToRollupList(
	    T modelType, PLMxEntityDef[][] partsCollection, EnumModelTypes parentType, String parentObjectId
	)
	{
		// PartRollup values will no longer be calculated in real time
		return null;
	}
	
	/**
	 * Part rollups are no longer calculated in real time.
	 * @param objectId The objectId of the part rollup.
	 * @param partRollup The rollup model type.
	 * @param parentType The parent model type.
	 * @param parentObjectId The parent object id.
	 * @param ancestorObjects The ancestor objects.
	 * @return always null
	 */
	public <T extends MPXPartRollup> T getHydratedPartRollup(
	    String objectId, T partRollup, EnumModelTypes parentType, String parentObjectId, List<Entity> ancestorObjects
	)
	{
		// PartRollup values will no longer be calculated in real time
		return null;
	}
	
	/** Method to get reference with extensions.
	 * @param referenceObjectId The reference id.
	 * @return the reference entity, or null if none was found.
	 */
	public PLMxReferenceEntity getReferenceWithExtensions(String referenceObjectId)
	{
		List<String> referenceObjectIds = Arrays.asList(referenceObjectId);
		HashMap<String, PLMxReferenceEntity> referenceCollection;
		try
		{
			IVPLMFctProcessAdvNav fctProcess = (IVPLMFctProcessAdvNav) coreModSession
			        .getModeler("com.lanvebex.vplm.fctProcessAdvNav.implementation.VPLMFctProcessAdvNav");
			referenceCollection = fctProcess.openEntitiesWithAllExtensions(referenceObjectIds);
		}
		catch (Exception e)
		{
			throw new MpxApplicationException(e);
		}
		
		if (referenceCollection.size() > 0)
		{
			return referenceCollection.get(referenceObjectId);
		}
		else
		{
			return null;
		}
	}
	
	/* Private method to map instances from collection of modeled objects.
	 * @param VPLMService The service to use to gather instances.
	 * @param modeledObjects The modeled objects whose instances are to be gathered.
	 * @return the instance chains
	 */
	private PLMxEntityDef[][] getInstancesFromArray(IVPLMProductionSystemNav VPLMService, PLMxEntityDef[][] modeledObjects)
	{
		PLMxReferenceEntity referenceEntity;
		PLMxRefInstanceEntity instanceEntity;
		
		PLMxEntityDef[][] objectParents = new PLMxReferenceEntity[0][0];
		
		if (modeledObjects != null)
		{
			objectParents = new PLMxEntityDef[modeledObjects.length][];
			
			// dig down for instances
			for (int instance = 0; instance < modeledObjects.length; instance++)
			{
				PLMxEntityDef[] currentParent = modeledObjects[instance];
				
				// check for instances
				int instanceCount = getCountOfInstances(modeledObjects[instance]);
				
				if (instanceCount <= 0)
				{
					for (int in = 0; in < currentParent.length; in++)
					{
						if (currentParent[in] instanceof PLMxReferenceEntity)
						{
							try
							{
								objectParents[instance] = new PLMxReferenceEntity[1];
								referenceEntity = (PLMxReferenceEntity) VPLMService.openEntity(currentParent[in].getPLMIdentifier());
								objectParents[instance][in] = referenceEntity;
								break;
							}
							catch (Exception e)
							{
								throw new MpxApplicationException(e);
							}
						}
					}
				}
				else
				{

					objectParents[instance] = new PLMxRefInstanceEntity[instanceCount];
					// the chain keeps its instances only, so they are stored one after another
					int next = 0;
					
					for (int in = 0; in < currentParent.length; in++)
					{
						if (currentParent[in] instanceof PLMxRefInstanceEntity)
						{
							try
							{
								instanceEntity = (PLMxRefInstanceEntity) VPLMService.openEntity(currentParent[in].getPLMIdentifier());
								objectParents[instance][next++] = instanceEntity;
							}
							catch (Exception e)
							{
								throw new MpxApplicationException(e);
							}
						}
						
					}
				}
				
			}
		}
		
		return objectParents;
	}
	
	/**
	 * Private method to count instances in the collection.
	 * @param modeledObject The object whose parents are to be counted.
	 * @return The number of instances in the returned parents.
	 */
	private int getCountOfInstances(PLMxEntityDef[] modeledObject)
	{
		int instanceCount = 0;
		
		for (int instance = 0; instance < modeledObject.length; instance++)
		{
			if (modeledObject[instance] instanceof PLMxRefInstanceEntity)
			{
				instanceCount++;
			}
		}
		
		return instanceCount;
	}
	
	/**
	 * Private method to get referenced instance count.
	 * @param modeledObjects The collection of modeled objects.
	 * @return A map with the counts.
	 */
	private Map<String, Integer> getReferenceInstanceCountMap(PLMxEntityDef[][] modeledObjects)
	{
		PLMxEntityDef[] currentParent;
		PLMxEntityDef entityDef;
		PLMxRefInstanceEntity iEntityDef;
		String plmId = "";
		Integer counter = 0;
		Map<String, Integer> referenceCountMap = new HashMap<>();
		
		for (int i = 0; i < modeledObjects.length; i++)
		{
			currentParent = modeledObjects[i];
			entityDef = currentParent[currentParent.length - 1];
			
			
			// if it is an instance entity
			if (entityDef instanceof PLMxRefInstanceEntity)
			{
				iEntityDef = (PLMxRefInstanceEntity) entityDef;
				plmId = iEntityDef.getReference().getPLMIdentifier();
				
				// if we've seen the entity
				if (referenceCountMap.containsKey(plmId))
				{
					counter = referenceCountMap.get(plmId);
					counter++;
					referenceCountMap.put(plmId, counter);
				}
				else
				{
					referenceCountMap.put(plmId, 1);
				}
			}
		}
		
		return referenceCountMap;
	}
	
	/**
	 * Private method to get the instance plm id of the reference directly related to the op or sub op.
	 * @param refPlmId the plm id of the referenced object
	 * @param opPlmId the plm id of the operation or sub operation
	 * @return the plm id of the instance, empty string if not found
	 */
	private String getRelatedInstancePlmId(String refPlmId, String opPlmId)
	{
		PLMxRefInstanceEntity[] domainInstances;
		IVPLMProductionSystemNav VPLMService;
		PLMxRefInstanceEntity[] secondInstances;
		
		try
		{
			VPLMService = (IVPLMProductionSystemNav) coreModSession.getModeler("com.lanvebex.vplm.ProductionSystemNav.implementation.VPLMProductionSystemNav");
			domainInstances = VPLMService.getInstances(opPlmId);
			
			for (PLMxRefInstanceEntity instance : domainInstances)
			{
				if (refPlmId.equals(instance.getOwnerPLMIdentifier()))
				{
					return instance.getPLMIdentifier();
				}
				else
				{
					secondInstances = VPLMService.getInstances(instance.getOwnerPLMIdentifier());
					for (PLMxRefInstanceEntity ownerInstance : secondInstances)
					{
						if (refPlmId.equals(ownerInstance.getOwnerPLMIdentifier()))
						{
							return instance.getPLMIdentifier();
						}
					}
				}
			}
			
			return "";
		}
		catch (Exception e)
		{
			throw new MpxApplicationException(e);
		}
	}
}
