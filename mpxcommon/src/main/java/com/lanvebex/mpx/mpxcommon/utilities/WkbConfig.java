package com.lanvebex.mpx.mpxcommon.utilities;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.mpx.mpxcommon.exception.MpxApplicationException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The workbook configuration, read once per workbook folder from its wkbconfig.json: the
 * attributes shown for each model type, and the orientation view, request timeout and DMU label
 * settings.
 */
public final class WkbConfig {
	private static final String CONFIG_FILE = "wkbconfig.json";
	private static final ObjectMapper mapper = new ObjectMapper();
	private static final Map<String, WkbConfig> instances = new ConcurrentHashMap<String, WkbConfig>();

	private final JsonNode config;
	private final Map<String, List<AttributeDef>> attributes = new HashMap<String, List<AttributeDef>>();

	private WkbConfig(JsonNode config) throws IOException {
		this.config = config;
		for (Map.Entry<String, JsonNode> modelType : config.path("attributes").properties()) {
			List<AttributeDef> rows = new ArrayList<AttributeDef>();
			for (JsonNode row : modelType.getValue()) {
				rows.add(mapper.treeToValue(row, AttributeDef.class));
			}
			attributes.put(modelType.getKey(), rows);
		}
	}

	/**
	 * A folder whose file is missing or unreadable throws, and is read again on the next call.
	 */
	public static WkbConfig getInstance(String workbookPath) {
		return instances.computeIfAbsent(workbookPath, path -> {
			try {
				return new WkbConfig(mapper.readTree(new File(path, CONFIG_FILE)));
			} catch (IOException e) {
				throw new MpxApplicationException(e);
			}
		});
	}

	/**
	 * The attribute rows of the model type, in file order; none when the file lists no such type.
	 */
	public List<AttributeDef> getAttributes(EnumModelTypes modelType) {
		return new ArrayList<AttributeDef>(attributes.getOrDefault(modelType.name(), List.of()));
	}

	/**
	 * The meta names of the model type's attributes, in a new list that the caller may change.
	 */
	public List<String> getMetaNames(EnumModelTypes modelType) {
		List<String> metaNames = new ArrayList<String>();
		for (AttributeDef attribute : getAttributes(modelType)) {
			metaNames.add(attribute.getMetaName());
		}
		return metaNames;
	}

	public JsonNode getAllConfig() {
		return config;
	}

	public JsonNode getOrientationViewConfig() {
		return config.path("orientationView");
	}

	public JsonNode getRequestTimeoutConfig() {
		return config.path("requestTimeout");
	}

	public JsonNode getDmuLabelConfig() {
		return config.path("dmuLabel");
	}
}
