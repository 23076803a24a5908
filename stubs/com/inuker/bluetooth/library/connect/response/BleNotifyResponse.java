// Stand-in for BluetoothKit's BleNotifyResponse: named callbacks over the shrunk a.d.c.
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.a.d.c;
import java.util.UUID;

public interface BleNotifyResponse extends c {
    void onResponse(int code);

    void onNotify(UUID service, UUID character, byte[] value);

    default void a(int code) { onResponse(code); }

    default void a(UUID service, UUID character, byte[] value) { onNotify(service, character, value); }
}
