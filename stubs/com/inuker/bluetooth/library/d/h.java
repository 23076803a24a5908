// Stand-in for BluetoothKit's search result (shrunk name d.h): field a is the lock found.
package com.inuker.bluetooth.library.d;

import standin.LockDevice;

public class h {
    public final LockDevice a;

    public h(LockDevice a) { this.a = a; }
}
