/*
 * Holds the text action bound to each of five physical buttons and the screen, lets callers read
 * or set that action by a numeric button input, and turns an action into a byte code. The same
 * configuration is written to a flat JSON object by toJson. It is read back by fromJson, which
 * also accepts a list of key/action pairs. Fields start as null and stay null until they are set
 * or loaded.
 */
package com.ralrevio.common.display;

import com.ralrevio.common.log.Logger;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringHelpers;

public class DisplayButtonCfg {
	
	public static final String TAG = "DisplayButtonCfg";
	public static final Logger L = new Logger(TAG);
	
	public String buttonNorthEastTouched;
	public String buttonNorthWestTouched;
	public String buttonSouthEastTouched;
	public String buttonSouthWestTouched;
	public String buttonFrontTouched;
	public String buttonScreenTouched; // Screen touch

	// Button inputs: 0 front, 1 north-east, 2 north-west, 4 south-east, 8 south-west, 16 screen
	public String getButtonFunction(int buttonInput) {
		switch (buttonInput) {
		case 0: 	 return buttonFrontTouched;
		case 1: 	return buttonNorthEastTouched;
		case 2: 	return buttonNorthWestTouched;
		case 4: 	return buttonSouthEastTouched;
		case 8: 	return buttonSouthWestTouched;
		case 16: 	return buttonScreenTouched;
		default:
			throw new AssertionError(StringHelpers.concat("Unexpected enum constant ", buttonInput));
		}
	}
	
	public void setButtonFunction(int buttonInput, String function) {
		switch (buttonInput) {
		case 0: 	 buttonFrontTouched = function; break;
		case 1: 	buttonNorthEastTouched = function; break;
		case 2: 	buttonNorthWestTouched = function; break;
		case 4: 	buttonSouthEastTouched = function; break;
		case 8: 	buttonSouthWestTouched = function; break;
		case 16: 	buttonScreenTouched = function; break;
		default:
			throw new AssertionError(StringHelpers.concat("Unexpected enum constant ", buttonInput));
		}
	}
	/**
	 * Matching ignores case and surrounding spaces, so " HardwarePageLeft " gives 1 and
	 * "hardwarePageRight" gives 2. A null, empty or any other action gives 0, while an unknown
	 * input still throws from getButtonFunction.
	 */
	public byte getCode(int buttonInput) {
		String function = getButtonFunction(buttonInput);
		if (function != null) {
			String lcFunction = function.toLowerCase(Locale.US).trim();
			if (lcFunction.equals("hardwarepageleft")) {
				return 1;
			} else if (lcFunction.equals("hardwarepageright")) {
				return 2;
			}
		}
		
		return 0;
	}
	
	/**
	 * Uses the empty string rather than null, so after clearing, every key is still written by
	 * toJson and getCode returns 0 for every input.
	 */
	public void clearButtons() {
		L.i("clearButtons");
		buttonNorthEastTouched = 
		buttonNorthWestTouched = 
		buttonSouthEastTouched = 
		buttonSouthWestTouched = 
		buttonScreenTouched = 
		buttonFrontTouched = "";
	}

	/**
	 * Fields that are still null are left out of the object, since putting a null value removes
	 * the key. On a JSONException the error is logged and null is returned.
	 */
	public JSONObject toJson() {
		try {
			JSONObject jsonBtn = new JSONObject();

			jsonBtn.put("buttonNorthEastTouched", this.buttonNorthEastTouched);
			jsonBtn.put("buttonNorthWestTouched", this.buttonNorthWestTouched);
			jsonBtn.put("buttonSouthEastTouched", this.buttonSouthEastTouched);
			jsonBtn.put("buttonSouthWestTouched", this.buttonSouthWestTouched);
			jsonBtn.put("buttonFrontTouched", this.buttonFrontTouched);
			jsonBtn.put("buttonScreenTouched", this.buttonScreenTouched);
			
			return jsonBtn;

		} catch (JSONException e) {
			L.e(StringHelpers.appendExceptionMessage(e, StringHelpers.newBuilderOf("toJson ")));
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * Accepts either a JSONObject keyed by field name or a JSONArray of objects that hold key and
	 * action. Any button not mentioned stays null. A null input, any other type, or a malformed
	 * entry becomes a JSONException, which is logged and yields null instead of a partial config.
	 */
	public static DisplayButtonCfg fromJson(Object obj) {
		try {
			DisplayButtonCfg config = new DisplayButtonCfg();
		
			if (obj instanceof JSONObject) {
				JSONObject jsonBtn = (JSONObject) obj;
				
				if (jsonBtn.has("buttonNorthEastTouched")) {
					config.buttonNorthEastTouched = jsonBtn.getString("buttonNorthEastTouched");
				}
				if (jsonBtn.has("buttonNorthWestTouched")) {
					config.buttonNorthWestTouched = jsonBtn.getString("buttonNorthWestTouched");
				}
				if (jsonBtn.has("buttonSouthEastTouched")) {
					config.buttonSouthEastTouched = jsonBtn.getString("buttonSouthEastTouched");
				}
				if (jsonBtn.has("buttonSouthWestTouched")) {
					config.buttonSouthWestTouched = jsonBtn.getString("buttonSouthWestTouched");
				}
				if (jsonBtn.has("buttonFrontTouched")) {
					config.buttonFrontTouched = jsonBtn.getString("buttonFrontTouched");
				}
				if (jsonBtn.has("buttonScreenTouched")) {
					config.buttonScreenTouched = jsonBtn.getString("buttonScreenTouched");
				}
				
			} else if (obj instanceof JSONArray) {
				JSONArray jsonArray = (JSONArray) obj;

				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject jsonBtn = jsonArray.getJSONObject(i);

					// Entries missing either field are skipped without logging. When a key
					// repeats, the last entry wins.
					if (jsonBtn.has("key") && jsonBtn.has("action")) {

						String key = jsonBtn.getString("key");
						String action = jsonBtn.getString("action");

						if (key.equals("buttonNorthEastTouched")) {
							config.buttonNorthEastTouched = action;
						} else if (key.equals("buttonNorthWestTouched")) {
							config.buttonNorthWestTouched = action;
						} else if (key.equals("buttonSouthEastTouched")) {
							config.buttonSouthEastTouched = action;
						} else if (key.equals("buttonSouthWestTouched")) {
							config.buttonSouthWestTouched = action;
						} else if (key.equals("buttonFrontTouched")) {
							config.buttonFrontTouched = action;
						} else if (key.equals("buttonScreenTouched")) {
							config.buttonScreenTouched = action;
						} else {
							// Unknown keys are logged and ignored, so the rest of the array is
							// still applied.
							L.e("fromJson unrecognized button key", key);		
						}
					}
				}
			} else {
				throw new JSONException("Unexpected DisplayButtonCfg json data " + (obj == null ? "null" : obj.getClass().getSimpleName()));
			}
			
			return config;
		} catch (JSONException e) {
			L.e(StringHelpers.appendExceptionMessage(e, StringHelpers.newBuilderOf("fromJson ")));
			e.printStackTrace();
		}
		
		return null;
	}
}
