// Stand-in for the smart-control SDK's com.obsavel.sdk.exceptions.InvalidDataException (outside
// code): thrown by SmartControlCodec on a frame too short to parse.
package com.obsavel.sdk.exceptions;

public class InvalidDataException extends Exception {
    public InvalidDataException(String message) {
        super(message);
    }
}
