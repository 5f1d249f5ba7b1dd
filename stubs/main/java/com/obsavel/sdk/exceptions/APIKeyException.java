// Stand-in for the smart-control SDK's com.obsavel.sdk.exceptions.APIKeyException (outside code):
// thrown by AuthClient.validateKey when the SDK's API key is missing or rejected. Unchecked, as
// KineticBikeDevice catches it around KineticSDK.initialize, which declares none.
package com.obsavel.sdk.exceptions;

public class APIKeyException extends RuntimeException {
    public APIKeyException(String message) {
        super(message);
    }
}
