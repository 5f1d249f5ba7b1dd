package com.ralrevio.connector.capabilities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.display.DisplayButtonPosition;
import com.ralrevio.common.display.DisplayConfiguration;
import com.ralrevio.common.display.DisplayPage;
import com.ralrevio.connector.packets.dcp.response.DCPR_DateDisplayOptionsPacket.DisplayDateFormat;
import com.ralrevio.connector.packets.dcp.response.DCPR_DateDisplayOptionsPacket.DisplayDayOfWeek;
import com.ralrevio.connector.packets.dcp.response.DCPR_DateDisplayOptionsPacket.DisplayTimeFormat;
import com.ralrevio.connector.packets.dcp.response.DCPR_DateDisplayOptionsPacket.DisplayWatchFaceStyle;

import java.util.Calendar;

public interface Rflkt extends Capability {

	/**
	 * Delivered with onButtonPressed to tell single, double and long presses apart.
	 */
	public enum ButtonPressType {

		DOUBLE,
		LONG,
		SINGLE;
	}

	/**
	 * Returned immediately by loadConfig and also passed to onLoadFailed. A SUCCESS from
	 * loadConfig only means the load started; completion is reported through onLoadComplete.
	 */
	public enum LoadConfigResult {

		BUSY,
		CONFIG_ERROR,
		CONNECTION_ERROR,
		DEVICE_ERROR,
		LOAD_ALREADY_IN_PROGRESS,
		SUCCESS,
		TIMEOUT;

		/**
		 * @return true if this is a SUCCESS
		 */
		public boolean success() {
			// Every other value, including BUSY and LOAD_ALREADY_IN_PROGRESS, counts as a failure.
			return this == SUCCESS;
		}

	}

	public interface Listener {

		/**
		 * button is a raw int here, while isButtonPressed takes a DisplayButtonPosition.
		 */
		public void onButtonPressed(int button, @NonNull ButtonPressType type);

		/**
		 * Never null; getConfigVersions has the same guarantee.
		 */
		public void onConfigVersionsReceived(@NonNull int[] versions);

		public void onPageIndexReceived(int pageIndex);

		@Deprecated
		public void onDateReceived(@NonNull Calendar date);

		public void onBacklightPercentReceived(int backlightPercent);

		/**
		 * Carries no delay value. getAutoPageScrollDelay has to be read separately.
		 */
		public void onAutoPageScrollRecieved();

		public void onColorInvertedReceived(boolean colorInverted);
		
		public void onNotificationDisplayReceived(boolean isAlwaysOnEnabled);

		/**
		 * getLoadProgressPercent returns -1 once no load is running, so do not treat it as the
		 * last loadPct.
		 */
		public void onLoadProgressChanged(int loadPct);

		public void onLoadComplete();

		/**
		 * cause reuses LoadConfigResult, so it can be any non-SUCCESS value, such as TIMEOUT or
		 * DEVICE_ERROR.
		 */
		public void onLoadFailed(@NonNull LoadConfigResult cause);
		
		/**
		 * The four options always arrive together, and sendSetDisplayOptions needs all four
		 * non-null. To change one option, pass the current values of the other three.
		 */
		public void onDisplayOptionsReceived(@NonNull DisplayDateFormat dateFormat, @NonNull DisplayTimeFormat timeFormat, 
				@NonNull DisplayDayOfWeek displayDayOfWeek, @NonNull DisplayWatchFaceStyle displayWatchFaceStyle);

	}

	// /////////////////////////////////
	// Add/Remove listeners
	// /////////////////////////////////

	/**
	 * Add a listener.
	 */
	public void addListener(@NonNull Listener listener);

	/**
	 * Remove a listener.
	 */
	public void removeListener(@NonNull Listener listener);

	// /////////////////////////////////
	// Board Methods
	// /////////////////////////////////

	@NonNull
	int[] getConfigVersions();
	
	/**
	 * Updates the RFLKT board based on the display configuration. This will
	 * clear the screen, and update all the correct values. The previous display
	 * will be hidden and the new one shown.
	 * 
	 * @param displayConfiguration
	 *            configuration of the board
	 * @return the result of starting the load
	 */
	@NonNull
	LoadConfigResult loadConfig(@NonNull DisplayConfiguration displayConfiguration);

	/**
	 * @return the display configuration loaded on the board, null if not one
	 *         loaded
	 */
	@Nullable
	DisplayConfiguration getDisplayConfiguration();

	/**
	 * Get the currently selected page.
	 * 
	 * @return the page / null if none selected
	 */
	@Nullable
	DisplayPage getPage();

	/**
	 * @return the result of the last load config / null if none
	 */
	@Nullable
	LoadConfigResult getLastLoadConfigResult();

	/**
	 * @return if config is still loading
	 */
	boolean isLoading();

	/**
	 * @return the percentage loaded, -1 if not loading
	 */
	int getLoadProgressPercent();

	/**
	 * @param name
	 *            the name of the event, "up", "down", "per", "pwr_rec", "alt",
	 *            etc...
	 * @param value
	 *            the value to set in string format
	 * @return true if sent, false if not sent (configuration error or board not
	 *         on)
	 */
	boolean setValue(@NonNull String name, String value);

	/**
	 * @param screen
	 *            should be between 0 and pages - 1
	 * @param visibility
	 *            true if page is visible
	 * @return true if sent, false if not sent (not loaded)
	 */
	boolean setPageHiddenProperty(int screen, boolean visibility);

	// ////////////////////////////////////////////////////////////////////
	// ANT commands
	// ////////////////////////////////////////////////////////////////////

	/**
	 * @return true if sent, false if not sent (configuration error or board not
	 *         on)
	 */
	boolean sendGetPageIndex();

	/**
	 * Unlike the send methods, this reports no success, so a value here does not show that
	 * sendGetPageIndex succeeded.
	 */
	int getPageIndex();

	/**
	 * @param screen
	 *            should be between 0 and pages - 1
	 * @return true if sent, false if not sent (configuration error or board not
	 *         on)
	 */
	boolean sendSetPageIndex(int screen, int requestId);

	/**
	 * Overload without a requestId. The screen must still be between 0 and pages - 1.
	 */
	boolean sendSetPageIndex(int screen);

	/**
	 * @return true if sent, false if not sent (configuration error or board not
	 *         on)
	 */
	boolean sendShowNextPage();

	/**
	 * @return true if sent, false if not sent (configuration error or board not
	 *         on)
	 */
	boolean sendShowPreviousPage();

	/**
	 * @return true if sent, false if not sent (configuration error or board not
	 *         on)
	 */
	boolean sendGetBacklightPercent();

	/**
	 * @return true if sent, false if not sent (configuration error or board not
	 *         on)
	 */
	boolean sendSetBacklightPercent(int backlightPercent);

	int getBacklightPercent();

	/**
	 * @return true if sent, false if not sent (configuration error or board not
	 *         on)
	 */
	boolean sendSetAutoPageScrollDelay(int delay);

	/**
	 * There is no sendGet for the delay, and onAutoPageScrollRecieved carries no value.
	 */
	int getAutoPageScrollDelay();

	/**
	 * @return true if sent, false if not sent (configuration error or board not
	 *         on)
	 */
	boolean sendGetColorInverted();

	/**
	 * @return true if sent, false if not sent (configuration error or board not
	 *         on)
	 */
	boolean sendSetColorInverted(boolean colorInverted);

	/**
	 * Notification display has sendGet and sendSet but no getter; its value only arrives through
	 * onNotificationDisplayReceived.
	 */
	boolean isColorInverted();

	/**
	 * @return true if sent, false if not sent (configuration error or board not
	 *         on)
	 */
	boolean sendGetNotificationDisplay();

	/**
	 * @return true if sent, false if not sent (configuration error or board not
	 *         on)
	 */
	boolean sendSetNotificationDisplay(boolean enable);

	/**
	 * @return true if sent, false if not sent (configuration error or board not
	 *         on)
	 */
	boolean sendPlaySound(@NonNull String id);

	/**
	 * @return true if sent, false if not sent (configuration error or board not
	 *         on)
	 */
	boolean sendGetDate();

	/**
	 * Deprecated together with onDateReceived and sendSetDate, and may return null.
	 */
	@Deprecated
	@Nullable
	Calendar getDate();

	/**
	 * @return true if sent, false if not sent (configuration error or board not
	 *         on)
	 */
	@Deprecated
	boolean sendSetDate(@NonNull Calendar date);

	/**
	 * @return true if sent, false if not sent (configuration error or board not
	 *         on)
	 */
	public boolean sendGetDisplayOptions();

	/**
	 * @return true if sent, false if not sent (configuration error or board not
	 *         on)
	 */
	public boolean sendSetDisplayOptions(@NonNull DisplayDateFormat dateFormat, @NonNull DisplayTimeFormat timeFormat, 
			@NonNull DisplayDayOfWeek displayDayOfWeek, @NonNull DisplayWatchFaceStyle displayWatchFaceStyle);

	DisplayDateFormat getDateFormat();

	DisplayTimeFormat getTimeFormat();

	DisplayDayOfWeek getStartDayOfWeek();

	DisplayWatchFaceStyle getWatchfaceStyle();

	/**
	 * @param button button enum
	 * @return true if the given button is pressed
	 */
	boolean isButtonPressed(@NonNull DisplayButtonPosition button);
	
	/**
	 * Sets whether the given visible property is visible or not.
	 *
	 * @param objName
	 *            name of the object which contains the property
	 * @param isVisible
	 *            true if the property is visible false if invisible
	 * @return true if sent, false if not sent (configuration error or board not
	 *         on)
	 */
	boolean setVisisble(@NonNull String objName, boolean isVisible);
}
