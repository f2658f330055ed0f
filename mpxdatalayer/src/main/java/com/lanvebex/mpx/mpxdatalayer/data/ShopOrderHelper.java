/*
 * Looks up the physical id of a DELLmiPPRSystemReference business object whose given attribute
 * equals a value, using a single MQL temp query. Two public entry points fix the attribute, and
 * both delegate to getPhysicalId, which builds the where clause, runs the query through the Matrix
 * context held by the base helper, and parses the dumped output.
 */
package com.lanvebex.mpx.mpxdatalayer.data;

import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;

import matrix.db.Context;
import matrix.db.MQLCommand;

/**
 * Shop Order helper class
 *
 */
public class ShopOrderHelper extends BaseDataHelper {

    /**
     * Load PhysicalID using PLMExternalId
     *
     * @param plmExternalId
     * @param revision
     * @return
     */
    public String loadPhysicalIdByPlmExternalId(String plmExternalId, String revision) {
        // Matches on the external-id attribute; the revision is passed through unchanged as the
        // query's revision pattern.
        String queryString = "attribute[PLMEntity.PLM_ExternalID]";

        return getPhysicalId(queryString, plmExternalId, revision);
    }

    /**
     * Load PhysicalID using Name
     *
     * @param name
     * @param revision
     * @return
     */
    public String loadPhysicalIdByName(String name, String revision) {
        // Same lookup as above, but matched against the name attribute.
        String queryString = "attribute[PLMEntity.V_Name]";

        return getPhysicalId(queryString, name, revision);
    }

    /**
     * @param queryString
     * @param name
     * @param revision
     * @return
     */
    public String getPhysicalId(String queryString, String name, String revision) {
        String physicalId = null;
        // The value is placed inside a double-quoted where-clause literal, so a value containing a
        // quote is refused with null before any query runs.
        if (null != name && name.indexOf('"') >= 0) {
            return null;
        }
        // The Matrix context comes from the shared context kept by the base helper, so queries run
        // in the caller's session.
        Context context = this.wkbContext.getMatrixContext();
        MQLCommand command = new MQLCommand();
        String busType = "DELLmiPPRSystemReference";
        // Any object name is accepted; only the type, revision and where clause narrow the match.
        String busName = "*";
        String busRevision = revision;
        String whereClause = "(" + queryString + "==\"" + name + "\")";
        String selectable = "physicalid";

        // The placeholders $1 to $5 are filled in order from the argument array, which supplies
        // type, name, revision, where clause and selectable.
        String strMql = "temp query bus $1 $2 $3 where $4 select $5 dump";
        try {
            command.executeCommand(context, strMql, new String[] { busType, busName, busRevision, whereClause,
                    selectable });
        } catch (Exception e) {
            // A failing query yields null, while a query that finds nothing yields an empty string
            // below, so callers can tell the two apart.
            return null;
        }
        String result = command.getResult();
        if (null != result && result.length() > 0) {

            // Dump output is comma separated, and the physical id is the last field selected; for
            // two rows such as T,N,R,p1 and T,N,R,p2 on separate lines, the piece after the last
            // comma is p2, so the last row wins.
            String[] strArray = result.trim().split(",");
            if (null != strArray && strArray.length > 0) {
                physicalId = strArray[strArray.length - 1];
                // If the final piece still spans a newline, only the text before the first newline
                // is kept.
                if (physicalId.indexOf("\n") > 0) {
                    physicalId = physicalId.substring(0, physicalId.indexOf("\n"));
                }
            }
            return physicalId;
        }
        return "";
    }

    /**
     * @param baseContext
     */
    public ShopOrderHelper(MPXDbContext baseContext) {
        super(baseContext);
    }

}
