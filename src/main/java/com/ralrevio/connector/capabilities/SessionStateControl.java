package com.ralrevio.connector.capabilities;

/**
 * Issues commands to start, stop, or lap the current session.
 */
public interface SessionStateControl extends Capability {

	/**
	 * Sent through sendSessionStateCommand. A true return only means the command was queued, not
	 * that the session changed.
	 */
	public enum SessionStateCommandType {
		START,
		STOP,
		LAP;

		private SessionStateCommandType() {
		}
	}

	// /////////////////////////////////////////////
	// Session State Control
	// /////////////////////////////////////////////

	/**
	 * Send a session state control command.
	 * @param commandType
	 *            the command to send
	 * @return true if command queued for send
	 */
	public boolean sendSessionStateCommand(SessionStateCommandType commandType);

}
