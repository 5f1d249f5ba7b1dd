/*
 * Outcome of queuing a command; success() holds only for QUEUE_COMMAND_OK.
 */
package com.ralrevio.connector.conn.devices.btle;

public enum BTLEQueueResult {
    
    QUEUE_DISABLED, 
    QUEUE_COMMAND_OK,
    CHAR_NOT_FOUND;

    public boolean success() {
        return (this == QUEUE_COMMAND_OK);
    }

}
