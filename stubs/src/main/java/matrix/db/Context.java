// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package matrix.db;

import java.util.Locale;

import matrix.util.MatrixException;

/**
 * A signed-in platform session: its user, role and vault, and whether a transaction is open.
 */
public class Context {
	private String user;
	private String password = "";
	private String role = null;
	private String vault = "";
	private String timezone = "";
	private Locale locale = Locale.getDefault();
	private boolean initialized;
	private boolean transactionActive = false;

	public Context(String user, boolean initialized) {
		this.user = user;
		this.initialized = initialized;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void resetRole(String role) throws MatrixException {
		this.role = role;
	}

	public void resetContext(String user, String password, String vault) throws MatrixException {
		this.user = user;
		this.password = password;
		this.vault = vault;
	}

	public void setVault(String vault) {
		this.vault = vault;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void connect() throws MatrixException {
		initialized = true;
	}

	public String getTimezone() throws MatrixException {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) throws MatrixException {
		this.locale = locale;
	}

	public boolean isTransactionActive() throws MatrixException {
		return transactionActive;
	}

	public void start(boolean update) throws MatrixException {
		if (transactionActive)
			throw new MatrixException("A transaction is already active");
		transactionActive = true;
	}

	public void commit() throws MatrixException {
		if (!transactionActive)
			throw new MatrixException("No transaction is active");
		transactionActive = false;
	}

	public void abort() throws MatrixException {
		if (!transactionActive)
			throw new MatrixException("No transaction is active");
		transactionActive = false;
	}

	public void close() throws MatrixException {
		transactionActive = false;
		initialized = false;
	}

	public Session getSession() {
		return new Session();
	}

	/**
	 * The connection this context runs on.
	 */
	public class Session {
		public String getConnectString() {
			return "standin:" + user + "@" + vault;
		}
	}
}
