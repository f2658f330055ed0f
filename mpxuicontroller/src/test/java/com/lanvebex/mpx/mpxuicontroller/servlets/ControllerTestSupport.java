/*
 * Gives each test its own temporary web root holding a copy of the module's wkbconfig.json, with
 * one mock session over it, so every request from request() shares session attributes. run opens
 * the context from such a request and brackets the strategy with begin, commit and a session save;
 * json reads any response entity as a JSON tree.
 */
package com.lanvebex.mpx.mpxuicontroller.servlets;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvebex.mpx.mpxuicontroller.context.WKBContext;
import com.lanvebex.mpx.mpxuicontroller.interfaces.Strategy;

import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletContext;

/**
 * Requests of one session on a new web root that holds the workbook configuration. Strategies run
 * as the controllers run them once the licence check has passed, in the context that
 * ControllerBase.getContext builds.
 */
class ControllerTestSupport {
	final Path webRoot;
	final MockServletContext servletContext;
	final MockHttpSession session;

	ControllerTestSupport() {
		try {
			webRoot = Files.createTempDirectory("wkb");
			Path workbook = Files.createDirectories(webRoot.resolve("webapps/3DWorkbook"));
			// The source path is relative, so the tests must run with the module folder as working
			// directory.
			Files.copy(Path.of("src/main/webapp/webapps/3DWorkbook/wkbconfig.json"), workbook.resolve("wkbconfig.json"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		servletContext = new MockServletContext("file:" + webRoot, new FileSystemResourceLoader());
		session = new MockHttpSession(servletContext);
	}

	MockHttpServletRequest request() {
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext);
		request.setSession(session);
		return request;
	}

	Response run(Strategy strategy) throws Exception {
		try (WKBContext context = new WKBController().getContext(request())) {
			// Commit and the session save happen only when the strategy returns; if it throws,
			// try-with-resources still closes the context, and nothing is saved to the session.
			context.BeginTransaction();
			Response response = strategy.getResponse(context);
			context.CommitTransaction();
			context.saveSession();
			return response;
		}
	}

	static JsonNode json(Response response) throws IOException {
		Object entity = response.getEntity();
		// A string entity is parsed as JSON text, and any other entity is converted by Jackson, so
		// tests read both kinds the same way.
		return entity instanceof String ? new ObjectMapper().readTree((String) entity) : new ObjectMapper().valueToTree(entity);
	}
}
