// Stand-in for the ANT Radio Service library's com.dsi.ant.message.fromhost.MessageFromHostType
// (outside code): the kinds of host-to-radio messages the tree's message classes build.
package com.dsi.ant.message.fromhost;

public enum MessageFromHostType {
    CHANNEL_RF_FREQUENCY,
    CHANNEL_SEARCH_PRIORITY,
    FREQUENCY_AGILITY,
    LIB_CONFIG
}
