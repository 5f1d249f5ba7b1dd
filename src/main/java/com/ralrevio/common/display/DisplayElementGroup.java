/*
 * Holds an ordered list of child display elements under one key and frame, so a nested JSON
 * "elements" array becomes a tree of DisplayElement objects and back again. populateFromJson
 * builds each child through DisplayElement.fromJson and skips any that come back null. toJson
 * rebuilds the array from each child's toJson, and getElement searches the list by key. The group
 * returns null as its binary form.
 */
package com.ralrevio.common.display;

import android.annotation.SuppressLint;

import com.ralrevio.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisplayElementGroup extends DisplayElement {

    public static final String TAG = "DisplayElementGroup";
    public static final Logger L = new Logger(TAG);

    public static final String TYPE = "group";

    /**
     * The list reference is final, but the list itself is public and can be changed.
     * populateFromJson appends to it, so populating the same group twice keeps both sets of
     * children.
     */
    public final List<DisplayElement> elements;

    public DisplayElementGroup() {
        this.elements = new ArrayList<>();
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    @SuppressLint("WrongConstant")
    public int getDisplayElementType() {
        // 255 equals DisplayElementType.WF_DISPLAY_ELEMENT_INVALID.
        return 255;
    }

    /** @return NULL if not found */
    public DisplayElement getElement(String key) {
        // A linear scan that returns the first child whose key equals the argument, so with
        // duplicate keys the earliest child wins.
        for (DisplayElement element : elements) {
            if (element.getKey().equals(key))
                return element;
        }
        return null;
    }

    public List<DisplayElement> getElements() {
        return elements;
    }

    @Override
    public void populateFromJson(JSONObject json) {
        super.populateFromJson(json);

        try {
            // A missing "elements" key leaves the list as it was. A non-array value or a
            // non-object entry throws JSONException, which ends the loop; children added before
            // that point stay in the list.
            if (json.has("elements")) {
                JSONArray elementsJSONArray = json.getJSONArray("elements");
                final int length = elementsJSONArray.length();

                for (int i = 0; i < length; i++) {
                    JSONObject elementJSONObject = elementsJSONArray.getJSONObject(i);
                    DisplayElement element = DisplayElement.fromJson(elementJSONObject);
                    if (element != null) {
                        elements.add(element);
                    } else {
                        L.e("populateFromJson failed to parse element index", i);
                    }
                }
            }
        } catch (JSONException e) {
            L.e("populateFromJson " + e);
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject json = super.toJson();

            JSONArray jsonElm = new JSONArray();

            for (DisplayElement elm : elements) {
                jsonElm.put(elm.toJson());
            }

            json.put("elements", jsonElm);

            return json;

        } catch (JSONException e) {
            L.e("toJson " + e);
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("DisplayElementGroup [");
        sb.append("type=");
        sb.append(TYPE);
        sb.append(", elements=");
        sb.append(elements);
        sb.append(", key=");
        sb.append(getKey());
        sb.append(", frame=");
        sb.append(getFrame());
        sb.append("]");

        return sb.toString();
    }

    @Override
    public byte[] binaryRepresentationForVersion(int version) {
        // The group writes no binary record of its own.
        return null;
    }
}
