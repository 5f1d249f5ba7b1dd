/*
 * Runs one session pass: begin, notify the listener only if changes exist, then commit and end.
 */
package unnamed;

public class CleanupTask implements Runnable {
	public final CleanupContext state;
	public CleanupTask(final CleanupContext state) {
		this.state = state;
	}
	@Override
	public void run() {
		state.session.begin();
		if (state.session.hasChanges()) {
			state.listener.onChanged();
		}
		state.session.commit();
		state.session.end();
	}
}
