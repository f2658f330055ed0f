package com.lanvebex.mpx.mpxcommon.utilities;

import jakarta.servlet.http.HttpSession;

import java.util.HashMap;

/**
 * A map kept in the HTTP session under a key, so that later requests of the session read what
 * earlier ones saved.
 */
public class WkbSessionMap extends HashMap<String, Object> {
	private static final long serialVersionUID = 4212869870143127723L;

	private final transient HttpSession session;
	private final String key;

	public WkbSessionMap(HttpSession session, String key) {
		this.session = session;
		this.key = key;
	}

	/**
	 * Stores this map in the session under its key.
	 */
	public void saveToSession() {
		session.setAttribute(key, this);
	}
}
