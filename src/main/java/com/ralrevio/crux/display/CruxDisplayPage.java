/*
 * Holds one display page: its type, id, default zoom, enabled flag, title, an ordered list of
 * field definitions and two type-specific settings (pedal monitor graph type, map elevation
 * profile). The list is edited through the add, remove, replace and trim methods, where only
 * addDefn rejects duplicates. encode and decode write and read a fixed binary layout in the same
 * field order, packing the type-specific settings into one 16-bit word. toJson and fromJson carry
 * the same data except that word, so a JSON round trip gives the constructor defaults for both
 * settings.
 */
package com.ralrevio.crux.display;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.common.codecs.Encoder;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.util.Array;
import com.ralrevio.crux.track.CruxDefn;
import com.ralrevio.crux.track.CruxDefnCategory;
import com.ralrevio.crux.track.CruxDefnType;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data definitions: which fields may be displayed on the screen at any one time
 * 
 */
public final class CruxDisplayPage {

	public static final Logger L = new Logger("CruxDisplayPage");

	public final CruxDisplayPageType mCruxDisplayPageType;
	public final int mDefaultZoomLevel;
	public final int mId;

	/**
	 * Order matters: it is the order written by encode and toJson, and getDefnCountToDisplay keeps
	 * only a prefix of it.
	 */
	public final Array<CruxDefnType> mCruxDefnTypes = new Array<>();

	public boolean mEnabled = true;
	public boolean mMapShowElevationProfile;
	public int mCruxPedalMonitorGraphType;
	public String mTitle = "";

	public CruxDisplayPage(CruxDisplayPageType type, int id, int defaultZoomLevel) {
		mId = id;
		mCruxDisplayPageType = type;
		mDefaultZoomLevel = defaultZoomLevel;
		mMapShowElevationProfile = false;

		// BOLTAPP_MAP keeps the int default of 0 for the graph type, while pedal monitor pages
		// start with graph type 1.
		switch (mCruxDisplayPageType) {
		case BOLTAPP_MAP: {
			mMapShowElevationProfile = false;
			break;
		}
		case BOLTAPP_PEDAL_MONITOR: {
			mCruxPedalMonitorGraphType = 1;
			break;
		}
		default: {
			mCruxPedalMonitorGraphType = 0;
			break;
		}
		}
	}

	public Array<CruxDefnType> getCruxDefnTypes() {
		return new Array<>(mCruxDefnTypes);
	}

	public Array<CruxDefn> getCruxDefns() {
		Array<CruxDefn> cruxDefns = new Array<>();

		for (CruxDefnType type : mCruxDefnTypes) {
			cruxDefns.add(type.getCruxDefn());
		}

		return cruxDefns;
	}

	public CruxDisplayPageType getCruxDisplayPageType() {
		return mCruxDisplayPageType;
	}

	public final CruxDisplayPageType getPageType() {
		return mCruxDisplayPageType;
	}

	public int getCruxPedalMonitorGraphType() {
		return mCruxPedalMonitorGraphType;
	}

	public int getDefaultZoomLevel() {
		return mDefaultZoomLevel;
	}

	public CruxDefnType getDefn(int index) {
		return mCruxDefnTypes.get(index);
	}

	public int getDefnCount() {
		return mCruxDefnTypes.size();
	}

	public int getDefnCountToDisplay(int mode) {
		// Caps the list size by the type's per-mode field limit; with 8 defns and a limit of 6 the
		// result is 6.
		return Math.min(mCruxDefnTypes.size(), getPageType().getMaxFields(mode));
	}

	public int getId() {
		return mId;
	}

	public boolean getMapShowElevationProfile() {
		return mMapShowElevationProfile;
	}

	public String getTitle() {
		return mTitle;
	}

	/**
	 * Convenience method to returns true when this DisplayPage contains the CruxDefn.
	 * 
	 * @param cdt
	 * @return mCruxDefnTypes.contains(cdt)
	 */
	public boolean containsDefn(CruxDefnType cdt) {
		return mCruxDefnTypes.contains(cdt);
	}

	/**
	 * Add defn to the list if it doesn't already exist.
	 * 
	 * @param cdt
	 * @return true iff defn was added (false if already contained).
	 */
	public boolean addDefn(CruxDefnType cdt) {
		if (mCruxDefnTypes.contains(cdt)) {
			L.w("addDefn", cdt, "already exists");
			return false;
		}

		mCruxDefnTypes.add(cdt);
		L.i("addDefn", cdt, "size=", mCruxDefnTypes.size());
		return true;
	}

	/**
	 * An index past the end is clamped to the size, so with 3 defns an index of 10 appends at
	 * position 3; the clamp does nothing for a negative index.
	 */
	public boolean addDefn(CruxDefnType type, int index) {
		if (mCruxDefnTypes.contains(type)) {
			L.w("addDefn", type, "already exists");
			return false;
		}

		int maxIndex = mCruxDefnTypes.size();

		int insertIndex = Math.min(index, maxIndex);

		L.i("addDefn", type, "to index", insertIndex);

		mCruxDefnTypes.add(insertIndex, type);
		return true;
	}

	public void clearDefns() {
		mCruxDefnTypes.clear();
	}

	public boolean contains(CruxDefnCategory category) {
		for (CruxDefnType type : mCruxDefnTypes) {
			if (category.contains(type)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The byte layout here must match decode field for field, since decode reads positionally with
	 * no tags.
	 */
	public void encode(Encoder encoder) {
		// Pages without page specific config data encode all bits set
		int cruxPageCfgData = 0xFFFF;

		switch (mCruxDisplayPageType) {
		case BOLTAPP_PEDAL_MONITOR:
			cruxPageCfgData = (short) (mCruxPedalMonitorGraphType & 0x0007);
			break;
		case BOLTAPP_MAP:
			// The map flag is stored inverted: bit 0 is 0 when the elevation profile is shown and
			// 1 when it is hidden.
			cruxPageCfgData = (short) ((mMapShowElevationProfile ? 0 : 1) & 0x0001);
			break;
		default:
			break;
		}

		encoder.format(0);
		encoder.uint16(mId);
		encoder.uint8(mCruxDisplayPageType.getCode());
		encoder.uint8(mDefaultZoomLevel);
		encoder.bool(mEnabled);
		encoder.stringWithLen(mTitle);
		encoder.uint16(cruxPageCfgData);
		// The count goes out as a uint8, so it only describes the list correctly while it holds at
		// most 255 entries.
		encoder.uint8(mCruxDefnTypes.size());
		for (CruxDefnType type : mCruxDefnTypes) {
			encoder.uint16(type.getCode());
		}
	}

	/**
	 * Decode a byte array into an instance of this class.
	 * 
	 * @param decoder The encoded data to decode.
	 * @return The decoded CruxDisplayPage instance, or null if the page type is unknown.
	 */
	public static CruxDisplayPage decode(Decoder decoder) {
		decoder.format(0);

		int id = decoder.uint16();
		int typeCode = decoder.uint8();
		int mDefaultZoomLevel = decoder.uint8();
		boolean enabled = decoder.bool();
		String title = decoder.stringWithLen();
		int cruxPageCfgData = decoder.uint16();

		// All definition codes are read before the page type is checked, so the full record is
		// consumed even when null is returned.
		int defnCount = decoder.uint8();
		Array<CruxDefnType> types = new Array<>();
		for (int i = 0; i < defnCount; i++) {
			int code = decoder.uint16();
			CruxDefnType type = CruxDefnType.fromCode(code);

			if (type != null) {
				types.add(type);
			} else {
				L.e("decode unexpected defnCode " + code);
			}
		}

		CruxDisplayPageType mCruxDisplayPageType = CruxDisplayPageType.fromCode(typeCode);
		if (mCruxDisplayPageType == null) {
			L.e("decode unexpected typeCode " + typeCode);
			return null;
		}

		CruxDisplayPage page = new CruxDisplayPage(mCruxDisplayPageType, id, mDefaultZoomLevel);
		page.mEnabled = enabled;
		page.mTitle = title;
		page.mCruxDefnTypes.addAll(types);

		switch (mCruxDisplayPageType) {
		case BOLTAPP_PEDAL_MONITOR: {
			// Only the low three bits carry the graph type; a value isValid rejects falls back to
			// 1, the constructor default.
			int graphType = cruxPageCfgData & 0x0007;
			if (CruxPedalMonitorGraphType.isValid(graphType)) {
				page.mCruxPedalMonitorGraphType = graphType;
			} else {
				L.w("decode pageSpecificCfgData invalid", cruxPageCfgData, graphType);
				page.mCruxPedalMonitorGraphType = 1;
			}
			break;
		}
		case BOLTAPP_MAP: {
			// Inverse of the encode packing: a clear bit 0 means the profile is shown, so the
			// other types' 0xFFFF word would read as hidden.
			page.mMapShowElevationProfile = (cruxPageCfgData & 0x0001) == 0;
			break;
		}
		default:
			break;
		}

		return page;
	}

	public int indexOfDefn(CruxDefnType type) {
		return mCruxDefnTypes.indexOf(type);
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	/**
	 * Remove all defns carried by this page whose {@link CruxDefnCategory} corresponds to category.
	 * 
	 * @param category
	 */
	public int removeAll(CruxDefnCategory category) {
		L.i("removeAll", category);

		int removeCount = 0;
		Iterator<CruxDefnType> iter = mCruxDefnTypes.iterator();
		while (iter.hasNext()) {
			CruxDefnType type = iter.next();
			// Matches by the category derived from each type, compared by reference, and removes
			// through the iterator so that removing entries while walking the list does not skip
			// any.
			CruxDefnCategory defnCategory = CruxDefnCategory.fromDefn(type);

			L.v("removeAll checking", type, defnCategory);

			if (defnCategory == category) {
				L.i("removeAll removing", type);
				iter.remove();
				removeCount++;
			}
		}

		return removeCount;
	}

	public CruxDefnType removeDefn(int index) {
		CruxDefnType removed = mCruxDefnTypes.remove(index);
		L.i("removeDefn", removed, "from index", index);
		return removed;
	}

	/**
	 * Remove defn from the list.
	 * 
	 * @param cdt
	 * @return true iff defn was removed.
	 */
	public boolean removeDefn(CruxDefnType cdt) {
		boolean removed = mCruxDefnTypes.remove(cdt);
		L.i("removeDefn", cdt, removed ? "OK" : "NOT FOUND");
		return removed;
	}

	public void replaceDefn(CruxDefnType to, int atIndex) {
		// Removing and reinserting at the same index keeps the neighbours in place, so the new
		// defn takes the old one's position.
		CruxDefnType from = mCruxDefnTypes.remove(atIndex);
		mCruxDefnTypes.add(atIndex, to);

		L.i("replaceDefn", from, "with", to, "at index", atIndex);
	}

	public void setCruxPedalMonitorGraphType(int cruxPedalMonitorGraphType) {
		mCruxPedalMonitorGraphType = cruxPedalMonitorGraphType;
	}

	public void setEnabled(boolean enabled) {
		L.i("setEnabled", enabled);
		mEnabled = enabled;
	}

	public void setMapShowElevationProfile(boolean showElevationProfile) {
		mMapShowElevationProfile = showElevationProfile;
	}

	public void setTitle(String newTitle) {
		mTitle = newTitle;
	}

	/**
	 * Page-specific settings are not written, so pages read back by fromJson get the constructor
	 * defaults for graph type and elevation profile.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("type", mCruxDisplayPageType.getCode());
		jsonObject.put("id", mId);
		jsonObject.put("zoomLevel", mDefaultZoomLevel);
		jsonObject.put("enabled", mEnabled);
		jsonObject.put("title", mTitle);
		JSONArray jsonArray = new JSONArray();
		for (CruxDefnType type : mCruxDefnTypes) {
			jsonArray.put(type.getCode());
		}
		jsonObject.put("defns", jsonArray);
		return jsonObject;
	}

	/**
	 * Unlike decode, an unknown page type or defn code throws instead of being logged, and defns
	 * are appended without the duplicate check that addDefn applies.
	 */
	public static CruxDisplayPage fromJson(JSONObject jsonObject) throws JSONException {
		int id = jsonObject.getInt("id");
		int cruxDisplayPageTypeCode = jsonObject.getInt("type");
		CruxDisplayPageType cruxDisplayPageType = CruxDisplayPageType.fromCode(cruxDisplayPageTypeCode);
		if (cruxDisplayPageType == null) {
			throw new JSONException("Unexpected typeCode " + cruxDisplayPageTypeCode);
		}
		int zoomLevel = jsonObject.getInt("zoomLevel");
		CruxDisplayPage page = new CruxDisplayPage(cruxDisplayPageType, id, zoomLevel);
		page.mEnabled = jsonObject.getBoolean("enabled");
		String pageTitle = jsonObject.getString("title");
		page.setTitle(pageTitle != null ? pageTitle : "");
		JSONArray jsonArray = jsonObject.getJSONArray("defns");
		if (jsonArray != null) {
			for (int i = 0, size = jsonArray.length(); i < size; ++i) {
				int defnCode = jsonArray.getInt(i);
				CruxDefnType type = CruxDefnType.fromCode(defnCode);
				if (type == null) {
					throw new JSONException("Unexpected defnCode " + defnCode);
				}
				page.mCruxDefnTypes.add(type);
			}
		}
		return page;
	}

	@Override
	public String toString() {
		return new StringBuilder() //
				.append("CruxDisplayPage [") //
				.append(mCruxDisplayPageType) //
				.append(" ") //
				.append(mId) //
				.append(" enabled=") //
				.append(mEnabled) //
				.append(" defns=") //
				.append(mCruxDefnTypes.size()) //
				.append("]") //
				.toString();

	}

	/**
	 * Drops entries from the end until at most maxDefns remain; with 5 defns and maxDefns 3 the
	 * last two go, and a maxDefns of 0 or less empties the list.
	 */
	public void trimDefns(int maxDefns) {
		while (mCruxDefnTypes.size() > maxDefns) {
			int lastDefnIndex = mCruxDefnTypes.size() - 1;
			mCruxDefnTypes.remove(lastDefnIndex);
		}
	}
}
