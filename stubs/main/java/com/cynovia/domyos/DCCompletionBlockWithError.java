// Stand-in for the Domyos console SDK's com.cynovia.domyos.DCCompletionBlockWithError (outside code,
// not served by any registry): called when a command could not reach the console.
package com.cynovia.domyos;

public interface DCCompletionBlockWithError {
    void completedWithError(DCEquipment equipment, DCError error);
}
