// Stand-in for the Domyos console SDK's com.cynovia.domyos.DCCompletionBlock (outside code, not
// served by any registry): called when the console has taken a command.
package com.cynovia.domyos;

public interface DCCompletionBlock {
    void completed(DCEquipment equipment);
}
