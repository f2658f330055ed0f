// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.platform.model;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.IMdExpandBaseServices;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.AuthoringServicesProvider.ReorderServices;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces.ICapableAllocatedRscNavItf;
import com.lanvebex.vplm.IProcessMBOMOrProductOutputCnxMngtItf.interfaces.IProcessMBOMOrProductOutputCnxNavItf;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessStreamAccess;
import com.lanvebex.vplm.ProductionSystemNav.interfaces.IVPLMProductionSystemNav;
import com.lanvebex.vplm.fctProcessAdvNav.interfaces.IVPLMFctProcessAdvNav;
import com.lanvebex.vplm.modeler.entity.PLMxEntityDef;
import com.lanvebex.vplm.modeler.entity.PLMxRefInstanceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * The platform's data and services over one JSON data file: "objects" (physicalid, type, name,
 * revision, attributes, files), "connections" (physicalid, type, from, to, attributes), "types"
 * (each type's parent type), "persons" (each user's default security context),
 * "capableResources" (by system or operation), "outputs" (the product of each compiled work
 * instruction), "streams" (by representation: the "main" URL and the URL lists of other
 * streams) and "implements" (by operation instance: the product paths it implements, each a list
 * of instance ids, or of one reference id).
 */
public final class StandInPlatform implements IOxidService, INavBusProvider, IMdExpandBaseServices, IAttributesAccess,
		ReorderServices, IPLMDictionaryPublicItf, IVPLMProcessStreamAccess, ICapableAllocatedRscNavItf,
		IProcessMBOMOrProductOutputCnxNavItf, IVPLMProductionSystemNav, IVPLMFctProcessAdvNav {
	private static StandInPlatform instance = null;

	private final String path;
	private final JsonNode data;
	private final Map<String, JsonNode> records = new LinkedHashMap<String, JsonNode>();
	private final Set<String> connectionTypes = new HashSet<String>();
	private final Map<String, Set<String>> attributeNames = new TreeMap<String, Set<String>>();

	/**
	 * The platform over the data file that platform.data names now; the file is read again when
	 * the setting changes.
	 */
	public static synchronized StandInPlatform get() {
		String path = System.getProperty("platform.data", "");
		if (path.isEmpty())
			throw new IllegalStateException("The system property platform.data names no data file");
		if (instance == null || !instance.path.equals(path))
			instance = new StandInPlatform(path);
		return instance;
	}

	private StandInPlatform(String path) {
		this.path = path;
		try {
			this.data = new ObjectMapper().readTree(new File(path));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		for (JsonNode object : data.path("objects"))
			index(object);
		for (JsonNode connection : data.path("connections")) {
			index(connection);
			connectionTypes.add(connection.path("type").asText());
		}
		data.path("types").fields().forEachRemaining(parent -> {
			attributeNames.computeIfAbsent(parent.getKey(), type -> new TreeSet<String>());
			attributeNames.computeIfAbsent(parent.getValue().asText(), type -> new TreeSet<String>());
		});
	}

	private void index(JsonNode record) {
		records.put(record.path("physicalid").asText(), record);
		attributeNames.computeIfAbsent(record.path("type").asText(), type -> new TreeSet<String>()).addAll(values(record).keySet());
	}

	/**
	 * A record's attribute values, with its type, name and revision (also as majorrevision).
	 */
	private Map<String, Object> values(JsonNode record) {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("type", record.path("type").asText());
		if (record.has("name")) {
			values.put("name", record.path("name").asText());
			values.put("revision", record.path("revision").asText());
			values.put("majorrevision", record.path("revision").asText());
		}
		record.path("attributes").fields().forEachRemaining(attribute -> values.put(attribute.getKey(), attribute.getValue().asText()));
		return values;
	}

	private static String pid(INavBus navBus) {
		return ((IOxIdentifiable) navBus).getOxid().getPhysicalid();
	}

	private NavItem item(String physicalId) {
		JsonNode record = records.get(physicalId);
		NavItem to = record.has("to") ? item(record.path("to").asText()) : null;
		return new NavItem(new Oxid(physicalId, record.path("type").asText()), to);
	}

	/**
	 * Whether the type is the kind or derives from it; a "package/type" kind is matched by its
	 * type part.
	 */
	public boolean isKindOf(String type, String kind) {
		String kindType = kind.substring(kind.indexOf('/') + 1);
		for (String current = type; !current.isEmpty(); current = data.path("types").path(current).asText("")) {
			if (current.equals(kindType))
				return true;
		}
		return false;
	}

	public JsonNode document(String physicalId) throws MatrixException {
		JsonNode record = records.get(physicalId);
		if (record == null || record.has("from"))
			throw new MatrixException("No object " + physicalId);
		return record;
	}

	public String defaultSecurityContext(String user) {
		JsonNode securityContext = data.path("persons").path(user);
		return securityContext.isTextual() ? securityContext.asText() : null;
	}

	// Identification and navigation

	public Oxid getOxidFromPid(Context context, String physicalId) throws CommonWebException {
		JsonNode record = records.get(physicalId);
		if (record == null)
			throw new CommonWebException("No object or connection " + physicalId);
		return new Oxid(physicalId, record.path("type").asText());
	}

	public INavBusObject createNavBusObject(Context context, Oxid oxid) {
		return item(oxid.getPhysicalid());
	}

	public INavBusConnection createNavBusConnection(Context context, Oxid oxid) {
		return item(oxid.getPhysicalid());
	}

	public void loadChildren(Context context, List<INavBusObject> parents, IPLMDictionaryPublicRelationClassItf relationClass) {
		for (INavBusObject parent : parents) {
			List<INavBusConnection> children = new ArrayList<INavBusConnection>();
			for (JsonNode connection : data.path("connections")) {
				if (connection.path("from").asText().equals(pid(parent)) && isKindOf(connection.path("type").asText(), relationClass.getName()))
					children.add(item(connection.path("physicalid").asText()));
			}
			((NavItem) parent).setChildren(children);
		}
	}

	public void sortChildren(Context context, List<INavBusObject> parents, Object options) {
		for (INavBusObject parent : parents) {
			parent.listChildren().sort(Comparator.comparingDouble(child -> {
				Object order = values(records.get(pid(child))).get("V_TreeOrder");
				return order == null ? Double.MAX_VALUE : Double.parseDouble(order.toString());
			}));
		}
	}

	public Map<IPLMDictionaryPublicAttributeItf, Object> getNavBusPublicAttributes(Context context, INavBus navBus, List<IPLMDictionaryPublicAttributeItf> attributes) {
		Map<String, Object> values = values(records.get(pid(navBus)));
		Map<IPLMDictionaryPublicAttributeItf, Object> result = new HashMap<IPLMDictionaryPublicAttributeItf, Object>();
		if (attributes == null) {
			values.forEach((name, value) -> result.put(new Attribute(name), value));
		} else {
			for (IPLMDictionaryPublicAttributeItf attribute : attributes) {
				if (values.containsKey(attribute.getName()))
					result.put(attribute, values.get(attribute.getName()));
			}
		}
		return result;
	}

	// Dictionary

	public IPLMDictionaryPublicClassItf getClass(Context context, String name) {
		String type = name.substring(name.indexOf('/') + 1);
		return attributeNames.containsKey(type) && !connectionTypes.contains(type) ? new Type(type) : null;
	}

	public IPLMDictionaryPublicRelationClassItf getRelationClass(Context context, String name) {
		return getClass(context, name) == null ? new Type(name.substring(name.indexOf('/') + 1)) : null;
	}

	public IPLMDictionaryPublicEntityItf getInterface(Context context, String name) {
		// Every name gives null in this stub, whereas the platform's dictionary returns the
		// interface when one of that name exists.
		return null;
	}

	private final class Type implements IPLMDictionaryPublicClassItf, IPLMDictionaryPublicRelationClassItf {
		private final String name;

		Type(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public boolean isKindOf(Context context, String kind) {
			return StandInPlatform.this.isKindOf(name, kind);
		}

		public IPLMDictionaryPublicAttributeItf getAttribute(Context context, String attributeName) {
			String bareName = attributeName.substring(attributeName.indexOf('.') + 1);
			return attributeNames.getOrDefault(name, Set.of()).contains(bareName) ? new Attribute(bareName) : null;
		}
	}

	private record Attribute(String name) implements IPLMDictionaryPublicAttributeItf {
		public String getName() {
			return name;
		}
	}

	// MQL

	public String mql(String command, String[] args) throws MatrixException {
		StringBuilder result = new StringBuilder();
		if (command.equals("list attribute $1")) {
			attributeNames.forEach((type, names) -> {
				if (names.contains(args[0]))
					result.append(type).append('.').append(args[0]).append('\n');
			});
		} else if (command.equals("temp query bus $1 $2 $3 where $4 select $5 dump")) {
			for (JsonNode object : data.path("objects")) {
				Map<String, Object> values = values(object);
				if ((args[0].equals("*") || isKindOf(object.path("type").asText(), args[0]))
						&& (args[1].equals("*") || args[1].equals(values.get("name")))
						&& (args[2].equals("*") || args[2].equals(values.get("revision")))
						&& where(args[3], object, values)) {
					String selected = args[4].equals("physicalid") ? object.path("physicalid").asText() : String.valueOf(values.get(attributeName(args[4])));
					result.append(values.get("type")).append(',').append(values.get("name")).append(',')
							.append(values.get("revision")).append(',').append(selected).append('\n');
				}
			}
		} else {
			// Only the two commands above are answered; any other command throws in this stub,
			// where the platform's MQL would run it.
			throw new MatrixException("The stand-in does not run: " + command);
		}
		return result.toString();
	}

	/**
	 * A where clause of terms joined by "&&", each field == "value", in parentheses. The fields
	 * are type (a kind of), format (of any of the files), name, revision and attribute[Owner.name].
	 */
	private boolean where(String clause, JsonNode object, Map<String, Object> values) throws MatrixException {
		String body = clause.trim();
		if (body.startsWith("(") && body.endsWith(")"))
			body = body.substring(1, body.length() - 1);
		// Only == terms joined by && are understood here; other operators of MQL where clauses,
		// such as || or !=, throw or fail to match in this stub.
		for (String term : body.split("&&")) {
			String[] sides = term.split("==", 2);
			if (sides.length != 2)
				throw new MatrixException("The stand-in does not evaluate: " + clause);
			String field = sides[0].trim();
			String value = sides[1].trim().replaceAll("^\"|\"$", "");
			boolean matches = false;
			if (field.equals("type")) {
				matches = isKindOf(object.path("type").asText(), value);
			} else if (field.equals("format")) {
				for (JsonNode file : object.path("files"))
					matches = matches || file.path("format").asText().equals(value);
			} else {
				matches = value.equals(values.get(attributeName(field)));
			}
			if (!matches)
				return false;
		}
		return true;
	}

	private static String attributeName(String selectable) {
		if (!selectable.startsWith("attribute["))
			return selectable;
		String name = selectable.substring("attribute[".length(), selectable.length() - 1);
		return name.substring(name.indexOf('.') + 1);
	}

	// Streams, capable resources and outputs

	public Hashtable<INavBusObject, List<URL>> getURLsCATNONCATIADocumentOnExtendedStream(Context context, List<INavBusObject> representations, String streamName) throws MalformedURLException {
		Hashtable<INavBusObject, List<URL>> urls = new Hashtable<INavBusObject, List<URL>>();
		for (INavBusObject representation : representations) {
			List<URL> list = new ArrayList<URL>();
			for (JsonNode url : data.path("streams").path(pid(representation)).path(streamName))
				list.add(URI.create(url.asText()).toURL());
			urls.put(representation, list);
		}
		return urls;
	}

	public Hashtable<INavBusObject, URL> getURLsCATNONCATIADocumentOnMainStream(Context context, List<INavBusObject> representations) throws MalformedURLException {
		Hashtable<INavBusObject, URL> urls = new Hashtable<INavBusObject, URL>();
		for (INavBusObject representation : representations) {
			JsonNode url = data.path("streams").path(pid(representation)).path("main");
			if (url.isTextual())
				urls.put(representation, URI.create(url.asText()).toURL());
		}
		return urls;
	}

	public List<Map<String, Object>> getAllocatedAndCapableResourceLinks(Context context, List<INavBusObject> objects, List<boolean[]> options) {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		for (INavBusObject object : objects) {
			List<LinkRelationInformation> links = new ArrayList<LinkRelationInformation>();
			for (JsonNode resource : data.path("capableResources").path(pid(object))) {
				List<List<?>> paths = new ArrayList<List<?>>();
				paths.add(List.of(item(resource.asText())));
				links.add(new LinkRelationInformation(paths));
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("PrimaryCapableResource", links);
			result.add(map);
		}
		return result;
	}

	/**
	 * The capable-resource links already point at the reference, or at the instance leading to it.
	 */
	public List<LinkRelationInformation> getResourceRefORPathofInstList(Context context, List<LinkRelationInformation> links, boolean[] options) {
		return new ArrayList<LinkRelationInformation>(links);
	}

	public List<List<INavBusConnection>> getOutputCnxToProductfromSourceOperation(Context context, List<INavBusObject> sources) {
		List<List<INavBusConnection>> result = new ArrayList<List<INavBusConnection>>();
		for (INavBusObject source : sources) {
			String product = data.path("outputs").path(pid(source)).asText("");
			if (product.isEmpty()) {
				result.add(null);
			} else {
				List<INavBusConnection> connections = new ArrayList<INavBusConnection>();
				connections.add(new NavItem(new Oxid(pid(source) + ">" + product, "ProductOutputCnx"), item(product)));
				result.add(connections);
			}
		}
		return result;
	}

	public List<LinkRelationInformation> getTargetRefListFromOutputCnxToProduct(Context context, List<INavBusConnection> connections, boolean[] options) {
		List<LinkRelationInformation> result = new ArrayList<LinkRelationInformation>();
		if (!connections.isEmpty()) {
			List<List<?>> paths = new ArrayList<List<?>>();
			for (INavBusConnection connection : connections)
				paths.add(List.of(connection.getTo()));
			result.add(new LinkRelationInformation(paths));
		}
		return result;
	}

	// The modeler API, where a PLM identifier is the physical id

	private PLMxEntityDef entity(String plmIdentifier) {
		JsonNode record = records.get(plmIdentifier);
		if (record == null)
			throw new IllegalArgumentException("No object or connection " + plmIdentifier);
		if (!record.has("from"))
			return new PLMxReferenceEntity(plmIdentifier, values(record));
		return new PLMxRefInstanceEntity(plmIdentifier, values(record), (PLMxReferenceEntity) entity(record.path("to").asText()), record.path("from").asText());
	}

	public PLMxRefInstanceEntity[] getInstances(String referenceId) {
		List<PLMxRefInstanceEntity> instances = new ArrayList<PLMxRefInstanceEntity>();
		for (JsonNode connection : data.path("connections")) {
			if (connection.path("to").asText().equals(referenceId))
				instances.add((PLMxRefInstanceEntity) entity(connection.path("physicalid").asText()));
		}
		return instances.toArray(new PLMxRefInstanceEntity[instances.size()]);
	}

	public PLMxEntityDef[][] getImplementedObjects(String instanceId) {
		List<PLMxEntityDef[]> paths = new ArrayList<PLMxEntityDef[]>();
		for (JsonNode path : data.path("implements").path(instanceId)) {
			List<PLMxEntityDef> entities = new ArrayList<PLMxEntityDef>();
			path.forEach(plmIdentifier -> entities.add(entity(plmIdentifier.asText())));
			paths.add(entities.toArray(new PLMxEntityDef[entities.size()]));
		}
		return paths.toArray(new PLMxEntityDef[paths.size()][]);
	}

	public PLMxEntityDef openEntity(String plmIdentifier) {
		return entity(plmIdentifier);
	}

	public String[] getBusinessObjectIdentifiers(List<String> plmIdentifiers) {
		List<String> physicalIds = new ArrayList<String>();
		for (String plmIdentifier : plmIdentifiers)
			physicalIds.add(entity(plmIdentifier).getPLMIdentifier());
		return physicalIds.toArray(new String[physicalIds.size()]);
	}

	public HashMap<String, PLMxReferenceEntity> openEntitiesWithAllExtensions(List<String> plmIdentifiers) {
		HashMap<String, PLMxReferenceEntity> references = new HashMap<String, PLMxReferenceEntity>();
		for (String plmIdentifier : plmIdentifiers) {
			PLMxEntityDef entity = entity(plmIdentifier);
			if (entity instanceof PLMxReferenceEntity)
				references.put(plmIdentifier, (PLMxReferenceEntity) entity);
		}
		return references;
	}
}
