// Stand-in for BluetoothKit's write response (shrunk name a.d.f).
package com.inuker.bluetooth.library.a.d;

public interface f {
    void a(int code);
}
