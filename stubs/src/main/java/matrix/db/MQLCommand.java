// Stand-in for the host PLM platform, which cannot be had here: called members only, answering
// from the data file named by the system property platform.data (see README).
package matrix.db;

import com.lanvebex.platform.model.StandInPlatform;

import matrix.util.MatrixException;

/**
 * Runs an MQL command with its $1..$n arguments against the data file and keeps its output.
 */
public class MQLCommand {
	private String result = "";

	public boolean executeCommand(Context context, String command, String[] args) throws MatrixException {
		result = StandInPlatform.get().mql(command, args);
		return true;
	}

	public String getResult() {
		return result;
	}
}
