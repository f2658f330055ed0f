/*
 * Finds the stream URLs and attributes of representations attached to a work instruction, which is
 * identified by physical id. Each public method first calls getRepInstances, which loads the
 * instruction reference and expands its DELLmiDocRepInstance children. It then walks those
 * connections and keeps the target references of one wanted type, checking the type only when
 * there are several. The URL methods ask the process stream access service for main-stream or
 * extended-stream URLs. Zip URLs are wrapped by createJsonUrlData, and the thumbnail URL is
 * returned as plain text. The Matrix context captured at construction is shared by every service
 * call.
 */
package com.lanvebex.mpx.mpxdatalayer.data;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.mpx.mpxcommon.exception.MpxApplicationException;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.Model;
import com.lanvebex.platform.model.itf.IMdExpandBaseServices;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessStreamAccess;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessStreamAccessProvider;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonBuilderFactory;
import jakarta.json.JsonObjectBuilder;

import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Stream helper class
 *
 */
public class StreamHelper extends BaseDataHelper {

    /**
     * Set once in the constructor from the supplied context and passed to every stream access and
     * dictionary call in this class.
     */
    Context matrixContext = null;

    /**
     * @param baseContext
     */
    public StreamHelper(MPXDbContext baseContext) {
        super(baseContext);
        matrixContext = baseContext.getMatrixContext();
    }

    /**
     * Get private stream ZIP file url
     *
     * @param WKIPhysicalId
     * @return
     */
    public String getPrivateStreamZipUrl(String WKIPhysicalId) {
        String repType = "DELPPRCompiled3DWkiRepresentationReference";

        // Private and public variants use the same representation type; they differ only in the
        // stream read, the extended private stream versus the main stream.
        return this.getStreamZipUrlBase(WKIPhysicalId, repType, true);
    }

    /**
     * Get public stream ZIP file url
     *
     * @param WKIPhysicalId
     * @return
     */
    public String getStreamZipUrl(String WKIPhysicalId) {
        String repType = "DELPPRCompiled3DWkiRepresentationReference";

        return this.getStreamZipUrlBase(WKIPhysicalId, repType, false);

    }

    /**
     * Stream ZIP url base
     *
     * @param WKIPhysicalId
     * @param repType
     * @param isPrivateStream
     * @return
     */
    public String getStreamZipUrlBase(String WKIPhysicalId, String repType, Boolean isPrivateStream) {
        URL accessURL = null;
        String fcsUrlPath = "";
        String jsonFcsUrlPath = "";
        List<INavBusObject> busList = new ArrayList<INavBusObject>();

        // An empty id returns null, which callers can tell apart from the empty string returned
        // when a lookup fails or finds no URL.
        if (WKIPhysicalId.length() == 0) {
            return null;
        }

        try {
            List<INavBusConnection> repInstList = getRepInstances(WKIPhysicalId);
            INavBusObject objRepRef = null;
            INavBusConnection navBusConnection = null;
            for (int i = 0; i < repInstList.size(); i++) {
                navBusConnection = repInstList.get(i);
                objRepRef = (INavBusObject) navBusConnection.getTo();
                // The type filter applies only when there are several instances; a single instance
                // is accepted whatever its type.
                if (repInstList.size() > 1) {
                    if (!repType.equals(((IOxIdentifiable) objRepRef).getOxid().getType())) {
                        continue;
                    }
                }
                // busList is not cleared between iterations, so each stream call covers every
                // reference accepted so far, and the returned JSON reflects the last accepted
                // reference.
                busList.add(objRepRef);
                IVPLMProcessStreamAccess access = IVPLMProcessStreamAccessProvider.getProcessStreamAccessItf();
                if (isPrivateStream) {
                    // Reads the extended stream named PrivateDataOnCompiled3DWKI and uses only the
                    // first URL listed for the reference.
                    Hashtable<INavBusObject, List<URL>> urlTable = access.getURLsCATNONCATIADocumentOnExtendedStream(
                            matrixContext, busList, "PrivateDataOnCompiled3DWKI");
                    if (urlTable.get(objRepRef).size() > 0) {
                        accessURL = urlTable.get(objRepRef).get(0);
                        fcsUrlPath = accessURL.toString();
                    } else {
                        // A reference with no private URL ends the whole lookup with an empty
                        // string, even if later instances would match.
                        return "";
                    }
                    jsonFcsUrlPath = createJsonUrlData(fcsUrlPath);
                } else {
                    Hashtable<INavBusObject, URL> urlTable = access.getURLsCATNONCATIADocumentOnMainStream(matrixContext,
                            busList);
                    // The main stream gives at most one URL per reference; a missing entry makes
                    // toString throw, and the catch below turns that into an empty string.
                    accessURL = urlTable.get(objRepRef);
                    fcsUrlPath = accessURL.toString();
                    jsonFcsUrlPath = createJsonUrlData(fcsUrlPath);
                }
            }
        } catch (Exception e) {
            // Any failure, including a wrapped exception from getRepInstances, is reported as an
            // empty string rather than thrown.
            return "";
        }

        // Still empty if no instance passed the type filter.
        return jsonFcsUrlPath;

    }

    /**
     * Get representation instances
     *
     * @param WKIPhysicalId
     * @return
     */
    private List<INavBusConnection> getRepInstances(String WKIPhysicalId) {
        INavBusObject objWKIReference = null;
        List<INavBusConnection> repInstList = new ArrayList<INavBusConnection>();

        try {
            // Dictionary lookup supplies the relation class used to expand only
            // DELLmiDocRepInstance children of the instruction reference.
            IPLMDictionaryPublicItf itfdico = new IPLMDictionaryPublicFactory().getDictionary();
            IMdExpandBaseServices expandNavServices = getExpandServices();
            objWKIReference = getCompiled3DWkiReference(WKIPhysicalId);
            List<INavBusObject> busObjList = new ArrayList<INavBusObject>();
            busObjList.add(objWKIReference);
            IPLMDictionaryPublicRelationClassItf listRepInstcp = itfdico.getRelationClass(matrixContext,
                    "DELLmiDocRepInstance");
            // loadChildren must run before listChildren, which returns the connections that
            // loadChildren loaded onto the reference.
            expandNavServices.loadChildren(matrixContext, busObjList, listRepInstcp);
            repInstList = objWKIReference.listChildren();
            return repInstList;
        } catch (Exception e) {
            // Errors are wrapped in MpxApplicationException; the public callers in this class
            // catch them and fall back to their default result.
            throw new MpxApplicationException(e);
        }
    }

    /**
     * Create JSON url data
     *
     * @param fcsUrlPath
     * @return
     */
    private String createJsonUrlData(String fcsUrlPath) {
        // Produces text of the form {"results":[{"fcsurl":"<url>"}]}; the null argument asks for a
        // builder factory with default configuration.
        JsonBuilderFactory jsonFactory = Json.createBuilderFactory(null);
        JsonObjectBuilder urlBuilderObject = jsonFactory.createObjectBuilder();
        JsonArrayBuilder urlArrayBuilderObject = jsonFactory.createArrayBuilder();
        JsonObjectBuilder urlObject = jsonFactory.createObjectBuilder();
        urlObject.add("fcsurl", fcsUrlPath);
        urlArrayBuilderObject.add(urlObject);
        urlBuilderObject.add("results", urlArrayBuilderObject);
        return urlBuilderObject.build().toString();
    }

    /**
     * Get old operation thumbnail stream url
     *
     * @param WKIPhysicalId
     * @return
     */
    public String getOldOperationThumbnailUrl(String WKIPhysicalId) {
        // Same traversal as the zip lookup, but it filters on ProductionSystemDecoration, reads
        // only the main stream and returns the raw URL text rather than JSON.
        URL accessURL = null;
        String fcsUrlPath = "";
        List<INavBusObject> busList = new ArrayList<INavBusObject>();

        if (WKIPhysicalId.length() == 0) {
            return null;
        }

        try {
            List<INavBusConnection> repInstList = getRepInstances(WKIPhysicalId);
            INavBusObject objRepRef = null;
            INavBusConnection navBusConnection = null;
            for (int i = 0; i < repInstList.size(); i++) {
                navBusConnection = repInstList.get(i);
                objRepRef = (INavBusObject) navBusConnection.getTo();
                if (repInstList.size() > 1) {
                    if (!"ProductionSystemDecoration".equals(((IOxIdentifiable) objRepRef).getOxid().getType())) {
                        continue;
                    }
                }
                busList.add(objRepRef);
                IVPLMProcessStreamAccess access = IVPLMProcessStreamAccessProvider.getProcessStreamAccessItf();
                Hashtable<INavBusObject, URL> urlTable = access.getURLsCATNONCATIADocumentOnMainStream(matrixContext,
                        busList);
                accessURL = urlTable.get(objRepRef);
                fcsUrlPath = accessURL.toString();
            }
        } catch (Exception e) {
            return "";
        }

        return fcsUrlPath;

    }

    /**
     * Get 3d compiled representation reference list
     *
     * @return
     */
    private String[] get3DCompiledRepReferenceAttributeList() {
        // Returns a one-element array holding the modified attribute name.
        List<String> attributeList = new ArrayList<String>();
        attributeList.add("modified");
        return attributeList.toArray(new String[attributeList.size()]);
    }

    /**
     *
     * @param <T>
     * @param model
     * @param WKIPhysicalId
     * @return
     */
    public <T extends Model> T get3DCompiledRepReference(T model, String WKIPhysicalId) {
        // The model's own attribute list decides which attributes are read, and the same model
        // instance is filled and returned.
        try {
            List<INavBusConnection> repInstList = getRepInstances(WKIPhysicalId);

            INavBusObject objRepRef = null;
            INavBusConnection navBusConnection = null;

            // Hydrate the model from the compiled 3D representation reference of the WKI
            for (int i = 0; i < repInstList.size(); i++) {
                navBusConnection = repInstList.get(i);
                objRepRef = (INavBusObject) navBusConnection.getTo();
                if (repInstList.size() > 1) {
                    if (!"DELPPRCompiled3DWkiRepresentationReference"
                            .equals(((IOxIdentifiable) objRepRef).getOxid().getType())) {
                        continue;
                    }
                }

                Map<String, Object> attributeMap = getAttributeMapForObject(objRepRef, model.getAttributeList());
                model.hydrate(attributeMap);
                // Only the first accepted reference hydrates the model; with several instances,
                // that is the first of the compiled 3D representation type.
                break;
            }
        } catch (Exception e) {
            // On failure the model is returned as it stands, so callers get no error signal.
            return model;
        }

        return model;
    }
}
