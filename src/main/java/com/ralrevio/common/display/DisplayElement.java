/*
 * Base class for page elements that carry a frame, a hidden flag, custom values and an optional
 * editable flag, and that serialize to JSON and a device binary format. fromJson picks the
 * concrete subclass from the JSON type field and lets it populate itself;
 * DisplayConfiguration.hydrate later calls hydrate to set each element's running index and its
 * parent page and group. Those parent links feed getUpdateKey and the inherited editable lookup,
 * so both depend on hydrate having run. Binary output uses the binary key the configuration
 * assigned beforehand.
 */
package com.ralrevio.common.display;

import com.ralrevio.common.io.JsonHelper;
import com.ralrevio.common.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringHelpers;

/**
 * An element is placed on a page and is given a rectangular frame which specifies how the element
 * should be rendered on screen.
 * <p/>
 * An element can belong to a {@link com.ralrevio.common.display.DisplayElementGroup}.
 * <p/>
 * Currently, an element can be a DisplayElementBitmap, DisplayElementString, DisplayElementRect or
 * DisplayElementGroup
 */
public abstract class DisplayElement extends DisplayObject {

    public static final Logger L = new Logger("DisplayElement");

    /**
     * @return the binary type code of this element.
     */
    public abstract int getDisplayElementType();

    public static class Type {
        /**
         * Not a valid type
         */
        public static final int INVALID = 0xFF;
        public static final int PAGE = 0x01;
        public static final int RECT = 0x03;
        public static final int STRING = 0x04;
        public static final int TIMER = 0x05;
        public static final int BITMAP = 0x06;

        @Retention(RetentionPolicy.SOURCE)
        public @interface TypeEnum {
        }


        /**
         * Matching ignores case, so "RECT" gives RECT; null, "group" and any other text give
         * INVALID, and PAGE and TIMER are never returned from here.
         */
        public static int fromString(String type) {
            if (type == null)
                return INVALID;
            if (type.equalsIgnoreCase("rect"))
                return RECT;
            if (type.equalsIgnoreCase("string"))
                return STRING;
            if (type.equalsIgnoreCase("bitmap"))
                return BITMAP;
            return INVALID;

        }
    }

    /**
     * @return the type of this element which is one of a known set of types.
     */
    public abstract String getType();

    /**
     * Parent links are set only by hydrate; before it runs both are null, so getUpdateKey returns
     * the bare key and isEditable uses the explicit value or true.
     */
    public DisplayElementGroup mParentGroup = null;
    public DisplayPage mParentPage = null;
    /**
     * Left unchanged by populateFromJson when the JSON has no frame array; toJson writes it only
     * when non-null.
     */
    public DisplayFrame mFrame;
    public boolean mHidden; // false by default

    /**
     * Positional index dynamically set based on the order of the page and group in which this
     * element occurs relative to all other elements in the display configuration
     */
    public int mCfgIndex;

    public Map<String, String> mCustom = new HashMap<>();

    /**
     * Has a value only if it was explicitly set in the json, otherwise "null" denotes inheriting
     * from page and group
     */
    public Boolean mIsEditable = null;

    /* **********************************************************************************************
     *
     * Properties
     *
     * *********************************************************************************************/

    public List<Integer> getFrame() {
        return mFrame.asList();
    }

    public DisplayFrame getDisplayFrame() {
        return mFrame;
    }

    public void setFrame(List<Integer> frame) {
        mFrame = new DisplayFrame(frame);
    }

    public String getUpdateKey() {
        String key = getKey();
        // Group children are addressed through their group, so key title inside group hdr gives
        // hdr.title; only the direct parent group is prefixed.
        return mParentGroup == null ? key : mParentGroup.getKey() + "." + key;
    }

    public int getCfgIndex() {
        return mCfgIndex;
    }

    public boolean isHidden() {
        return mHidden;
    }

    public void setHidden(boolean hidden) {
        mHidden = hidden;
    }

    public boolean isVisible() {
        return !mHidden;
    }

    public DisplayElement setVisible(boolean visible) {
        mHidden = !visible;
        return this;
    }

    public boolean isEditable() {
        // Resolution order: the explicit JSON value, then the parent group, then the parent page,
        // then true when no parent is set.
        if (mIsEditable != null) {
            return mIsEditable.booleanValue();
        } else if (mParentGroup != null) {
            return mParentGroup.isEditable();
        } else if (mParentPage != null) {
            return mParentPage.isEditable();
        } else {
            return true;
        }
    }

    /* **********************************************************************************************
     *
     * Customization
     *
     * *********************************************************************************************/

    public String getCustom(String key) {
        return mCustom.get(key);
    }

    /* **********************************************************************************************
     *
     * Hydration
     *
     * *********************************************************************************************/

    public void hydrate(int elementOrdinal, DisplayPage page, DisplayElementGroup parentGroup) {
        // Overwrites the index and both parents on every call, so each configuration-wide hydrate
        // fully refreshes them; a top-level element receives a null parent group.
        mCfgIndex = elementOrdinal;
        mParentPage = page;
        mParentGroup = parentGroup;
    }

    public DisplayPage getParentPage() {
        return mParentPage;
    }

    public DisplayElementGroup getParentGroup() {
        return mParentGroup;
    }

    /**
     * Convenience method which determines if the given point lies within the frame of this element.
     *
     * @return a flag indicating if the given point x, y lies within this element's frame.
     */
    public boolean contains(int x, int y) {
        DisplayFrame displayFrame = getDisplayFrame();
        return displayFrame.contains(x, y);
    }

    /* **********************************************************************************************
     *
     * Serialization
     *
     * *********************************************************************************************/

    /**
     * @return the update bytes for property 1 (frame) or 9 (hidden), null for any other property.
     */
    public ByteArrayOutputStream updateDataForProperty(int property) throws IOException {
        // Both forms start with the binary key and the property number; property 1 then writes
        // each frame value as one byte, and property 9 writes 1 for hidden or 0 for shown. The
        // stream itself is returned, not a byte array.
        switch (property) {
            case 1: {
                L.i("updateDataForProperty", property);
                final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bytes.write(getBinaryKey());
                bytes.write(property);
                for (Integer elementBounds : mFrame.asList()) {
                    bytes.write(elementBounds.byteValue());
                }
                return bytes;
            }
            case 9: {
                L.i("updateDataForProperty", property);
                final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bytes.write(getBinaryKey());
                bytes.write(property);
                bytes.write(mHidden ? 1 : 0);
                return bytes;
            }
            default:
                return null;
        }
    }

    @Override
    public byte[] binaryRepresentationForVersion(int deviceVersion) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Layout: element type code, binary key, hidden flag as 0 or 1, then one byte per frame
        // value; the binary key comes from the configuration's key assignment.
        bytes.write(getDisplayElementType());
        bytes.write(getBinaryKey());
        bytes.write(mHidden ? 1 : 0);
        // byteValue keeps only the low eight bits, so a frame value of 300 is sent as 44.
        for (Integer elementBounds : mFrame.asList()) {
            bytes.write(elementBounds.byteValue());
        }
        return bytes.toByteArray();
    }

    /* **********************************************************************************************
     *
     * JSON
     *
     * *********************************************************************************************/

    public static DisplayElement fromJson(JSONObject json) {

        try {
            // A missing type field throws JSONException, which is logged and yields null; an
            // unrecognized type is logged and also yields null without parsing anything else. Type
            // names match case-sensitively here, unlike Type.fromString, and "group" is accepted.
            final String type = json.getString("type");
            final DisplayElement displayElement;

            switch (type) {
                case "group":
                    displayElement = new DisplayElementGroup();
                    break;
                case "string":
                    displayElement = new DisplayElementString();
                    break;
                case "rect":
                    displayElement = new DisplayElementRect();
                    break;
                case "bitmap":
                    displayElement = new DisplayElementBitmap();
                    break;
                default:
                    displayElement = null;
                    L.e("fromJson unexpected class", type);
                    break;
            }

            if (displayElement != null) {
                displayElement.populateFromJson(json);
            }

            return displayElement;
        } catch (JSONException e) {
            L.e(StringHelpers.appendExceptionMessage(e, StringHelpers.newBuilderOf("fromJson ")));
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void populateFromJson(JSONObject json) {
        super.populateFromJson(json);
        // frame and custom keep their prior values when absent, while hidden defaults to false.
        JSONArray jsFrame = json.optJSONArray("frame");
        if (jsFrame != null) {
            mFrame = DisplayFrame.fromJson(jsFrame);
        }
        mHidden = JsonHelper.bool(json, "hidden", false);
        // canEdit is stored only when present, so an absent key leaves mIsEditable as it was, null
        // for a new element, and editability is then inherited.
        if (json.has("canEdit")) {
            mIsEditable = JsonHelper.bool(json, "canEdit", true);
        }
        mCustom = DisplayJsonHelper.queryMap(json, "custom", mCustom);
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject json = super.toJson();

            if (mFrame != null) {
                json.put("frame", mFrame.toJson());
            }
            json.put("hidden", mHidden);
            // canEdit is written only when explicitly set, so a round trip keeps inheritance
            // instead of freezing the resolved value; the type field comes from the subclass.
            if (mIsEditable != null) {
                json.put("canEdit", mIsEditable.booleanValue());
            }
            json.put("type", getType());
            json.put("custom", DisplayJsonHelper.mapToJson(mCustom));
            return json;
        } catch (JSONException e) {
            L.e(StringHelpers.appendExceptionMessage(e, StringHelpers.newBuilderOf("fromJson ")));
            e.printStackTrace();
            return null;
        }
    }


}
