// Stand-in for BluetoothKit's connect response (shrunk name a.d.a_2): 0 linked, -1 failed.
package com.inuker.bluetooth.library.a.d;

public interface a_2 {
    void a(int code, com.inuker.bluetooth.library.b.c profile);
}
