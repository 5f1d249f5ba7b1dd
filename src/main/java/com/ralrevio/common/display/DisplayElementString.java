/*
 * Models a text element with alignment, font, bold flag, colour, constant flag, maximum length and
 * value, and serialises it to JSON and to a versioned binary record. Versions 1 and 2 share a
 * layout with fixed scroll and delay bytes. Version 3 and any unknown version use a layout that
 * carries the maximum length and source byte. Elements without a key count as constant, and binary
 * encoding marks constant elements with a special binary key that remains set afterwards.
 * updateDataForString packs a live value as a small whole number, an 8:8 pair or raw text.
 */
package com.ralrevio.common.display;

import com.ralrevio.common.io.JsonHelper;
import com.ralrevio.common.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DisplayElement which defines a string to be displayed.
 */
public class DisplayElementString extends DisplayElement {

    public static final Logger L = new Logger("DisplayElementString");

    public static final String TYPE = "string";

    /**
     * This bit is ORed into the font byte to mark bold. Every font code in DisplayFont except
     * INVALID is below 0x80, so one byte carries both; for example, SYSTEM19 (1) in bold gives
     * 0x81.
     */
    public static final short WF_DISPLAY_BOLD_FONT = 0x0080;
    public static final short WF_DISPLAY_NORMAL_FONT = 0x0000;

    public static final short WF_DISPLAY_STRING_SCROLL = 0x0069;

    public static final short WF_DISPLAY_STRING_DELAY = 0x0000;

    public boolean mBold;
    public boolean mConstant;
    public int     mAlign;
    public int     mFont;
    public int     mColor;
    public String  mValue;
    /**
     * Stored as a signed byte, so a JSON maxLength of 200 is cast to -56. The version 3 record
     * still writes the low 8 bits (200), but getMaxLength returns -56.
     */
    public byte    mMaxLength;

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public int getDisplayElementType() {
        return (int) DisplayElementType.WF_DISPLAY_ELEMENT_STRING;
    }

    public DisplayElementString() {
        // Alignment defaults to 255 and maxLength to 18; populateFromJson uses the same 18 when
        // "maxLength" is absent.
        mAlign = 255;
        mMaxLength = 18;
        mValue = "";
    }

    public boolean isBold() {
        return mBold;
    }

    /**
     * Whether the element is a constant or variable. Elements without a key are always constant.
     */
    public boolean isConstant() {
        String key = getKey();
        if ((key == null) || key.isEmpty())
            return true;

        return mConstant;
    }

    /** One of the enum DisplayAlignment values */
    public int getAlignment() {
        return mAlign;
    }

    /** One of the enum DisplayFont values */
    public int getFont() {
        return mFont;
    }

    /** One of the enum DisplayColor values */
    public int getColor() {
        return mColor;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Max length of the string value.
     */
    public int getMaxLength() {
        return mMaxLength;
    }

    public DisplayElementString setConstant(boolean constant) {
        mConstant = constant;
        return this;
    }

    public DisplayElementString setBold(boolean bold) {
        mBold = bold;
        return this;
    }

    /** @param align One of the enum DisplayAlignment values */
    public DisplayElementString setAlign(int align) {
        mAlign = align;
        return this;
    }

    public DisplayElementString setFont(int font) {
        mFont = font;
        return this;
    }

    public DisplayElementString setValue(String value) {
        mValue = value;
        return this;
    }

    @Override
    public void populateFromJson(JSONObject json) {
        super.populateFromJson(json);

        // Unlike colour, alignment and font get no fallback argument; for example, an unrecognised
        // font string is logged and becomes DisplayFont.INVALID (255).
        this.mAlign = DisplayAlignment.fromString(json.optString("align", ""));
        this.mBold = JsonHelper.bool(json, "bold", false);
        this.mColor = DisplayColor.fromString(json.optString("color", ""), 0);
        this.mConstant = JsonHelper.bool(json, "constant", false);
        this.mFont = DisplayFont.fromString(json.optString("font", ""));
        this.mValue = json.optString("value", "");
        this.mMaxLength = (byte) json.optInt("maxLength", 18);

    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject json = super.toJson();

            json.put("align", DisplayAlignment.getString(mAlign));
            json.put("bold", mBold);
            json.put("color", DisplayColor.getString(mColor));
            // isConstant() is written rather than mConstant, so a keyless element is saved as
            // constant even when its flag is false.
            json.put("constant", isConstant());
            json.put("font", DisplayFont.getString(mFont));
            json.put("value", mValue);
            json.put("maxLength", mMaxLength);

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

        sb.append("DisplayElementString [");
        sb.append("type=");
        sb.append(TYPE);
        sb.append(", key=");
        sb.append(getKey());
        sb.append(", bold=");
        sb.append(mBold);
        sb.append(", constant=");
        sb.append(mConstant);
        sb.append(", align=");
        sb.append(mAlign);
        sb.append(", font=");
        sb.append(mFont);
        sb.append(", color=");
        sb.append(mColor);
        sb.append(", value=");
        sb.append(mValue);
        sb.append("]");

        return sb.toString();
    }

    @Override
    public byte[] binaryRepresentationForVersion(int version) throws IOException {
        switch(version) {
            case 1:
            case 2:
                return binaryRepresentationForVersion1or2(version);

            case 3:
                return binaryRepresentationForVersion3(version);

            default:
                L.e("binaryRepresentationForVersion unexpected version", version, "using v3");
                return binaryRepresentationForVersion3(version);
        }
    }

    private byte[] binaryRepresentationForVersion1or2(int version) throws IOException {
        String key = getKey();
        // A keyless or constant element gets binary key -1 before the superclass header is
        // written, so the header carries that key. The new key stays on the element after the
        // call.
        if ((key == null) || key.isEmpty() || isConstant()) {
            setBinaryKey(-1);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(super.binaryRepresentationForVersion(version));

        // getBytes uses the platform default charset. The single length byte keeps only the low 8
        // bits, so text longer than 255 encoded bytes gets a wrapped length.
        byte[] strData = mValue.getBytes();

        baos.write(getAlignment());
        baos.write(getFont() | (isBold() ? WF_DISPLAY_BOLD_FONT : WF_DISPLAY_NORMAL_FONT));
        baos.write(getColor());
        // The version 1/2 body is alignment, font with the bold bit, colour, the fixed scroll byte
        // 0x69, delay 0, the length byte, then the text bytes.
        baos.write(WF_DISPLAY_STRING_SCROLL);
        baos.write(WF_DISPLAY_STRING_DELAY);
        baos.write(strData.length);
        baos.write(strData);

        return baos.toByteArray();
    }

    private byte[] binaryRepresentationForVersion3(int version) throws IOException {
        String key = getKey();
        if ((key == null) || key.isEmpty() || isConstant()) {
            // Version 3 forces the constant flag on and uses binary key 255 instead of the -1 used
            // by versions 1 and 2; both changes persist on the element.
            setConstant(true);
            setBinaryKey(255);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(super.binaryRepresentationForVersion(version));

        byte[] strData = mValue.getBytes();

        baos.write(getAlignment());
        baos.write(getFont() | (isBold() ? WF_DISPLAY_BOLD_FONT : WF_DISPLAY_NORMAL_FONT));
        baos.write(getColor());
        // Constant elements declare a maximum length of 0, and variable ones declare their
        // mMaxLength byte.
        baos.write(
                isConstant() ? 0 : (int) mMaxLength);
        // The version 3 body is alignment, font with the bold bit, colour, maximum length, source
        // byte, length byte, then the text bytes.
        baos.write(getSource());
        baos.write(strData.length);
        baos.write(strData);

        return baos.toByteArray();
    }

    /**
     * Packs a value into a tag byte plus data. "42" gives 10, 42; "3.5" gives 11, 3, 5; "300",
     * "-5" or "abc" fall through to tag 0, a length byte and the text bytes.
     */
    public static byte[] updateDataForString(String inPutString, byte maxLength) throws IOException {
        String stringData = inPutString;

        // Parse the value as a whole number, else as a float
        Integer integer;
        Float   aFloat;
        try {
            integer = Integer.parseInt(stringData);
            aFloat = null;
            // The text is replaced by its canonical integer form, so "007" is sent as 10, 7. If
            // the number then falls to the text branch, for example "0300", the text sent is
            // "300".
            stringData = "" + integer;
        } catch (NumberFormatException e) {
            integer = null;
            try {
                aFloat = Float.parseFloat(stringData);
                // The float form also replaces the text, so "1e3" fails the 8:8 split and is sent
                // as the text "1000.0".
                stringData = "" + aFloat;
            } catch (NumberFormatException ignored) {
                aFloat = null;
            }
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        if ((integer != null) && (integer >= 0) && (integer <= 255)) {
            // convert to a single unsigned byte.
            baos.write(10);
            baos.write(0xff & integer);

            L.v("updateDataForString WHOLE", stringData, integer);
        } else if (aFloat != null) {
            // convert to 8:8 fixed point representation if the data fits in whole number and fractional part represented by sufficiently small numbers
            int[] components = getDecimal8Parts(aFloat);
            if (components != null) {
                baos.write(11);
                baos.write((byte) components[0]);
                baos.write((byte) components[1]);

                L.v("updateDataForString FRACTIONAL", stringData, Arrays.toString(components));
            }
        }

        // An empty stream here means neither numeric form applied, so the value goes out as plain
        // text.
        if (baos.size() == 0) {
            // just treat as straight ASCII string
            baos.write(0);

            byte[] stringDataArray = stringData.getBytes();

            baos.write(stringDataArray.length);
            baos.write(stringDataArray);

            L.v("updateDataForString STRING", stringData, Arrays.toString(stringDataArray));
        }

        return baos.toByteArray();
    }

    /** @return NULL if the data is not 8:8 fixed point representation */
    public static int[] getDecimal8Parts(float value) {
        // Splits Float.toString output on the decimal point and reads the fractional digits as an
        // integer, so 1.25 gives {1, 25} and 3.0 gives {3, 0}. The fraction is rejected when it
        // has a leading zero and more than one digit (1.05, because "05" would read as 5) or when
        // it exceeds 255 (1.256). Exponent forms such as "1.0E10" fail to parse and return null.
        String string = "" + value;
        String[] parts = string.split("\\.");

        if (parts.length == 2) {
            if ((parts[1].length() > 1) && parts[1].startsWith("0")) {
                return null;
            }
            try {
                int[] components = new int[2];
                components[0] = Integer.parseInt(parts[0]);
                // The minus check catches values such as -0.5, whose whole part "-0" parses to 0.
                if ((components[0] < 0) || (components[0] > 255) || parts[0].startsWith("-"))
                    return null;
                components[1] = Integer.parseInt(parts[1]);
                if ((components[1] < 0) || (components[1] > 255))
                    return null;
                return components;
            } catch (NumberFormatException e) {
            }
        }
        return null;
    }

    @Override
    public ByteArrayOutputStream updateDataForProperty(int property) throws IOException {
        switch (property) {
            case 0: {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // A property 0 update is the binary key byte followed by the packed value. Any
                // other property goes to the superclass.
                baos.write(getBinaryKey());
                baos.write(updateDataForString(mValue, mMaxLength));

                L.v("updateDataForProperty data=", Arrays.toString(baos.toByteArray()));

                return baos;
            }
        }
        return super.updateDataForProperty(property);
    }
}
