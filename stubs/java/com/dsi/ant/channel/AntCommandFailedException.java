package com.dsi.ant.channel;

import com.dsi.ant.message.fromant.ChannelResponseMessage;
import com.dsi.ant.message.fromhost.MessageFromHostType;

/*
 * Stand-in for the ANT Radio Service library (antlib), which no registry serves. Only the
 * members this project calls. The host has no ANT radio and no ANT Radio Service app: binding
 * fails and the library reports ANT as not supported.
 */
public class AntCommandFailedException extends Exception {

    public final MessageFromHostType mAttemptedMessageType;
    public final AntCommandFailureReason mFailureReason;
    public final ChannelResponseMessage mResponseMessage;

    public AntCommandFailedException(MessageFromHostType attemptedMessageType, AntCommandFailureReason failureReason,
                                     ChannelResponseMessage responseMessage) {
        super("ANT command failed: " + failureReason);
        mAttemptedMessageType = attemptedMessageType;
        mFailureReason = failureReason;
        mResponseMessage = responseMessage;
    }

    public MessageFromHostType getAttemptedMessageType() { return mAttemptedMessageType; }

    public AntCommandFailureReason getFailureReason() { return mFailureReason; }

    public ChannelResponseMessage getResponseMessage() { return mResponseMessage; }
}
