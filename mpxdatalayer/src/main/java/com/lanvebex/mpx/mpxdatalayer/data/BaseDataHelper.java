/*
 * Reads workbook models out of the database by physical id. Each object is turned into a
 * navigation object, its children are expanded through a named relation class and filtered by
 * dictionary type, and its public attributes are read into a map keyed by attribute name. That map
 * hydrates a new model made by the context's model factory, so the model passed in acts as a
 * template. The oxid and expand services are fetched on first use and cached per instance, while
 * other service lookups happen on each call. Failures are rethrown as MpxApplicationException,
 * except in the compiled work-instruction lookup, which returns null.
 */
package com.lanvebex.mpx.mpxdatalayer.data;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.mpx.mpxcommon.enums.EnumWkiTypes;
import com.lanvebex.mpx.mpxcommon.exception.MpxApplicationException;
import com.lanvebex.mpx.mpxdatalayer.utilities.PagingUtilities;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.Entity;
import com.lanvebex.mpx.mpxinterfaces.models.MPXOperation;
import com.lanvebex.mpx.mpxinterfaces.models.Model;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.IMdExpandBaseServices;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.AuthoringServicesProvider;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.MdExpandBaseServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.vplm.IProcessMBOMOrProductOutputCnxMngtItf.interfaces.IProcessMBOMOrProductOutputCnxNavItf;
import com.lanvebex.vplm.IProcessMBOMOrProductOutputCnxMngtItf.services.ProcessMBOMOrProductProvider;
import com.lanvebex.vplm.modeler.PLMCoreModelerSession;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.db.MQLCommand;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class BaseDataHelper {
	private static XLogger _logger = XLoggerFactory.getXLogger("DELMIAMOMWKB");
	/**
	 * Key added to every attribute map, so hydration always sees the object's physical id even
	 * when it was not asked for.
	 */
	private static final String _PHYSICALID = "physicalid";

	protected MPXDbContext wkbContext = null;
	/**
	 * Read once in the constructor, and used by nearly every database call below.
	 */
	protected Context dbContext = null;
	private INavBusProvider navBusProvider = null;
	/**
	 * This field and the next start null and are filled by their getters on first use.
	 */
	private IMdExpandBaseServices expandServices = null;
	private IOxidService oxidService = null;
	/**
	 * The session of the older modeler API; only the helpers that use it open it.
	 */
	protected PLMCoreModelerSession coreModSession = null;

	public BaseDataHelper(MPXDbContext wkbContext) {
		this.wkbContext = wkbContext;
		this.dbContext = this.wkbContext.getMatrixContext();
	}

	/**
	 * On the first call this fetches the service and caches it; later calls reuse it. A
	 * CommonWebException is wrapped, so callers only see MpxApplicationException.
	 */
	protected IOxidService getOxidService() {
		if (oxidService == null) {
			try {
				oxidService = IdentificationServicesProvider.getOxidService();
			} catch (CommonWebException e) {
				e.printStackTrace();
				throw new MpxApplicationException(e);
			}
		}
		return oxidService;
	}

	protected IMdExpandBaseServices getExpandServices() {
		if (expandServices == null) {
			try {
				expandServices = MdExpandBaseServicesProvider.getMdExpandBaseServices();
			} catch (CommonWebException e) {
				e.printStackTrace();
				throw new MpxApplicationException(e);
			}
		}
		return expandServices;
	}

	/**
	 * The cast throws ClassCastException for an object that does not implement IOxIdentifiable.
	 */
	public Oxid getOxid(INavBus navBusObject) {
		return ((IOxIdentifiable) navBusObject).getOxid();
	}

	protected Oxid getOxidFromPhysicalId(String physicalId) {
		try {
			return getOxidService().getOxidFromPid(this.dbContext, physicalId);
		} catch (Exception e) {
			throw new MpxApplicationException(e);
		}
	}

	/**
	 * Looks up the dictionary class of the object's own type and asks whether it is a kind of the
	 * given type, so subtypes pass as well. Any lookup failure, including an unknown class, is
	 * rethrown wrapped.
	 */
	protected boolean isTypeOf(INavBusObject navBusObject, String type) {
		Oxid oxid = ((IOxIdentifiable) navBusObject).getOxid();
		IPLMDictionaryPublicFactory factory = new IPLMDictionaryPublicFactory();
		IPLMDictionaryPublicItf dictionary = factory.getDictionary();
		try {
			return dictionary.getClass(this.wkbContext.getMatrixContext(), oxid.getType()).isKindOf(this.dbContext, type);

		} catch (Exception e) {
			e.printStackTrace();
			throw new MpxApplicationException(e);
		}

	}

	protected String getPhysicalId(INavBusObject navBusObject) {
		try {
			return ((IOxIdentifiable) navBusObject).getOxid().getPhysicalid();
		} catch (Exception e) {
			e.printStackTrace();
			throw new MpxApplicationException(e);
		}

	}

	protected String getPhysicalId(INavBusConnection navBusConnection) {
		try {
			return ((IOxIdentifiable) navBusConnection).getOxid().getPhysicalid();
		} catch (Exception e) {
			e.printStackTrace();
			throw new MpxApplicationException(e);
		}

	}

	protected List<INavBusConnection> getChildConnections(INavBusObject parent, final String relationType) {
		return getChildConnections(parent, relationType, false);

	}

	/**
	 * Loads the parent's children through the relation class named by relationType and returns
	 * what the parent then lists. When doSort is true the children are reordered before they are
	 * listed. loadChildren takes a list, so the single parent is wrapped in one.
	 */
	protected List<INavBusConnection> getChildConnections(INavBusObject parent, final String relationType, boolean doSort) {
		IMdExpandBaseServices expandServices = null;
		List<INavBusConnection> connections = new ArrayList<INavBusConnection>();
		try {
			IPLMDictionaryPublicFactory factory = new IPLMDictionaryPublicFactory();
			final IPLMDictionaryPublicRelationClassItf relationClass = factory.getDictionary().getRelationClass(this.dbContext, relationType);
			List<INavBusObject> parents = new ArrayList<INavBusObject>();
			parents.add(parent);
			expandServices = getExpandServices();
			expandServices.loadChildren(dbContext, parents, relationClass);
			if (doSort) {
				AuthoringServicesProvider.getReorderServices().sortChildren(this.dbContext, parents, null);
				connections = parent.listChildren();
			} else {
				connections = parent.listChildren();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new MpxApplicationException(e);
		}
		return connections;
	}

	/**
	 * Turns the physical id into an oxid and builds a navigation object from it. The providers are
	 * fetched on each call rather than through the cached getters.
	 */
	protected INavBusObject getNavBusinessObject(String physicalId) {
		INavBusProvider navBusProvider = null;
		INavBusObject navBusObject = null;
		try {
			navBusProvider = NavigationServicesProvider.getNavBusProvider();
			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			Oxid oxid = oxidService.getOxidFromPid(this.dbContext, physicalId);
			navBusObject = navBusProvider.createNavBusObject(this.dbContext, oxid);
		} catch (Exception e) {
			e.printStackTrace();
			throw new MpxApplicationException(e);
		}
		return navBusObject;
	}

	/**
	 * The model passed in is used only for its type, its attribute list and its system physical
	 * id. A new instance is filled and returned, and the template is left unchanged. The casts
	 * require the factory's model to be both an Entity and an MPXOperation.
	 */
	public <T extends Model> T getHydratedOperationModel(INavBusObject navBusObject, T model, EnumModelTypes parentType, String parentPhysicalId, String parentInstancePhysicalId) {
		Map<String, Object> attrValues = getAttributeMapForObject(navBusObject, model.getAttributeList());
		Model mod = wkbContext.getModelFactory().getModel(model.modelType());
		mod.setParentType(parentType);
		((Entity) mod).setSystemPhysicalId(((Entity) model).getSystemPhysicalId());
		((Entity) mod).setParentPhysicalId(parentPhysicalId);
		((MPXOperation) mod).setParentInstancePhysicalId(parentInstancePhysicalId);
		mod = mod.hydrate(attrValues);
		return (T) mod;
	}

	/**
	 * The attributes come from the object, but the instance physical id comes from the connection.
	 * It is set after hydration, so hydration cannot leave its own value there.
	 */
	public <T extends Model> T getHydratedModel(T model, INavBusObject navBusObject, INavBusConnection navBusConnection) {
		Map<String, Object> attrValues = getAttributeMapForObject(navBusObject, model.getAttributeList());
		Model mod = wkbContext.getModelFactory().getModel(model.modelType());
		mod = mod.hydrate(attrValues);
		((Entity) mod).setInstancePhysicalId(getPhysicalId(navBusConnection));
		return (T) mod;
	}

	/**
	 * One new model of the given model's type per reference, hydrated from it, with the parent
	 * type and id set.
	 */
	public <T extends Model> List<T> convertToModelListFromOpenReferences(T model, PLMxReferenceEntity[] references, EnumModelTypes parentType, String parentPhysicalId) {
		// A null array throws NullPointerException here, before any model is made.
		List<T> models = new ArrayList<T>(references.length);
		for (PLMxReferenceEntity reference : references) {
			Model mod = wkbContext.getModelFactory().getModel(model.modelType());
			mod.setParentType(parentType);
			((Entity) mod).setParentPhysicalId(parentPhysicalId);
			// The value hydrate returns is what is kept, cast unchecked to T.
			models.add((T) mod.hydrate(reference));
		}
		return models;
	}

	/**
	 * Same as the six-argument form, for all the children.
	 */
	public <T extends Model> List<T> getWkiObjects(T model, EnumModelTypes parentType, String parentPhysicalId, EnumWkiTypes referenceType) {
		return getWkiObjects(model, parentType, parentPhysicalId, referenceType, 0, -1);
	}

	public <T extends Model> List<T> getWkiObjects(T model, EnumModelTypes parentType, String parentPhysicalId, EnumWkiTypes referenceType, Integer startPage, Integer endPage) {
		// The enum's toString value is used as the dictionary type name.
		return getWkiObjects(model, parentType, parentPhysicalId, referenceType.toString(), startPage, endPage);
	}

	/**
	 * Returns the parent's work-instruction children whose type is a kind of referenceType, in
	 * tree order, each a new hydrated model of the given model's type. Only those from index
	 * startPage up to endPage, exclusive, are kept; endPage -1 keeps them to the end.
	 */
	public <T extends Model> List<T> getWkiObjects(T model, EnumModelTypes parentType, String parentPhysicalId, String referenceType, Integer startPage, Integer endPage) {
		List<T> wkiObjects = new ArrayList<T>();
		INavBusObject parent = getNavBusinessObject(parentPhysicalId);
		// The children are sorted before listing, which gives the tree order the returned list
		// follows.
		for (INavBusConnection connection : getChildConnections(parent, EnumWkiTypes.WKI_INSTANCE_TYPE.toString(), true)) {
			INavBusObject child = connection.getTo();
			// The check accepts subtypes, so a child of any derived type is kept.
			if (!isTypeOf(child, referenceType))
				continue;
			T wkiObject = getHydratedModel(model, child, connection);
			wkiObject.setParentType(parentType);
			((Entity) wkiObject).setParentPhysicalId(parentPhysicalId);
			wkiObjects.add(wkiObject);
		}
		// Paging runs after filtering, so the indexes count only matching children. Every matching
		// child is still read and hydrated, even when the page is small.
		return PagingUtilities.getPage(wkiObjects, startPage, endPage);
	}

	/**
	 * Unlike the getHydrated methods, this fills the given model in place and ignores the value
	 * hydrate returns. Lookup failures are wrapped, but hydrate runs outside the try, so its
	 * exceptions propagate unchanged.
	 */
	public <T extends Model> void hydrateModel(String physicalId, T model) {
		INavBusObject navBusObject = null;
		Map<String, Object> attrValues = null;
		try {
			INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();
			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			String[] attrList = model.getAttributeList();
			Oxid oxid = oxidService.getOxidFromPid(this.dbContext, physicalId);
			navBusObject = navBusProvider.createNavBusObject(this.dbContext, oxid);
			attrValues = getAttributeMapForObject(navBusObject, attrList);
		} catch (Exception e) {
			throw new MpxApplicationException(e);
		}
		model.hydrate(attrValues);
	}

	/**
	 * With no names the dictionary list comes back empty, so no attributes are read and the map
	 * holds only the physicalid entry.
	 */
	protected Map<String, Object> getAttributeMapForObject(INavBus navBusObject) {
		return getAttributeMapForObject(navBusObject, new String[] {});
	}

	/**
	 * The names are first resolved to dictionary attributes, and then only those are read. The
	 * keys of the result are the dictionary names of those attributes, plus physicalid.
	 */
	protected Map<String, Object> getAttributeMapForObject(INavBus navBusObject, final String[] attrs) {
		Map<IPLMDictionaryPublicAttributeItf, Object> attMap = new HashMap<IPLMDictionaryPublicAttributeItf, Object>();
		Map<String, Object> cleanMap = null;
		try {
			IAttributesAccess attrAccessSvc = BrowseServicesProvider.getAttributesAccessServices();
			Oxid oxid = getOxid(navBusObject);
			List<IPLMDictionaryPublicAttributeItf> attributeList = getObjectAttributeList(oxid, attrs);
			if (attributeList == null || attributeList.isEmpty()) {
				if (attributeList == null) {
					attMap = attrAccessSvc.getNavBusPublicAttributes(dbContext, navBusObject, null);
				}
			} else {
				attMap = attrAccessSvc.getNavBusPublicAttributes(dbContext, navBusObject, attributeList);
			}
			cleanMap = convertPLMAttributeMap(attMap);
			// This is put after conversion, so it replaces any attribute that is also named
			// physicalid.
			cleanMap.put(_PHYSICALID, oxid.getPhysicalid());

		} catch (Exception e) {
			e.printStackTrace();
			throw new MpxApplicationException(e);
		}
		return cleanMap;
	}

	/**
	 * Each name is resolved first on the dictionary entity of the object's own type. If it is not
	 * found there, a database-wide lookup is used, which can add several attributes for one name.
	 * Duplicates are not removed, and any failure is wrapped.
	 */
	private List<IPLMDictionaryPublicAttributeItf> getObjectAttributeList(Oxid oxid, String[] attribute_list) {
		IPLMDictionaryPublicFactory dictionaryPublicFactory = null;
		IPLMDictionaryPublicEntityItf entity = null;
		List<IPLMDictionaryPublicAttributeItf> attributeList = new ArrayList<IPLMDictionaryPublicAttributeItf>();
		dictionaryPublicFactory = new IPLMDictionaryPublicFactory();
		IPLMDictionaryPublicItf dictionary = dictionaryPublicFactory.getDictionary();
		if (dictionary == null)
			throw new MpxApplicationException("Could not find dictionary", new Exception());
		entity = getPublicDictionary(oxid.getType());
		for (String attrName : attribute_list) {
			try {
				IPLMDictionaryPublicAttributeItf dictionaryAttr = entity.getAttribute(dbContext, attrName);
				if (dictionaryAttr != null) {
					attributeList.add(dictionaryAttr);
				} else {
					List<IPLMDictionaryPublicAttributeItf> dictionaryAttrs = getAttributeDictionaryForAttribute(attrName);
					if (dictionaryAttrs != null && !dictionaryAttrs.isEmpty()) {
						for (IPLMDictionaryPublicAttributeItf iPLMDictionaryPublicAttributeItf : dictionaryAttrs) {
							attributeList.add(iPLMDictionaryPublicAttributeItf);
						}
					}
				}
			} catch (Exception e) {
				throw new MpxApplicationException(e);
			}
		}
		return attributeList;

	}

	/**
	 * A name of the form Class.attr is split at its first dot. The part after the dot is listed
	 * through MQL, and each result line of the form Type.attr is turned into a dictionary
	 * attribute. When a class part is given, only lines whose type equals it are kept. For
	 * example, with result lines Foo.Bar and Baz.Bar, the name Foo.Bar keeps only the first line,
	 * while the name Bar keeps both. Lines without a dot are skipped. An empty result gives null,
	 * which the caller checks.
	 */
	private List<IPLMDictionaryPublicAttributeItf> getAttributeDictionaryForAttribute(String attributeName) {
		try {
			MQLCommand mqlcommd = new MQLCommand();
			String attrName = attributeName.contains(".") ? attributeName.substring(attributeName.indexOf('.') + 1) : attributeName;
			mqlcommd.executeCommand(dbContext, "list attribute $1", new String[] { attrName });
			String result = mqlcommd.getResult();
			result = result.trim();
			if (result == null || result.isEmpty())
				return null;
			String className = attributeName.contains(".") ? attributeName.substring(0, attributeName.indexOf('.')) : "";
			String[] attributes = result.split("\n");
			List<IPLMDictionaryPublicAttributeItf> attrDictionary = new ArrayList<IPLMDictionaryPublicAttributeItf>();
			for (String entityAttribute : attributes) {
				if (entityAttribute.contains(".")) {
					String type = entityAttribute.substring(0, entityAttribute.indexOf('.'));
					if (!className.isEmpty() && !className.equals(type)) {
						continue;
					}
					IPLMDictionaryPublicEntityItf entity = getPublicDictionary(type);
					if (entity != null) {
						IPLMDictionaryPublicAttributeItf dictionaryAttribute = entity.getAttribute(dbContext, entityAttribute);
						// The full Type.attr line is used as the attribute name on that type's
						// entity.
						attrDictionary.add(dictionaryAttribute);
					}
				}
			}
			return attrDictionary;
		} catch (Exception e) {
			e.printStackTrace();
			throw new MpxApplicationException(e);
		}
	}

	/**
	 * The dictionary name becomes the key. Two attributes with the same name leave only one value,
	 * and which one depends on HashMap iteration order.
	 */
	private Map<String, Object> convertPLMAttributeMap(Map<IPLMDictionaryPublicAttributeItf, Object> attMap) {
		Map<String, Object> newAttMap = new HashMap<String, Object>();
		for (Map.Entry<IPLMDictionaryPublicAttributeItf, Object> mapEntry : attMap.entrySet()) {
			newAttMap.put(mapEntry.getKey().getName(), mapEntry.getValue());
		}
		return newAttMap;
	}

	/**
	 * Tries a class, then a relation class, then an interface of that name, and returns null if
	 * none matches.
	 */
	private IPLMDictionaryPublicEntityItf getPublicDictionary(String objectType) {
		IPLMDictionaryPublicFactory dictionaryPublicFactory = new IPLMDictionaryPublicFactory();
		IPLMDictionaryPublicEntityItf entity = null;
		IPLMDictionaryPublicItf dictionary = dictionaryPublicFactory.getDictionary();
		try {
			entity = dictionary.getClass(this.dbContext, objectType);
			if (entity == null)
				entity = dictionary.getRelationClass(this.dbContext, objectType);
			if (entity == null)
				entity = dictionary.getInterface(this.dbContext, objectType);
		} catch (Exception e) {
			e.printStackTrace();
			throw new MpxApplicationException(e);
		}
		return entity;
	}

	/**
	 * Expands the source object through the compiled work-instruction instance relation and
	 * returns the target of the first child. Any failure returns null, including having no
	 * children, where get(0) throws.
	 */
	protected INavBusObject getCompiled3DWkiReference(String sourceObjectId) {
		INavBusObject navBusObject = null;
		try {
			INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();
			IMdExpandBaseServices mdExpandServices = MdExpandBaseServicesProvider.getMdExpandBaseServices();
			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			Oxid oxid = oxidService.getOxidFromPid(this.dbContext, sourceObjectId);
			navBusObject = navBusProvider.createNavBusObject(this.dbContext, oxid);
			List<INavBusObject> sourceObjectList = new ArrayList<INavBusObject>();
			sourceObjectList.add(navBusObject);
			IPLMDictionaryPublicFactory factory = new IPLMDictionaryPublicFactory();
			IPLMDictionaryPublicRelationClassItf relationClassCompiled3DWkiInstance = factory.getDictionary().getRelationClass(this.dbContext, "DELPPRCompiled3DWkiInstance");
			mdExpandServices.loadChildren(this.dbContext, sourceObjectList, relationClassCompiled3DWkiInstance);
			List<INavBusConnection> children = navBusObject.listChildren();
			navBusObject = children.get(0).getTo();
		} catch (Exception e) {
			return null;
		}
		return navBusObject;
	}

	/**
	 * Goes from the operation to its compiled work instruction, then to its output connections to
	 * a product, and returns the physical id of the first pointed object. The first entry of each
	 * list is used at every step. An empty string means that some step found nothing.
	 */
	public String getAssociatedProduct(String OperationPhysicalId) {
		INavBusObject navBusObject = null;
		String physicalId = "";
		// get the CompiledWki
		navBusObject = getCompiled3DWkiReference(OperationPhysicalId);
		if (navBusObject == null) {
			return "";
		}
		List<INavBusObject> sourceOperations = new ArrayList<INavBusObject>();
		sourceOperations.add(navBusObject);
		try {
			IProcessMBOMOrProductOutputCnxNavItf instance = ProcessMBOMOrProductProvider.getProcessMBOMOrProductOutputCnxNavItf();
			List<List<INavBusConnection>> connections = instance.getOutputCnxToProductfromSourceOperation(this.dbContext, sourceOperations);
			if (!(connections.isEmpty() || connections.get(0) == null)) {
				boolean[] options = { false, false };
				List<LinkRelationInformation> relateds = instance.getTargetRefListFromOutputCnxToProduct(this.dbContext, connections.get(0), options);
				if (!relateds.isEmpty()) {
					List<List<INavBusObject>> listObj = relateds.get(0).getPointedObjects();
					if (listObj.size() > 0) {
						// An empty first inner list throws here, and that is wrapped instead of
						// giving an empty string.
						physicalId = getOxid((INavBus) listObj.get(0).get(0)).getPhysicalid();
					} else {
						return "";
					}
				} else {
					return "";
				}
			} else {
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new MpxApplicationException("getAssociatedProduct:" + e.getMessage(), e);
		}
		return physicalId;
	}

	protected boolean isNullOrEmpty(@SuppressWarnings("rawtypes") List list) {
		return list == null || list.isEmpty();
	}

	protected boolean isNullOrEmpty(@SuppressWarnings("rawtypes") Map map) {
		return map == null || map.isEmpty();
	}
}
