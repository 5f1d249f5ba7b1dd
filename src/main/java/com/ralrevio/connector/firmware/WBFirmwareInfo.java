/*
 * Holds firmware version parts as chars and joins major, minor, build and format into a dotted
 * string, leaving out the vendor.
 */
package com.ralrevio.connector.firmware;

/**
 * Wahoo Blue firmware version information.
 */
public class WBFirmwareInfo {

    public char ucVendor;
    public char ucMajor;
    public char ucMinor;
    public char ucBuild;
    public char chFormat;

    public WBFirmwareInfo() {
    }

    public WBFirmwareInfo(char chFormat) {
        this.chFormat = chFormat;
    }

    /**
     * Each char is appended as a character, not as a number, so ucMajor holding 2 adds the
     * code-point-2 character rather than '2'.
     */
    public String versionString() {
        return ucMajor + "." + ucMinor + "." + ucBuild + "." + chFormat;
    }

    @Override
    public String toString() {
        return versionString();
    }
}
