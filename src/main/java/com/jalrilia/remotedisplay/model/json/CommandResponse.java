package com.jalrilia.remotedisplay.model.json;

import java.io.Serializable;

import unnamed.k53;

/**
 * This class defines no equals or hashCode, so two responses with the same fields are still
 * unequal.
 */
public final class CommandResponse implements Serializable {

    @k53("success")
    public boolean success;

    @k53("message")
    public String message;

    @k53("error")
    public String error;

    @Override
    public String toString() {
        return "CommandResponse : "
                + success
                + " | Message : "
                + message;
    }

}
