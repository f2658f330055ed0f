/*
 * Checks WKBController's strategies and routes against the platform data file: the operation feed
 * in tree order, system lookup, stream and thumbnail URLs, DNC document URLs, system and operation
 * tools, the sections of the workbook configuration, the licence refusal of a route, the role from
 * a header or the user's default, and the clean-up done on a session's first request.
 */
package com.lanvebex.mpx.mpxuicontroller.servlets;

import static com.lanvebex.mpx.mpxuicontroller.servlets.ControllerTestSupport.json;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.lanvebex.mpx.mpxuicontroller.context.WKBContext;
import com.lanvebex.mpx.mpxuicontroller.strategies.AttributeConfigStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.Compiled3DRepReferenceStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.DmuLabelsConfigStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.OperationToolsListStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.OperationsAndSubOpsFeedStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.OrientationViewConfigStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.RequestTimeoutConfigStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.ShopOrderInfoStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.SystemToolsListStrategy;

import jakarta.ws.rs.core.Response;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class WKBControllerTest {
	private final ControllerTestSupport support = new ControllerTestSupport();
	private final WKBController controller = new WKBController();

	/**
	 * Unlike the helper in WIPControllerTest this uses asText, so a missing field gives an empty
	 * string and a JSON null the text "null".
	 */
	private static List<String> values(JsonNode list, String field) {
		List<String> values = new ArrayList<String>();
		list.forEach(item -> values.add(item.path(field).asText()));
		return values;
	}

	@Test
	void operationsAreEachFollowedByTheirSubOperationsInTreeOrder() throws Exception {
		JsonNode operations = json(support.run(new OperationsAndSubOpsFeedStrategy("sys-100")));
		assertEquals(List.of("OP-110", "OP-111", "OP-112", "OP-120"), values(operations, "id"));
		// OP-111 and OP-112 follow OP-110 as its sub-operations, with OPERATION as parent type and
		// the parent instance oi-110; top-level operations name SYSTEM and have no parent
		// instance.
		assertEquals(List.of("SYSTEM", "OPERATION", "OPERATION", "SYSTEM"), values(operations, "parentType"));
		assertEquals(List.of("", "oi-110", "oi-110", ""), values(operations, "parentInstancePhysicalId"));
		assertEquals("OP-111.1", operations.get(1).path("instanceName").asText());
		assertEquals("prd-200", operations.get(0).path("publishedProductId").asText());
	}

	@Test
	void systemIsFoundByPhysicalIdByExternalIdOrByTitle() throws Exception {
		// This four-argument form is tried by physical id, by external id with revision, and by
		// revision with title; each finds the same system with its published product and compiled
		// reference.
		for (ShopOrderInfoStrategy strategy : List.of(new ShopOrderInfoStrategy("sys-100", "", "", ""),
				new ShopOrderInfoStrategy("", "SYS-100", "A", ""), new ShopOrderInfoStrategy("", "", "A", "Engine Assembly Line"))) {
			JsonNode system = json(support.run(strategy));
			assertEquals("sys-100", system.path("physicalId").asText());
			assertEquals("Engine Assembly Line", system.path("displayName").asText());
			assertEquals("prd-200", system.path("publishedProductId").asText());
			assertEquals("2026-11-30T10:15:00Z", system.path("compiled3DRepReference").path("modified").asText());
		}
		// A revision the system does not have gives an empty physical id, not an error.
		assertEquals("", json(support.run(new ShopOrderInfoStrategy("", "SYS-100", "B", ""))).path("physicalId").asText());
	}

	@Test
	void extendedStreamUrlIsThePrivateZipOfTheCompiledRepresentation() {
		assertEquals("{\"results\":[{\"fcsurl\":\"http://localhost/fcs/rep-100-3d/private.zip\"}]}",
				controller.getPrivateStream3dZipUrl(support.request(), "sys-100").getEntity());
	}

	@Test
	void mainStreamUrlIsTheMainZipOfTheCompiledRepresentation() {
		assertEquals("{\"results\":[{\"fcsurl\":\"http://localhost/fcs/rep-100-3d/main.zip\"}]}",
				controller.getMainstream3DZipUrl(support.request(), "sys-100").getEntity());
		// op-120 has no main stream URL, so the entity is an empty string.
		assertEquals("", controller.getMainstream3DZipUrl(support.request(), "op-120").getEntity());
	}

	@Test
	void thumbnailUrlIsTheDecorationAmongSeveralRepresentationsOrTheOnlyOne() {
		// Per the test name the decoration is taken among several representations and the only one
		// otherwise; both objects here give their decoration's thumbnail.
		assertEquals("http://localhost/fcs/rep-100-deco/thumbnail.jpg", controller.getOldOperThumbnailUrl(support.request(), "sys-100").getEntity());
		assertEquals("http://localhost/fcs/rep-110-deco/thumbnail.jpg", controller.getOldOperThumbnailUrl(support.request(), "op-110").getEntity());
	}

	@Test
	void dncDocumentUrlGivesTheFirstFileOrNotFoundOrAnError() {
		// The format "generic" still finds the drawing and gives its first file, a PDF; "DWG"
		// matches none of its files and so reports not found, and a name with a double quote ends
		// in a bare error.
		assertEquals("{\"status\":\"success\",\"url\":\"http://localhost/fcs/doc-400/head_drawing.pdf\"}",
				controller.getDNCDocURL(support.request(), "WI-HEAD-DRAWING", "generic").getEntity().toString());
		assertEquals("{\"status\":\"error\",\"errorCode\":\"Document not found\"}",
				controller.getDNCDocURL(support.request(), "WI-TORQUE-TABLE", "").getEntity().toString());
		assertEquals("{\"status\":\"error\",\"errorCode\":\"Document not found\"}",
				controller.getDNCDocURL(support.request(), "WI-HEAD-DRAWING", "DWG").getEntity().toString());
		assertEquals("{\"status\":\"error\"}", controller.getDNCDocURL(support.request(), "WI-\"HEAD", "").getEntity().toString());
	}

	@Test
	void systemToolsAreItsCapableReferencesHumansAndInstancedReferences() throws Exception {
		JsonNode tools = json(support.run(new SystemToolsListStrategy("sys-100")));
		assertEquals(List.of("TW-40", "OPERATOR", "HL-1"), values(tools, "id"));
		// A tool, the OPERATOR human and a fixture, the fixture reported by the physical id
		// tool-310.
		assertEquals(List.of("Tool", "Human", "Fixture"), values(tools, "resourceType"));
		assertEquals("tool-310", tools.get(2).path("physicalId").asText());
	}

	@Test
	void operationToolsAreItsCapableResources() throws Exception {
		assertEquals(List.of("TW-40", "HL-1"), values(json(support.run(new OperationToolsListStrategy("op-110"))), "id"));
		// An operation with no capable resources gives an empty array.
		assertEquals(0, json(support.run(new OperationToolsListStrategy("op-120"))).size());
	}

	@Test
	void attributeConfigIsTheWholeWorkbookConfiguration() throws Exception {
		// The whole file comes back, so both the attributes and the orientation view sections are
		// readable from it.
		JsonNode config = json(support.run(new AttributeConfigStrategy()));
		assertEquals("V_Name", config.path("attributes").path("SYSTEM").get(0).path("metaName").asText());
		assertEquals("iso", config.path("orientationView").path("defaultView").asText());
	}

	@Test
	void orientationViewConfigIsItsSection() throws Exception {
		assertEquals("iso", json(support.run(new OrientationViewConfigStrategy())).path("defaultView").asText());
	}

	@Test
	void requestTimeoutConfigIsItsSection() throws Exception {
		assertEquals(60000, json(support.run(new RequestTimeoutConfigStrategy())).path("defaultMs").asInt());
	}

	@Test
	void dmuLabelConfigIsItsSection() throws Exception {
		assertTrue(json(support.run(new DmuLabelsConfigStrategy())).path("showLabels").asBoolean());
	}

	@Test
	void compiled3DRepReferenceIsTheCompiledRepresentationOfTheSystem() throws Exception {
		JsonNode reference = json(support.run(new Compiled3DRepReferenceStrategy("sys-100")));
		assertEquals("2026-11-30T10:15:00Z", reference.path("modified").asText());
		assertEquals("rep-100-3d", reference.path("physicalId").asText());
	}

	@Test
	void licensedRoutesAreRefusedWithoutALicence() throws Exception {
		// Called as a route rather than through support.run, the licence check runs and fails for
		// the test user, and the error text is the entity of a 500 response.
		Response response = controller.getSystem(support.request(), "sys-100", "", "", "");
		assertEquals(500, response.getStatus());
		assertEquals("matrix.util.MatrixException: No license DELWKB_TP is reserved for user wkbuser", response.getEntity());
	}

	@Test
	void securityContextHeaderSetsTheRoleElseTheUsersDefaultIsTaken() throws Exception {
		MockHttpServletRequest request = support.request();
		// The header's role wins; a request without it gets the user's default security context
		// from the data file.
		request.addHeader("SecurityContext", "VPLMReviewer.Company Name.Common Space");
		try (WKBContext context = controller.getContext(request)) {
			assertEquals("ctx::VPLMReviewer.Company Name.Common Space", context.getRole());
		}
		try (WKBContext context = controller.getContext(support.request())) {
			assertEquals("ctx::VPLMProjectLeader.Company Name.Common Space", context.getRole());
		}
	}

	@Test
	void firstRequestOfASessionClearsTheUserFolderAndDocumentBinsOlderThanADay() throws Exception {
		Path documentBin = support.webRoot.resolve("webapps/3DWorkbook/documentbin");
		Path userFile = Files.createDirectories(documentBin.resolve("wkbuser/s1")).resolve("head.3dxml");
		Files.writeString(userFile, "x");
		File oldBin = Files.createDirectories(documentBin.resolve("old")).toFile();
		// 2 * 24 * 3600 * 1000L is 172,800,000 ms, two days, past the one-day age; the L makes the
		// last product long.
		oldBin.setLastModified(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
		Path recentBin = Files.createDirectories(documentBin.resolve("recent"));

		// The session's first request removes the user's s1 folder and the old bin, keeps the
		// recent bin and marks the session new.
		controller.getContext(support.request()).close();
		assertFalse(Files.exists(userFile.getParent()));
		assertFalse(oldBin.exists());
		assertTrue(Files.exists(recentBin));
		assertEquals("true", support.session.getAttribute("isSessionNew"));

		Files.createDirectories(userFile.getParent());
		Files.writeString(userFile, "x");
		// A second request of the same session leaves the recreated file alone and records the
		// session as no longer new.
		controller.getContext(support.request()).close();
		assertTrue(Files.exists(userFile));
		assertEquals("false", support.session.getAttribute("isSessionNew"));
	}
}
