// Stand-in for the Domyos console SDK's com.cynovia.domyos.DCError (outside code, not served by any
// registry): an error code with its description.
package com.cynovia.domyos;

public class DCError {
    private final int mCode;
    private final String mDescription;

    public DCError(int code, String description) {
        mCode = code;
        mDescription = description;
    }

    public int getCode() {
        return mCode;
    }

    public String getDescription() {
        return mDescription;
    }

    @Override
    public String toString() {
        return "DCError " + mCode + ": " + mDescription;
    }
}
