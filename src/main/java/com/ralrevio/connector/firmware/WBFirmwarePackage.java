/*
 * Splits a combined listing into sections marked by '; file:' lines and loads the plain and
 * encrypted sections of either the A or B image into two WBFirmware objects. fromFile sends each
 * non-marker line to the list of the section named last. It then runs loadFromLineArray on the
 * chosen pair and builds the package only if every section it loaded parsed.
 */
package com.ralrevio.connector.firmware;

import com.ralrevio.common.io.FileHelper;
import com.ralrevio.common.log.Logger;

import java.io.File;
import java.util.ArrayList;

public class WBFirmwarePackage {
    public static final String TAG = "WBFirmwarePackage";
    public static final Logger L = new Logger(TAG);

    public final WBFirmware firmwarePlain;
    public final WBFirmware firmwareEncrypted;

    public WBFirmwarePackage(WBFirmware plain, WBFirmware encrypted) {
        firmwarePlain = plain;
        firmwareEncrypted = encrypted;
    }

    /**
     * Tracks which section the lines now being read belong to; lines read under NONE are dropped.
     */
    public enum WFPackageFirmwareFile {
        WF_PACKAGE_FIRMWARE_NONE,
        WF_PACKAGE_FIRMWARE_A,
        WF_PACKAGE_FIRMWARE_B,
        WF_PACKAGE_FIRMWARE_A_ENCRYPTED,
        WF_PACKAGE_FIRMWARE_B_ENCRYPTED
    }

    /**
     * Returns null when the file cannot be read or a loaded section fails to parse, and a missing
     * section leaves its firmware null. Parse exceptions from loadFromLineArray are not caught
     * here.
     */
    public static WBFirmwarePackage fromFile(final File file, boolean isFirmwareA) {
        L.d("fromFile", file);
        WBFirmwarePackage firmwarePackage = null;
        ArrayList<String> lines = new ArrayList<>();

        FileHelper.Result fileReadResult = FileHelper.readLines(file, lines);
        if (fileReadResult == FileHelper.Result.SUCCESS) {

            // Lines before the first recognised marker are dropped.
            WFPackageFirmwareFile currentFile = WFPackageFirmwareFile.WF_PACKAGE_FIRMWARE_NONE;
            ArrayList<String> firmwareA = new ArrayList<>();
            ArrayList<String> firmwareB = new ArrayList<>();
            ArrayList<String> firmwareAEncrypted = new ArrayList<>();
            ArrayList<String> firmwareBEncrypted = new ArrayList<>();
            for (String line : lines) {
                if (line.length() <= 0) continue;
                // Only marker lines are taken out; checksum and other ';' lines stay in their
                // section for WBFirmware to parse.
                if (line.startsWith("; file:")) {
                    String firmwareToken = parseFilename(line);
                    if (firmwareToken.equalsIgnoreCase("firmwareA")) {
                        currentFile = WFPackageFirmwareFile.WF_PACKAGE_FIRMWARE_A;
                    } else if (firmwareToken.equalsIgnoreCase("firmwareB")) {
                        currentFile = WFPackageFirmwareFile.WF_PACKAGE_FIRMWARE_B;
                    } else if (firmwareToken.equalsIgnoreCase("firmwareA_Encrypted") ||
                            firmwareToken.equalsIgnoreCase("firmwareA_Encyrpted")) { // also accept the misspelled token
                        currentFile = WFPackageFirmwareFile.WF_PACKAGE_FIRMWARE_A_ENCRYPTED;
                    } else if (firmwareToken.equalsIgnoreCase("firmwareB_Encrypted") ||
                            firmwareToken.equalsIgnoreCase("firmwareB_Encyrpted")) { // also accept the misspelled token
                        currentFile = WFPackageFirmwareFile.WF_PACKAGE_FIRMWARE_B_ENCRYPTED;
                    } else {
                        // An unknown token keeps the previous section, so the following lines go
                        // on into that section's list.
                        L.e("fromFile unexpected file token", firmwareToken);
                    }
                } else {
                    switch (currentFile) {
                        case WF_PACKAGE_FIRMWARE_NONE:
                        default:
                            break;
                        case WF_PACKAGE_FIRMWARE_A:
                            firmwareA.add(line);
                            break;
                        case WF_PACKAGE_FIRMWARE_B:
                            firmwareB.add(line);
                            break;
                        case WF_PACKAGE_FIRMWARE_A_ENCRYPTED:
                            firmwareAEncrypted.add(line);
                            break;
                        case WF_PACKAGE_FIRMWARE_B_ENCRYPTED:
                            firmwareBEncrypted.add(line);
                            break;
                    }

                }
            }

            WBFirmware firmwarePlain = null;
            WBFirmware firmwareEncrypted = null;
            boolean loaded = true;
            // All four sections are collected, but only the pair for the chosen image is parsed,
            // and the other two lists are discarded.
            if (isFirmwareA) {
                L.i("fromFile creating package for firmware A");
                if (firmwareA.size() > 0) {
                    L.i("fromFile firmwareA (plain) supported");
                    firmwarePlain = new WBFirmware();
                    // The &= still runs the second load after the first fails; a missing section
                    // leaves loaded unchanged, so a file with neither section gives a package
                    // holding two nulls.
                    loaded &= firmwarePlain.loadFromLineArray(firmwareA);
                } else {
                    L.e("fromFile firmwareA (plain) not supported");
                }

                if (firmwareAEncrypted.size() > 0) {
                    L.i("fromFile firmwareA (encrypted) supported");
                    firmwareEncrypted = new WBFirmware();
                    loaded &= firmwareEncrypted.loadFromLineArray(firmwareAEncrypted);
                } else {
                    L.e("fromFile firmwareA (encrypted) not supported");
                }
            } else {
                L.i("fromFile creating package for firmware B");
                if (firmwareB.size() > 0) {
                    L.i("fromFile firmwareB (plain) supported");
                    firmwarePlain = new WBFirmware();
                    loaded &= firmwarePlain.loadFromLineArray(firmwareB);
                } else {
                    L.e("fromFile firmwareB (plain) not supported");
                }

                if (firmwareBEncrypted.size() > 0) {
                    L.i("fromFile firmwareB (encrypted) supported");
                    firmwareEncrypted = new WBFirmware();
                    loaded &= firmwareEncrypted.loadFromLineArray(firmwareBEncrypted);
                } else {
                    L.e("fromFile firmwareB (encrypted) not supported");
                }

            }
            if (loaded) {
                firmwarePackage = new WBFirmwarePackage(firmwarePlain, firmwareEncrypted);
            } else {
                L.e("fromFile parsing file FAILED", file);
            }
        } else {
            L.e("fromFile reading file FAILED", file, fileReadResult);
        }
        return firmwarePackage;
    }

    /**
     * Takes the text after the single colon, e.g. '; file: firmwareA' gives 'firmwareA'; a second
     * colon or nothing after the colon gives an empty string, which matches no token.
     */
    public static String parseFilename(final String comment) {
        String[] parts = comment.split(":");
        if (parts.length == 2) {
            return parts[1].trim();
        }
        return "";
    }

    public WBFirmware getFirmwareEncrypted() {
        return firmwareEncrypted;
    }

    public WBFirmware getFirmwarePlain() {
        return firmwarePlain;
    }
}
