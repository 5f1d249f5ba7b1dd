/*
 * Represents a global string display object, with JSON handled through the DisplayObject base plus
 * "constant" and "value". binaryRepresentationForVersion does not branch on version. It writes the
 * WF_DISPLAY_ELEMENT_GLOBAL_STRING type byte, the body length from Encode.uint16_LE, then the
 * body. updateData builds source and binary key bytes followed by the packing from
 * DisplayElementString.updateDataForString.
 */
package com.ralrevio.common.display;

import com.ralrevio.common.codecs.Encode;
import com.ralrevio.common.io.JsonHelper;
import com.ralrevio.common.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class DisplayGlobalString extends DisplayObject {

    public static final String TAG = "DisplayGlobalString";
    public static final Logger L = new Logger(TAG);

    public boolean constant;
    public String  value;
    /**
     * Fixed at 18 by the constructor and never read from JSON.
     */
    public final byte maxLength;

    public DisplayGlobalString() {
        maxLength = (byte) 18;
    }

    public static DisplayGlobalString fromJson(JSONObject json) {
        DisplayGlobalString element = new DisplayGlobalString();
        // The private populateWithJson reads the base fields first, then "constant" and "value".
        // Value falls back to "", so binary encoding after fromJson has text to encode.
        element.populateWithJson(json);
        return element;
    }

    private void populateWithJson(JSONObject json) {
        super.populateFromJson(json);

        constant = JsonHelper.bool(json, "constant", false);
        value = json.optString("value", "");
    }

    @Override
    public byte[] binaryRepresentationForVersion(int version) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayOutputStream elementData = new ByteArrayOutputStream();
        elementData.write(getSource());
        elementData.write(getBinaryKey());

        // As in DisplayElementString version 3, constant strings declare a maximum length of 0 and
        // variable ones declare 18.
        byte consl = 0;
        if (!constant) {
            consl = maxLength;
        }
        elementData.write(consl);

        // Uses the platform default charset; the length byte keeps only the low 8 bits of the
        // count.
        byte[] stringData = value.getBytes();
        elementData.write(stringData.length);
        elementData.write(stringData);

        // The body is built separately first so its size is known before the length is written
        // ahead of it.
        baos.write(DisplayElementType.WF_DISPLAY_ELEMENT_GLOBAL_STRING);
        baos.write(Encode.uint16_LE(elementData.size()));
        baos.write(elementData.toByteArray());

        return baos.toByteArray();
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject json = super.toJson();

            json.put("constant", constant);
            json.put("value", value);

            return json;

        } catch (JSONException e) {
            L.e("toJson " + e);
            e.printStackTrace();
            return null;
        }
    }

    public ByteArrayOutputStream updateData() throws IOException {
        ByteArrayOutputStream elementData = new ByteArrayOutputStream();
        elementData.write(getSource());
        elementData.write(getBinaryKey());

        // Unlike the string element's property 0 update, this puts the source byte before the key.
        elementData.write(DisplayElementString.updateDataForString(value, (byte) 18));
        return elementData;
    }
}
