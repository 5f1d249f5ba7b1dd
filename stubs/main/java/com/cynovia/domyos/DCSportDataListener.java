// Stand-in for the Domyos console SDK's com.cynovia.domyos.DCSportDataListener (outside code): the
// base of the per-machine sport data listeners.
package com.cynovia.domyos;

public interface DCSportDataListener {
}
