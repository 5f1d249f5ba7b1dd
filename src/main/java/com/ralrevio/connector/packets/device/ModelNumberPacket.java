/*
 * Carries a model number as text, taken from an int, a string or a trimmed UTF-8 decode, all
 * routed through the string constructor.
 */
package com.ralrevio.connector.packets.device;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.Packet;

public class ModelNumberPacket extends Packet {

    public final String mModelNumber;

    public ModelNumberPacket(int modelNumber) {
        // An int model number is kept as its decimal string, so callers see one form whatever the
        // source.
        this(String.valueOf(modelNumber));
    }

    public ModelNumberPacket(String modelNumber) {
        super(PacketType.ModelNumberPacket);
        mModelNumber = modelNumber;
    }

    public String getModelNumber() {
        return mModelNumber;
    }

    @Override
    public String toString() {
        return "ModelNumberPacket [modelNumber=" + mModelNumber + "]";
    }

    public ModelNumberPacket(Decoder decoder) {
        this(decoder.utf8().trim());
    }
}
