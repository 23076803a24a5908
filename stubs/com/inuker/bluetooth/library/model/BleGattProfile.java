// Stand-in for BluetoothKit's BleGattProfile: the services and their characteristics.
package com.inuker.bluetooth.library.model;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleGattProfile {
    public final Map<UUID, List<UUID>> services;

    public BleGattProfile(Map<UUID, List<UUID>> services) { this.services = Map.copyOf(services); }
}
