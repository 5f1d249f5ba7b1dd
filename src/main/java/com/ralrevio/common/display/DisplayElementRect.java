/*
 * Describes a rectangle element with an outline colour and a fill colour, both held as
 * DisplayColor int codes. JSON reading maps "color" and "fillColor", using the current field
 * values as fallbacks. The binary form appends the two colour bytes after the superclass record.
 * getDisplayFrame builds a new DisplayFrame from the base frame on each call.
 */
package com.ralrevio.common.display;

import com.ralrevio.common.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DisplayElement which defines a rectangle to be displayed.
 */
public class DisplayElementRect extends DisplayElement {

    public static final Logger L = new Logger("DisplayElementRect");

    public static final String TYPE = "rect";

    public int color;            // DisplayColor Enum
    public int fillColor;        // DisplayColor Enum

    /**
     * Defaults are outline 0 and fill 4. populateFromJson passes these current values as
     * fallbacks, so JSON without the keys keeps them.
     */
    public DisplayElementRect() {
        color = 0;
        fillColor = 4;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public int getDisplayElementType() {
        return (int) DisplayElementType.WF_DISPLAY_ELEMENT_RECT;
    }

    @Override
    public void populateFromJson(JSONObject json) {
        super.populateFromJson(json);

        this.color = DisplayColor.fromString(json.optString("color", ""), color);
        this.fillColor = DisplayColor.fromString(json.optString("fillColor", ""), fillColor);
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject json = super.toJson();

            // Colours are written as int codes here, whereas the deprecated string getters convert
            // them through DisplayColor.getString.
            json.put("color", color);
            json.put("fillColor", fillColor);

            return json;

        } catch (JSONException e) {
            L.e("toJson JSONException", e);
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("DisplayElementRect [");
        sb.append("rect");
        sb.append(", key=");
        sb.append(getKey());
        sb.append(", color=");
        sb.append(color);
        sb.append(", fillColor=");
        sb.append(fillColor);
        sb.append("]");

        return sb.toString();
    }

    @Override
    public DisplayFrame getDisplayFrame() {
        return new DisplayFrame(getFrame());
    }

    @Deprecated // Use getDisplayColor()
    public String getColor() {
        return DisplayColor.getString(color);
    }

    public int getDisplayColor() {
        return color;
    }

    @Deprecated // Use getFillDisplayColor()
    public String getFillColor() {
        return DisplayColor.getString(fillColor);
    }

    public int getFillDisplayColor() {
        return fillColor;
    }

    @Override
    public byte[] binaryRepresentationForVersion(int version) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(super.binaryRepresentationForVersion(version));

        // After the header come the outline colour and then the fill colour, one byte each;
        // write(int) keeps only the low 8 bits.
        baos.write(getDisplayColor());
        baos.write(getFillDisplayColor());

        return baos.toByteArray();
    }
}
