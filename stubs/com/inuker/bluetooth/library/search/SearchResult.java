// Stand-in for BluetoothKit's SearchResult: device is the lock found.
package com.inuker.bluetooth.library.search;

import standin.LockDevice;

public class SearchResult {
    public final LockDevice device;

    public SearchResult(LockDevice device) { this.device = device; }
}
