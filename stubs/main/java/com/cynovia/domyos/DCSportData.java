// Stand-in for the Domyos console SDK's com.cynovia.domyos.DCSportData (outside code): the base of
// the per-machine sport data, holding the listener its setters notify.
package com.cynovia.domyos;

public class DCSportData {
    protected DCSportDataListener mSportDataListener;
}
