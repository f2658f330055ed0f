/*
 * Lists the tool resources linked as primary capable resources to a system or operation,
 * identified by physical id. It resolves the parent object and asks the capable and allocated
 * resource navigation service for its resource links. Only the PrimaryCapableResource entry of the
 * first result map is used, and those links are resolved to reference or instance paths. Each
 * pointed object of a supported type then has its attributes read and loaded into a fresh TOOL
 * model from the model factory. The model passed in only supplies the attribute list to read.
 */
package com.lanvebex.mpx.mpxdatalayer.data;

import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.mpx.mpxcommon.exception.MpxApplicationException;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.Model;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces.ICapableAllocatedRscNavItf;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.services.CapableAllocatedProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * The Class ToolHelper.
 */
public class ToolHelper extends BaseDataHelper {

    /**
     * The logger object
     */
    private static XLogger _log = XLoggerFactory.getXLogger("DELMIAMOMWKB");

    public ToolHelper(MPXDbContext baseContext) {
        super(baseContext);
    }

    /**
     * Returns an empty list when the parent or any intermediate result is missing; any exception
     * is wrapped in MpxApplicationException.
     */
    public <T extends Model> List<T> getCapableResources(T model, String parentPhysicalId) {

        _log.debug("====== ToolHelper.getCapableResources.  parentPhysicalId = {}", parentPhysicalId);

        List<T> result = new ArrayList<T>(0);
        try {
            INavBusObject navBusObject = getNavBusinessObject(parentPhysicalId);
            ArrayList<INavBusObject> navBusObjects = new ArrayList<INavBusObject>();
            navBusObjects.add(navBusObject);

            if (null == navBusObject) {
                _log.debug("====== ToolHelper.getCapableResources --> Could not find system or operation entity");
                return result;
            }

            // 2D params: flag on capable resources
            List<boolean[]> list2dParms = new ArrayList<boolean[]>();
            // The flag array is passed unchanged to getAllocatedAndCapableResourceLinks together
            // with the one-object list above.
            list2dParms.add(new boolean[] { false, true, false, false });
            ICapableAllocatedRscNavItf capableRscNavItf = CapableAllocatedProvider
                    .getCapableAndAllocatedResourceNavigationItf();
            List<Map<String, Object>> list2dResults = capableRscNavItf.getAllocatedAndCapableResourceLinks(this.dbContext, navBusObjects, list2dParms );

            if (isNullOrEmpty(list2dResults)) {
                return result;
            }

            // Only the first map in the results is read.
            Map<String, Object> list2dResult = list2dResults.get(0);
            if (isNullOrEmpty(list2dResult)) {
                return result;
            }

            // Link lists are stored untyped in the result map under named keys, hence the
            // unchecked cast.
            List<LinkRelationInformation> primaryCpbleRscLinks = (List<LinkRelationInformation>) list2dResult
                    .get("PrimaryCapableResource");
            if (isNullOrEmpty(primaryCpbleRscLinks)) {
                return result;
            }

            LinkRelationInformation linkRelationInformation = null;

            // Flags for 2D calls
            boolean[] flagFor2D = { true, true, true };

            // Converts the capable-resource links into links whose pointed objects are resource
            // references or instance paths, according to flagFor2D.
            List<LinkRelationInformation> wcResourceInstanceRefPathLinks = (List<LinkRelationInformation>) capableRscNavItf
                    .getResourceRefORPathofInstList(this.dbContext, primaryCpbleRscLinks, flagFor2D);
            for (int i = 0; i < wcResourceInstanceRefPathLinks.size(); i++) {

                Map<String, Object> attributeMap = null;

                linkRelationInformation = wcResourceInstanceRefPathLinks.get(i);

                List<List<INavBus>> pointedObjects = linkRelationInformation.getPointedObjects();
                // Only the first path of pointed objects is examined, and within it only the first
                // object.
                List<INavBus> navBusinessObjects = pointedObjects.get(0);

                if (!isNullOrEmpty(navBusinessObjects)) {
                    INavBus navBusObj = navBusinessObjects.get(0);
                    Oxid oxid = ((IOxIdentifiable) navBusObj).getOxid();

                    switch (oxid.getType()) {
                    // Reference-like objects are read directly; instances are first resolved to a
                    // connection so the attributes come from the reference it points to.
                    case "ErgoHuman":
                    case "VPMReference":
                        attributeMap = getAttributeMapForObject(navBusObj, model.getAttributeList());
                        break;
                    case "VPMInstance":
                        INavBusConnection consistsOfLink = (INavBusConnection) navBusObj;
                        // Rebuilds the connection from the instance's physical id via its oxid,
                        // and its target supplies the attributes.
                        INavBusConnection navBusConnectionOfVPMInstance = NavigationServicesProvider.getNavBusProvider()
                                .createNavBusConnection(dbContext,
                                        IdentificationServicesProvider.getOxidService().getOxidFromPid(dbContext,
                                                oxid.getPhysicalid()));
                        if (navBusConnectionOfVPMInstance != null) {
                            attributeMap = getAttributeMapForObject(
                                    (INavBusObject) navBusConnectionOfVPMInstance.getTo(), model.getAttributeList());
                        } else {
                            // An instance that cannot be resolved adds no entry to the result.
                            continue;
                        }
                        break;
                    default:
                        // Objects of any other type are skipped and add nothing to the result.
                        continue;
                    }

                    // Each entry is a new TOOL model whatever type T is, so the cast to T relies
                    // on callers passing a compatible model.
                    Model toolModel = wkbContext.getModelFactory().getModel(EnumModelTypes.TOOL);

                    toolModel.hydrate(attributeMap);
                    result.add((T) toolModel);
                }
            }

            return result;
        } catch (Exception e) {
            // Navigation or hydration failures are not swallowed here, unlike the stream helper,
            // and reach the caller wrapped.
            throw new MpxApplicationException(e);
        }
    }

}
