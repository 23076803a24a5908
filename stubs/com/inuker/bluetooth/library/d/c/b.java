// Stand-in for BluetoothKit's search response (shrunk name d.c.b): started, found, stopped, cancelled.
package com.inuker.bluetooth.library.d.c;

import com.inuker.bluetooth.library.d.h;

public interface b {
    void a();

    void a(h result);

    void b();

    void c();
}
