/*
 * Checks the work-in-progress strategies and WIPController routes against the platform data file:
 * operation paging, operation and shop order lookups, the kinds of work instruction children,
 * stream and document URLs, a role kept in the session, and the tools and parts of an operation.
 * Strategies run through ControllerTestSupport.run inside a transaction, while URL routes are
 * called on the controller directly and their entities compared.
 */
package com.lanvebex.mpx.mpxuicontroller.servlets;

import static com.lanvebex.mpx.mpxuicontroller.servlets.ControllerTestSupport.json;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.lanvebex.mpx.mpxuicontroller.context.WKBContext;
import com.lanvebex.mpx.mpxuicontroller.strategies.OperationChildDataStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.OperationDataStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.OperationInfoStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.OperationsAndSubOpsFeedStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.PartsListStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.ShopOrderInfoStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.ToolsListStrategy;
import com.lanvebex.mpx.mpxuicontroller.strategies.UserRoleStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class WIPControllerTest {
	private final ControllerTestSupport support = new ControllerTestSupport();
	private final WIPController controller = new WIPController();

	/**
	 * A JSON null gives a null element; anything else is printed as JSON and stripped of one
	 * leading and one trailing quote, so text gives its text, the number 22 gives "22" and an
	 * array stays as JSON.
	 */
	private static List<String> values(JsonNode list, String field) {
		List<String> values = new ArrayList<String>();
		list.forEach(item -> values.add(item.path(field).isNull() ? null : item.path(field).toString().replaceAll("^\"|\"$", "")));
		return values;
	}

	private List<String> operationIds(Integer pageSize, Integer startIndex) throws Exception {
		return values(json(support.run(new OperationsAndSubOpsFeedStrategy("sys-100", pageSize, startIndex))), "id");
	}

	private JsonNode childData(String childType, Integer pageSize, Integer startIndex) throws Exception {
		return json(support.run(new OperationChildDataStrategy("op-110", childType, pageSize, startIndex)));
	}

	@Test
	void operationsComeAPageAtATimeOrAllWithoutAPageSize() throws Exception {
		// With no page size all four operations come back; startIndex counts from zero, so (2, 1)
		// gives the second and third, (10, 3) only the fourth, and a start of 9, past the end, an
		// empty list.
		assertEquals(List.of("OP-110", "OP-111", "OP-112", "OP-120"), operationIds(null, null));
		assertEquals(List.of("OP-111", "OP-112"), operationIds(2, 1));
		assertEquals(List.of("OP-120"), operationIds(10, 3));
		assertEquals(List.of(), operationIds(2, 9));
	}

	@Test
	void operationInformationIsLoadedByItsPhysicalId() throws Exception {
		JsonNode operation = json(support.run(new OperationInfoStrategy("op-120")));
		assertEquals("OP-120", operation.path("id").asText());
		assertEquals("B", operation.path("version").asText());
		// Loaded by its own id alone the operation has an empty published product;
		// OperationDataStrategy, given the system as well, fills it in.
		assertEquals("", operation.path("publishedProductId").asText());
	}

	@Test
	void operationDataCarriesThePublishedProductOfItsSystem() throws Exception {
		JsonNode operation = json(support.run(new OperationDataStrategy("op-110", "sys-100")));
		assertEquals("Mount cylinder head", operation.path("name").asText());
		assertEquals("prd-200", operation.path("publishedProductId").asText());
	}

	@Test
	void childDataGivesEachKindOfWorkInstructionChild() throws Exception {
		// A page size of -1 from start 0 takes every child; "allwki" gives the instructions,
		// alert, data collect and sign-off, but not the document.
		assertEquals(List.of("INS-500", "INS-501", "AL-510", "DC-520", "SO-530"), values(childData("allwki", -1, 0), "id"));
		assertEquals(List.of("Hot surface: wear gloves"), values(childData("alerts", -1, 0), "message"));
		JsonNode dataCollect = childData("datacollects", -1, 0).get(0);
		assertEquals(Arrays.asList("Bolt torque", "38", "42"), List.of(dataCollect.path("label").asText(), dataCollect.path("min").asText(), dataCollect.path("max").asText()));
		assertEquals(List.of("doc-400"), values(childData("documents", -1, 0), "physicalId"));
		assertEquals(List.of("Inspector confirms head seating"), values(childData("signoffs", -1, 0), "buyoffText"));
		assertEquals(List.of("Wipe the block face with solvent", "Both dowels seated"), values(childData("instructions", -1, 0), "instructionText"));
		// Page size 1 from start 1 leaves only the second instruction.
		assertEquals(List.of("INS-501"), values(childData("instructions", 1, 1), "id"));
		assertEquals("OPERATION", childData("alerts", -1, 0).get(0).path("parentType").asText());
		assertEquals("wi-al-510", childData("alerts", -1, 0).get(0).path("instancePhysicalId").asText());
	}

	@Test
	void shopOrderIsLoadedByPlmIdElsePlmIdentifierElseExternalIdBeforeTitle() throws Exception {
		// The first argument is used when given, even with another id in the second; with both
		// empty, "SYS-100" at revision "A" finds the system although the title given is not its
		// own.
		assertEquals("sys-100", json(support.run(new ShopOrderInfoStrategy("", "sys-100", "", "", ""))).path("physicalId").asText());
		assertEquals("sys-100", json(support.run(new ShopOrderInfoStrategy("sys-100", "op-110", "", "", ""))).path("physicalId").asText());
		assertEquals("sys-100", json(support.run(new ShopOrderInfoStrategy("", "", "SYS-100", "A", "Other title"))).path("physicalId").asText());
	}

	@Test
	void streamRoutesGiveTheUrlsOfTheCompiledWorkInstruction() {
		// Stream routes answer a JSON string wrapping the URL in results and fcsurl, while the
		// thumbnail route answers the bare URL.
		assertEquals("{\"results\":[{\"fcsurl\":\"http://localhost/fcs/rep-100-3d/private.zip\"}]}",
				controller.getPrivateStream3dZipUrl(support.request(), "sys-100").getEntity());
		assertEquals("{\"results\":[{\"fcsurl\":\"http://localhost/fcs/rep-100-3d/main.zip\"}]}",
				controller.getMainstream3DZipUrl(support.request(), "sys-100").getEntity());
		assertEquals("http://localhost/fcs/rep-110-deco/thumbnail.jpg", controller.getOldOperThumbnailUrl(support.request(), "op-110").getEntity());
	}

	@Test
	void documentUrlIsOfTheGivenDocumentOrTheOneFoundAndOfTheNamedOrFirstFile() {
		// By id with no file name the first file comes back, by name and "TIF" the named file; a
		// name matching no document gives a list of one empty string, and a file name the document
		// lacks gives status 500.
		assertEquals(List.of("http://localhost/fcs/doc-400/head_drawing.pdf"), controller.getDocumentURL(support.request(), "", "", "doc-400", "").getEntity());
		assertEquals(List.of("http://localhost/fcs/doc-400/head_drawing.tif"),
				controller.getDocumentURL(support.request(), "WI-HEAD-DRAWING", "TIF", "", "head_drawing.tif").getEntity());
		assertEquals(List.of(""), controller.getDocumentURL(support.request(), "WI-NONE", "", "", "").getEntity());
		assertEquals(500, controller.getDocumentURL(support.request(), "", "TIF", "doc-400", "none.tif").getStatus());
	}

	@Test
	void dncDocumentUrlGivesTheNamedFileOrNotFoundOrAnError() {
		// A name with a backslash ends in a bare error without errorCode, unlike a name that finds
		// no document.
		assertEquals("{\"status\":\"success\",\"url\":\"http://localhost/fcs/doc-400/head_drawing.tif\"}",
				controller.getDNCDocURL(support.request(), "WI-HEAD-DRAWING", "TIF", "head_drawing.tif").getEntity().toString());
		assertEquals("{\"status\":\"error\",\"errorCode\":\"Document not found\"}",
				controller.getDNCDocURL(support.request(), "WI-TORQUE-TABLE", "", "").getEntity().toString());
		assertEquals("{\"status\":\"error\"}", controller.getDNCDocURL(support.request(), "WI-\\HEAD", "", "").getEntity().toString());
	}

	@Test
	void roleSetByASessionIsTakenByItsLaterRequests() throws Exception {
		// The role set by one run is read back by a later request of the same session, here
		// through getContext with true, and comes back with a ctx:: prefix.
		support.run(new UserRoleStrategy("set", "VPLMReviewer.Company Name.Common Space", support.request()));
		try (WKBContext context = controller.getContext(support.request(), true)) {
			assertEquals("ctx::VPLMReviewer.Company Name.Common Space", context.getRole());
		}
	}

	@Test
	void toolsAreTheOperationsOrWithoutOneTheSystems() throws Exception {
		// With an empty operation id the system's tools are listed, OPERATOR among them; with
		// op-110 only that operation's two.
		assertEquals(List.of("TW-40", "OPERATOR", "HL-1"), values(json(support.run(new ToolsListStrategy("sys-100", "", "Linked"))), "id"));
		assertEquals(List.of("TW-40", "HL-1"), values(json(support.run(new ToolsListStrategy("sys-100", "op-110", "Linked"))), "id"));
	}

	@Test
	void partsAreThoseTheOperationImplementsWithTheirInstances() throws Exception {
		// Each part appears once per implemented instance, so DP-8 shows twice with pd-1 and pd-2,
		// while SL-1 comes by its reference id with a null path. The sixth part's instanceName is
		// the last step of its path; op-112 yields that same instance, and op-120 implements
		// nothing.
		JsonNode parts = json(support.run(new PartsListStrategy("sys-100", "op-110")));
		assertEquals(List.of("CH-4", "HG-4", "DP-8", "DP-8", "HB-M10", "CC-4", "SL-1"), values(parts, "id"));
		assertEquals(List.of("pi-210", "pi-211", "pd-1", "pd-2", "part-212", "pi-221", "part-240"), values(parts, "physicalId"));
		assertEquals(Arrays.asList("[\"Valve train.1\",\"Cam cover.1\"]", "Cam cover.1"), List.of(parts.get(5).path("instancePath").toString(), parts.get(5).path("instanceName").asText()));
		assertTrue(parts.get(6).path("instancePath").isNull());
		assertEquals(List.of("HG-4"), values(json(support.run(new PartsListStrategy("sys-100", "op-111"))), "id"));
		JsonNode fromRoot = json(support.run(new PartsListStrategy("sys-100", "op-112")));
		assertEquals(List.of("pi-221"), values(fromRoot, "physicalId"));
		assertEquals("[\"Valve train.1\",\"Cam cover.1\"]", fromRoot.get(0).path("instancePath").toString());
		assertEquals(0, json(support.run(new PartsListStrategy("sys-100", "op-120"))).size());
	}

	@Test
	void referenceWithTwentyOrMoreInstancesIsListedOnceWithItsCount() throws Exception {
		JsonNode parts = json(support.run(new PartsListStrategy("sys-100", "op-110")));
		// HB-M10 is the only part with a count, 22, so it appears once with no path and an empty
		// name, while the two DP-8 rows keep their own paths.
		assertEquals(List.of("0", "0", "0", "0", "22", "0", "0"), values(parts, "instanceCount"));
		assertTrue(parts.get(4).path("instancePath").isNull());
		assertEquals("", parts.get(4).path("instanceName").asText());
		assertEquals(List.of("[\"Cylinder head.1\",\"Dowel pin.1\"]", "[\"Cylinder head.1\",\"Dowel pin.2\"]"), List.of(parts.get(2).path("instancePath").toString(), parts.get(3).path("instancePath").toString()));
	}
}
