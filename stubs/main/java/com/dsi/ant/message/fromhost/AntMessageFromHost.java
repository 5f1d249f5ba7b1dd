// Stand-in for the ANT Radio Service library's com.dsi.ant.message.fromhost.AntMessageFromHost
// (outside code): the base of the host-to-radio messages in com/dsi/ant/message/fromhost.
package com.dsi.ant.message.fromhost;

public abstract class AntMessageFromHost {
    public abstract MessageFromHostType getMessageType();

    public abstract byte[] getMessageContent(int channelNumber, int messageId);

    protected String toStringHeader() {
        return getMessageType().toString();
    }
}
