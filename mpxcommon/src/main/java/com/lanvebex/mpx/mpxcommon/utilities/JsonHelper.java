/*
 * Serializes any object to a JSON string through one shared Jackson ObjectMapper, which is built
 * lazily on first use. The mapper ignores fields and setters and detects only public getters, so
 * only values exposed through public getters appear in the output.
 */
package com.lanvebex.mpx.mpxcommon.utilities;

import com.lanvebex.mpx.mpxcommon.exception.MpxApplicationException;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.StringWriter;

public final class JsonHelper {
	private static ObjectMapper mapper = null;

	/**
	 * synchronized lets concurrent first calls build the mapper once; later calls find it non-null
	 * and return at once.
	 */
	private static synchronized void initializeMapper() {
		if (mapper == null) {
			mapper = new ObjectMapper();
			mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.NONE);
			mapper.setVisibility(PropertyAccessor.GETTER, JsonAutoDetect.Visibility.PUBLIC_ONLY);
			mapper.setVisibility(PropertyAccessor.SETTER, JsonAutoDetect.Visibility.NONE);
		}
	}

	public static String getJson(Object imObject) {
		StringWriter outJsonStringWriter = new StringWriter();
		initializeMapper();
		try {
			// Jackson writes into the StringWriter, and any IOException it raises is rethrown as
			// the unchecked MpxApplicationException.
			mapper.writeValue(outJsonStringWriter, imObject);
		} catch (IOException exception) {
			throw new MpxApplicationException(exception);
		}
		return outJsonStringWriter.toString();
	}
}
