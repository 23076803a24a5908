// Stand-in for BluetoothKit's device profile (shrunk name b.c): the services and their characteristics.
package com.inuker.bluetooth.library.b;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class c {
    public final Map<UUID, List<UUID>> services;

    public c(Map<UUID, List<UUID>> services) { this.services = Map.copyOf(services); }
}
