/*
 * Represents a bitmap display element whose image is held as Base64 text, and moves it between
 * JSON, a readable string and a binary record. populateFromJson and toJson map the
 * "transparentColor" and "value" keys onto the two public fields. binaryRepresentationForVersion
 * appends the decoded image bytes after the superclass record. When there is no image, the binary
 * path sets the element hidden and then restores the caller's flag before returning, so the
 * element's state is unchanged after the call.
 */
package com.ralrevio.common.display;

import android.util.Base64;

import com.ralrevio.common.codecs.Encode;
import com.ralrevio.common.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Display element carrying a Base64 encoded bitmap image.
 */
public class DisplayElementBitmap extends DisplayElement {
    public static final Logger L = new Logger("DisplayElementBitmap");

    public static final String TYPE = "bitmap";

    /**
     * Transparent colour as a DisplayColor int code. The default of 4 is also the fallback that
     * populateFromJson passes to DisplayColor.fromString.
     */
    public int     transparentColor            = 4;
    public String  imageBase64;

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public int getDisplayElementType() {
        return (int) DisplayElementType.WF_DISPLAY_ELEMENT_BITMAP;
    }

    @Override
    public void populateFromJson(JSONObject json) {
        super.populateFromJson(json);

        // The colour is parsed from its string form but stored as an int, and toJson writes that
        // int back directly rather than a name.
        this.transparentColor = DisplayColor.fromString(json.optString("transparentColor", ""), 4);
        this.imageBase64 = json.optString("value", "");
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject json = super.toJson();

            json.put("transparentColor", transparentColor);
            json.put("value", imageBase64);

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

        sb.append("DisplayElementBitmap [");
        sb.append("type=");
        sb.append(TYPE);
        sb.append(", key=");
        sb.append(getKey());
        sb.append(", value=");
        sb.append(imageBase64);
        sb.append(", transparentColor=");
        sb.append(transparentColor);
        sb.append("]");

        return sb.toString();
    }

    @Deprecated // Use getTransparentDisplayColor()
    public String getTransparentColor() {
        return DisplayColor.getString(transparentColor);
    }

    public int getTransparentDisplayColor() {
        return transparentColor;
    }

    public String getValue() {
        return imageBase64;
    }

    public void setValue(String base64) {
        imageBase64 = base64;
    }

    @Override
    public byte[] binaryRepresentationForVersion(int version) throws IOException {
        // The caller's hidden flag is saved here so that forcing the element hidden for a null or
        // empty image affects only the superclass header written below.
        boolean hidden = isHidden();
        if ((imageBase64 == null) || imageBase64.isEmpty()) {
            setHidden(true);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(super.binaryRepresentationForVersion(version));

        // This stays empty when there is no image or the Base64 length is not a multiple of 4, so
        // the record still carries a zero length and no payload.
        byte[] dataByteArray = new byte[0];
        if (hasValidBitsPerPixel() && (imageBase64 != null)) {
            byte[] decoded = encodeBitmapString();
            if (decoded != null) {
                dataByteArray = decoded;
            }
        }

        // After the header the payload is one colour byte, the payload length as encoded by
        // Encode.uint16_LE, then the decoded bytes. ByteArrayOutputStream.write(int) keeps only
        // the low 8 bits of the colour.
        baos.write(getTransparentDisplayColor());
        baos.write(Encode.uint16_LE(dataByteArray.length));
        baos.write(dataByteArray);

        setHidden(hidden);

        return baos.toByteArray();
    }

    // The bits per pixel are not checked; every image is accepted
    private boolean hasValidBitsPerPixel() {
        return true;
    }

    /**
     * Bits per pixel are derived by dividing the image's bit count by the pixel count plus
     * pixelCount % 8. For example, a 10x10 frame gives 100 + 4 = 104 bits, so a 26-byte image (208
     * bits) yields 2. Any size that is not a whole multiple of 104 bits yields 0.
     */
    private int bitsPerPixel() {
        byte[] imageData = imageData();
        DisplayFrame frame = getDisplayFrame();

        long totalPixels = frame.getWidth() * frame.getHeight();
        long strideBits = totalPixels % 8;
        long totalBits = totalPixels + strideBits;

        boolean actualSizeMatches = ((imageData.length * 8L) > 0) && (((imageData.length * 8L) % totalBits) == 0);
        if (actualSizeMatches) {
            int bitsPerPixel = (int) ((imageData.length * 8L)/totalBits);
            return bitsPerPixel;
        }
        return 0;
    }

    public byte[] encodeBitmapString() {
        // Null is returned instead of decoding when the text length is not a multiple of 4. A
        // 12-character string is decoded but an 11-character one is not, and the caller then keeps
        // an empty payload.
        if ((imageBase64.length() % 4) != 0) return null;

        return Base64.decode(imageBase64, Base64.DEFAULT);
    }

    private byte[] imageData() {
        String stringEncoded = imageBase64;
        return wf_dataWithBase64Encoding(stringEncoded);
    }

    /**
     * This applies the same multiple-of-4 check to the bare text, then wraps that text in a fixed
     * XML plist envelope before handing it to Base64.decode.
     */
    public static byte[] wf_dataWithBase64Encoding(String base64String) {
        if ((base64String.length() % 4) != 0)
            return null;

        return Base64.decode(
                //	Decode Base64
                String.format(
                        "<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><data>%s</data></plist>",
                        base64String
                ),
                Base64.DEFAULT
        );
    }
}
