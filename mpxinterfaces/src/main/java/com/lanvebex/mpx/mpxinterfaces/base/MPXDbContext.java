/*
 * Abstract per-session database context that carries an HTTP session, a matrix Context, a model
 * factory and a session-backed map of compiled operation data. Subclasses supply user, role,
 * vault, locale, time zone, connection and transaction handling. The concrete path helpers build
 * on one another: the document bin path comes from the web app path, the user path adds the user
 * name, and the session path adds the session id.
 */
package com.lanvebex.mpx.mpxinterfaces.base;

import com.lanvebex.mpx.mpxcommon.exception.MpxApplicationException;
import com.lanvebex.mpx.mpxcommon.utilities.WkbSessionMap;
import com.lanvebex.mpx.mpxinterfaces.models.ModelFact;

import jakarta.servlet.http.HttpSession;

import java.util.Locale;

import lombok.Getter;
import lombok.Setter;
import matrix.db.Context;

@Getter
public abstract class MPXDbContext implements AutoCloseable {
    private String host = "";
    /**
     * Static, unlike the fields around it, so the system type, attribute key and maturity are
     * shared by every context instance.
     */
    private static String systemType = "";
    private String webAppPath = "";
    private static String systemAttributeKey = "";
    private static String systemMaturity = "";
    private WkbSessionMap operationCompiledDataMap;
    @Setter
    private HttpSession session = null;
    @Setter
    private Context matrixContext = null;
    @Setter
    private ModelFact modelFactory = null;

    /**
     * The session map is created only when a non-null session is passed; otherwise the field stays
     * null.
     */
    public MPXDbContext(HttpSession session){
        this.session = session;
        if (this.session != null) {
            operationCompiledDataMap = new WkbSessionMap(session, "operCompiledDataMap");
        }
    }

    public abstract String getRole();
    public abstract void setRole(String role);
    public abstract String getUser();
    public abstract void setUser(String user);
    public abstract void setVault(String vault);
    public abstract void resetContext(String user, String password, String vault);
    public abstract void resetRole(String role);
    public abstract String getTimeZone();
    public abstract void setTimeZone(String timeZone);
    public abstract Locale getLocale();
    public abstract void setLocale(String locale);
    public abstract void connect();
    public abstract void BeginTransaction();
    public abstract void CommitTransaction();
    public abstract void Rollback();
    public abstract boolean isTransactionActive();

    public String getSystemType() {
        return MPXDbContext.systemType;
    }

    public String getSystemMaturity() {
        return MPXDbContext.systemMaturity;
    }

    public String getSystemAttribute() {
        return MPXDbContext.systemAttributeKey;
    }

    public String getWebAppPath() {
        return this.webAppPath;
    }

    public void setWebAppPath(String webAppPath) {
        this.webAppPath = webAppPath;
    }
    public String getDocumentBinPath() {
        return getWebAppPath() + "/webapps/3DWorkbook/documentbin/";
    }

    public String get3DWorkbookPath(){
        return getWebAppPath() + "/webapps/3DWorkbook/";
    }

    /**
     * Example: web app path "/srv", user "u1" and session id "abc" give
     * "/srv/webapps/3DWorkbook/documentbin/u1/abc/".
     */
    public String getWebAppSessionDocumentPath() {
        return getWebAppUserDocumentPath() + getSession().getId() + "/";
    }

    /**
     * Throws MpxApplicationException when getUser returns an empty string, so no path is built
     * without a user name.
     */
    public String getWebAppUserDocumentPath() {
        if ("".equals(getUser())) {
            throw new MpxApplicationException("Unable to get user", new Exception());
        }
        return getDocumentBinPath() + getUser() + "/";
    }

    public String getWebAppRelativeDocumentPath() {
        if ("".equals(getUser())) {
            throw new MpxApplicationException("Unable to get user", new Exception());
        }
        return "/3DWorkbook/documentbin//" + getUser() + "/" + getSession().getId() + "/";
    }

    /**
     * An empty held map is swapped for the one stored in the session under "operCompiledDataMap",
     * when that attribute is present; otherwise the held map is returned unchanged.
     */
    public WkbSessionMap getOperationCompiledDataMap() {
        if (this.operationCompiledDataMap.size() == 0) {
            if (session.getAttribute("operCompiledDataMap") != null) {
                operationCompiledDataMap = (WkbSessionMap) session.getAttribute("operCompiledDataMap");
            }
        }

        return operationCompiledDataMap;
    }

    /**
     * Delegates to saveToSession on the held map.
     */
    public void saveSession() {
        operationCompiledDataMap.saveToSession();
    }

}
