// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package com.lanvebex.platform.model.itf.nav;

/**
 * An object or a connection met while navigating.
 */
public interface INavBus {
}
