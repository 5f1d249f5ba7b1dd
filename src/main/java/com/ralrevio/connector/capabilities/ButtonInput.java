package com.ralrevio.connector.capabilities;

/**
 * Capability delivering button events from the sensor through Listener.
 */
public interface ButtonInput extends Capability {

	/**
	 * Physical button on the device. The numbered suffixes tell apart buttons on the same side.
	 */
	public static enum ButtonPosition {
		LEFT_1, LEFT_2, RIGHT_1, RIGHT_2, CENTER
	}
	
	public static enum ButtonAction {
		PRESS, 				// single press and release
		DOWN, 				// press and held
		UP, 				// released
		LONG_PRESS,			// long press starts
		LONG_PRESS_CONTINUE,// continues to be held
		DOUBLE_PRESS, 		// double press and release
	}
	
    public static interface Data extends Capability.Data {
    	public ButtonPosition getPosition();
    	public ButtonAction getAction();
    }
	
	/** invoked when response is received. */
	public static interface Listener {
		public void onButtonInputData(ButtonInput.Data statusData);
	}

	public void addListener(Listener listener);
	
	public void removeListener(Listener listener);
}
