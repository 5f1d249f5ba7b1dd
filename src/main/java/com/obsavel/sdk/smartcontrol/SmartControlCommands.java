/*
 * Builds masked command packets for a smart-control trainer: info and status requests, four
 * control-mode setpoints, and firmware page chunks. Each setpoint builder checks the API key and
 * lays out an opcode, a mode byte and big-endian values. It then appends a random byte and lets
 * encodeCommand mask the array in place. buildPageChunk masks by itself and advances the shared
 * FirmwarePosition.
 */
package com.obsavel.sdk.smartcontrol;

import com.obsavel.sdk.AuthClient;
import com.obsavel.sdk.exceptions.APIKeyException;

import java.util.concurrent.ThreadLocalRandom;

public final class SmartControlCommands {

    public static byte randomByte() {
        return (byte) ThreadLocalRandom.current().nextInt(0, 256);
    }

    // Masks every byte but the last with a running CRC seeded from the trailing random byte.
    public static byte[] encodeCommand(byte[] bytes) {
        int incomingCRC, currentCRC;
        // The seed mixes 66 with the random last byte. That byte stays unmasked, so the receiver
        // can derive the same seed, and decodeBytes uses the same constant as 0x42.
        incomingCRC = SmartControlCodec.crcStep(66, bytes[bytes.length - 1] & 0xFF);
        currentCRC = incomingCRC;


        for (int i = 0; i < bytes.length - 1; i++) {
            // The CRC advances with the byte before masking, which lets decodeBytes rebuild it
            // after unmasking each byte.
            incomingCRC = bytes[i];
            bytes[i] ^= currentCRC;
            currentCRC = SmartControlCodec.crcStep(currentCRC, incomingCRC & 0xFF);
        }
        return bytes;
    }

    public static byte[] buildInfoRequest() throws APIKeyException {
        AuthClient.INSTANCE.validateKey();

        return encodeCommand(new byte[]{0x03, 0x01, randomByte()});
    }


    public static byte[] buildErgCommand(int targetPower) throws APIKeyException {
        AuthClient.INSTANCE.validateKey();

        byte[] command = new byte[5];
        command[0] = 0x00;
        command[1] = PowerData.ControlMode.ERG.toByte();
        // Only the low 16 bits are sent, big-endian, so 250 becomes 0x00, 0xFA.
        command[2] = (byte ) (targetPower >> 8);
        command[3] = (byte) targetPower;
        command[4] = randomByte();
        command = encodeCommand(command);
        return command;
    }

    public static byte[] buildStatusRequest() throws APIKeyException {
        AuthClient.INSTANCE.validateKey();

        byte[] command = new byte[3];
        command[0] = 0x03;
        command[1] = 0x00;
        command[2] = randomByte();
        return encodeCommand(command);
    }

    /**
     * @param grade clipped to the range -45 to 45.
     **/
    public static byte[] buildSimulationCommand(float speedMPS, float crr, float cwa, float grade, float windspeed) throws APIKeyException {
        AuthClient.INSTANCE.validateKey();

        byte[] command = new byte[13];
        command[0] = 0;
        command[1] = PowerData.ControlMode.Simulation.toByte();
        // Speed goes out as hundredths in two bytes, so 8.5 becomes 850, that is 0x03, 0x52.
        int speed = (int) Math.round(Math.min(655.36, speedMPS) * 100.0);
        command[2] = (byte) (speed >> 8);
        command[3] = (byte) speed;
        int xCrr = (int) Math.round(Math.min(6.5536, crr) * 10000.0);
        command[4] = (byte) (xCrr >> 8);
        command[5] = (byte) xCrr;
        int xCwa = (int) Math.round(Math.min(6.5536, cwa) * 10000.0);
        command[6] = (byte) (xCwa >> 8);
        command[7] = (byte) xCwa;
        // Negative grades use two's complement, so -2.5 becomes -250, that is 0xFF, 0x06.
        int xGrade = Math.round(Math.max(-45.0f, Math.min(45.0f, grade)) * 100.0f);
        command[8] = (byte) (xGrade >> 8);
        command[9] = (byte) xGrade;
        int xwindspeed = Math.round(windspeed * 100.0f);
        command[10] = (byte) (xwindspeed >> 8);
        command[11] = (byte) xwindspeed;
        command[12] = randomByte();
        return encodeCommand(command);
    }

    public static byte[] buildFluidCommand(int targetLevel) throws APIKeyException {
        AuthClient.INSTANCE.validateKey();

        byte[] command = new byte[4];
        command[0] = 0x00;
        command[1] = PowerData.ControlMode.Fluid.toByte();
        targetLevel = Math.min(9, targetLevel);
        targetLevel = Math.max(0, targetLevel);


        command[2] = (byte) targetLevel;
        command[3] = randomByte();
        return encodeCommand(command);
    }

    public static byte[] buildResistanceCommand(float resistance) throws APIKeyException {
        AuthClient.INSTANCE.validateKey();

        // The value is clamped to 0 to 1 and scaled to 16 bits, so 0.5 rounds to 32768, that is
        // 0x80, 0x00.
        int target = Math.round(65535.0f * Math.max(0, Math.min(1.0f, resistance)));
        byte[] command = new byte[5];
        command[0] = 0x00;
        command[1] = PowerData.ControlMode.Resistance.toByte();
        command[2] = (byte) (target >> 8);
        command[3] = (byte) target;
        command[4] = randomByte();
        return encodeCommand(command);
    }


    public static byte[] buildPageChunk(byte[] firmware, FirmwarePosition position, byte[] expectedHash) {
        int startPosition = position.getPosition();
        // The chunk holds a header byte, a page byte, up to 17 firmware bytes and a random
        // trailing byte. A 40-byte image yields data parts of 17, 17 and 6 bytes.
        byte[] chunk = new byte[Math.min(17, firmware.length - startPosition) + 3];

        chunk[0] = 0x01;
        // The first page is flagged 0x80, and later pages carry their index in the low six bits,
        // so offset 34 gives 2.
        chunk[1] = startPosition == 0 ? (byte) 0x80 : (byte) ((startPosition / 17) & 0x3f);

        int j = 2;
        for (int i = startPosition; j < chunk.length - 1; i++) {
            chunk[j] = firmware[i];
            j += 1;
        }
        chunk[chunk.length - 1] = randomByte();

        int incomingCRC, currentCRC;
        // With a hash, the seed is the CRC of its bytes from zero. Without one it is 66 as in
        // encodeCommand, before the trailing byte is folded in.
        currentCRC = expectedHash != null ? SmartControlCodec.crcOfBytes(0, expectedHash) : 66;
        incomingCRC = chunk[chunk.length - 1];
        int afterPadCRC = SmartControlCodec.crcStep(currentCRC, incomingCRC & 0xFF);
        currentCRC = afterPadCRC;


        for (int i = 0; i < chunk.length - 1; i++) {
            incomingCRC = chunk[i];
            chunk[i] ^= currentCRC;
            currentCRC = SmartControlCodec.crcStep(currentCRC, incomingCRC & 0xFF);
        }
        // Advances by the count of firmware bytes copied. At the end of the image nothing is
        // copied and the position stays put.
        position.setPosition(startPosition + chunk.length - 3);
        return chunk;

    }

}
