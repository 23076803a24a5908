// Stand-in for BluetoothKit's notify response (shrunk name a.d.c): subscribe result, then each notification.
package com.inuker.bluetooth.library.a.d;

import java.util.UUID;

public interface c {
    void a(int code);

    void a(UUID service, UUID character, byte[] value);
}
