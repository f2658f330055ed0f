/*
 * Wraps a matrix.db.Context as the MPXDbContext handed to the rest of the program, wiring a
 * ModelFactory to itself and forwarding user, role, vault, locale, time zone and transaction calls
 * to the wrapped context. The bConnected flag picks between plain setters before a connection
 * exists and resetRole or resetContext on the live context after it. The flag is set by connect(),
 * or by the constructor when it finds the context already initialized. Most MatrixException
 * failures are rethrown as MpxApplicationException.
 */
package com.lanvebex.mpx.mpxuicontroller.context;

import com.lanvebex.mpx.mpxbusinesslayer.utilities.ModelFactory;
import com.lanvebex.mpx.mpxcommon.exception.MpxApplicationException;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.matrixone.apps.domain.util.PersonUtil;

import jakarta.servlet.http.HttpSession;

import java.util.Locale;

import matrix.db.Context;
import matrix.util.MatrixException;

public class WKBContext extends MPXDbContext {
	private Context dbContext = null;
	/**
	 * True once the wrapped context is known to be live. From then on, user, role and vault
	 * changes go through resets instead of setters.
	 */
	private boolean bConnected = false;
	/**
	 * Last vault passed to setVault. setUser reuses it when it re-establishes a connected context,
	 * and it stays null until setVault is called.
	 */
	private String vaultName = null;

	public WKBContext(Context contextObj, HttpSession session) {
		super(session);
		this.setModelFactory(new ModelFactory(this));
		this.dbContext = contextObj;
		this.setMatrixContext(contextObj);
		String role = this.dbContext.getRole();
		if (null == role || role.length() == 0) {
			// No role yet: fall back to the person's default security context
			try {
				String defaultContext = PersonUtil.getDefaultSecurityContext(contextObj);
				// A bare default such as X becomes ctx::X. A value that already carries the prefix
				// is left unchanged.
				if (!defaultContext.startsWith("ctx::")) {
					defaultContext = "ctx::" + defaultContext;
				}

				// An uninitialized context only records the role. An initialized one is already
				// live, so the role is reset, the session is re-established in the vplm vault, and
				// the context is marked connected.
				if (!this.dbContext.isInitialized()) {
					this.dbContext.setRole(defaultContext);
				} else {
					bConnected = true;
					this.dbContext.resetRole(defaultContext);
					this.dbContext.resetContext(this.dbContext.getUser(), this.dbContext.getPassword(), "vplm");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// A role is already present, so the context is re-established in vplm with its current
			// credentials. A failure aborts construction.
			try {
				this.dbContext.resetContext(this.dbContext.getUser(), this.dbContext.getPassword(), "vplm");
			} catch (MatrixException e) {
				throw new MpxApplicationException(e);
			}
		}
	}

	public Context getContext() {
		return this.dbContext;
	}

	public String getRole() {
		return this.dbContext.getRole();
	}

	public void setRole(String role) {
		// Before connection the role is only recorded. After it, resetRole applies it to the live
		// session.
		if (!bConnected) {
			this.dbContext.setRole(role);
		} else {
			try {
				this.dbContext.resetRole(role);
			} catch (MatrixException e) {
				e.printStackTrace();
			}
		}
	}

	public void resetRole(String role) {
		try {
			this.dbContext.resetRole(role);
		} catch (MatrixException e) {
			e.printStackTrace();
		}
	}

	public void resetContext(String user, String password, String vault) {
		try {
			this.dbContext.resetContext(user, password, vault);
		} catch (MatrixException e) {
			throw new MpxApplicationException(e);
		}
	}
	
	public String getUser() {
		return this.dbContext.getUser();
	}

	public void setUser(String userName) {
		if (!bConnected) {
			this.dbContext.setUser(userName);
		} else {
			try {
				// Reconnects with the new user but keeps the current password and the last vault
				// given to setVault.
				this.dbContext.resetContext(userName, this.dbContext.getPassword(), vaultName);
			} catch (MatrixException e) {
				throw new MpxApplicationException(e);
			}
		}

	}

	public void setVault(String vaultName) {
		if (!bConnected) {
			this.dbContext.setVault(vaultName);
		} else {
			try {
				this.dbContext.resetContext(this.dbContext.getUser(), this.dbContext.getPassword(), vaultName);
			} catch (MatrixException e) {
				throw new MpxApplicationException(e);
			}
		}
		// Stored on both paths so that later setUser reconnects target this vault.
		this.vaultName = vaultName;
	}

	public void connect() {
		try {
			this.dbContext.connect();
			bConnected = true;
		} catch (MatrixException e) {
			throw new MpxApplicationException(e);
		}
	}

	public String getTimeZone() {
		try {
			return this.dbContext.getTimezone();
		} catch (MatrixException e) {
			throw new MpxApplicationException(e);
		}
	}

	public void setTimeZone(String timeZone) {
		this.dbContext.setTimezone(timeZone);
	}

	@Override
	public void BeginTransaction() {
		try {
			// A new transaction starts only when none is active, so a call inside an open
			// transaction joins it.
			if (!isTransactionActive())
				this.dbContext.start(true);
		} catch (MatrixException e) {
			throw new MpxApplicationException(e);
		}

	}

	@Override
	public void CommitTransaction() {
		try {
			this.dbContext.commit();
		} catch (MatrixException e) {
			throw new MpxApplicationException(e);
		}

	}
	
	public void Rollback() {
		try {
			dbContext.abort();
		} catch (MatrixException e) {
			throw new MpxApplicationException(e);
		}
	}

	public Locale getLocale() {
		return this.dbContext.getLocale();
	}

	public void setLocale(String language) {
		try {
			// Builds a language-only locale; for example, "fr" gives a French locale with no
			// country.
			this.dbContext.setLocale(new Locale(language));
		} catch (MatrixException e) {
			throw new MpxApplicationException(e);
		}
	}

	public boolean isTransactionActive() {
		try {
			return this.dbContext.isTransactionActive();
		} catch (MatrixException e) {
			throw new MpxApplicationException(e);
		}
	}

	/** closes the underlying {@code Context}. */
	@Override
	public void close() throws Exception {
		this.dbContext.close();
	}
}
