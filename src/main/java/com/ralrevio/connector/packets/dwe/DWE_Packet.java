package com.ralrevio.connector.packets.dwe;

import com.ralrevio.common.codecs.Decoder;
import com.ralrevio.connector.packets.Packet;

/**
 * Current weather: pressure and temperature, each present only when its bit is set in the flags field.
 */
public class DWE_Packet extends Packet {

    public final Double pressureNpM2;
    public final Double temperatureDegC;

    public DWE_Packet(long timeNs, long elementId, Double pressureNpM2, Double temperatureDegC) {
        super(PacketType.DWE_Packet, timeNs, elementId);
        this.pressureNpM2 = pressureNpM2;
        this.temperatureDegC = temperatureDegC;
    }

    /**
     * @return the atmospheric pressure in N/m^2 (raw U24 value * 0.01), or null if not present
     */
    public Double getPressureNpM2() {
        return pressureNpM2;
    }

    /**
     * @return the temperature in degrees C (raw value * 0.01), or null if not present
     */
    public Double getTemperatureDegC() {
        return temperatureDegC;
    }

    @Override
    public String toString() {
        return "DWE_Packet [pressure=" + pressureNpM2 + ", temperature=" + temperatureDegC + "]";
    }

    public DWE_Packet(Decoder decoder) {
        super(PacketType.DWE_Packet);

        final int flags = decoder.uint8();

        // Bit 0 marks pressure and bit 1 temperature; an absent field takes no bytes, so pressure
        // must be read first.
        final boolean hasPressure = (flags & 0x01) > 0;
        final boolean hasTemperature = (flags & 0x02) > 0;

        if (hasPressure) {
            final int pressureNpM2Int = decoder.uint24();
            // Hundredths of N/m^2: 10132500 becomes 101325.0.
            pressureNpM2 = (float) pressureNpM2Int / 100.0;
        } else {
            pressureNpM2 = null;
        }

        if (hasTemperature) {
            final int temperatureInt = decoder.uint16();
            final int temperature = (temperatureInt > 32767) ?
                    (temperatureInt - 65536) : temperatureInt;    // Adjust for negative
            // Hundredths of a degree: 2150 becomes 21.5.
            temperatureDegC = (float) temperature / 100.0;
        } else {
            temperatureDegC = null;
        }
    }

}
