// Stand-in for the Domyos console SDK's com.cynovia.domyos.DCCompletionBlockWithError (outside
// code): told when the console refused a command.
package com.cynovia.domyos;

public interface DCCompletionBlockWithError {
    void completedWithError(DCEquipment equipment, DCError error);
}
