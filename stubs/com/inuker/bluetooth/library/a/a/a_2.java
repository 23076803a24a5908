// Stand-in for BluetoothKit's link-status listener (shrunk name a.a.a_2): 32 = the link ended.
package com.inuker.bluetooth.library.a.a;

public interface a_2 {
    void a(String mac, int status);
}
