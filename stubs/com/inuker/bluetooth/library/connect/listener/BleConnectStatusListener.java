// Stand-in for BluetoothKit's BleConnectStatusListener: 32 = the link ended.
package com.inuker.bluetooth.library.connect.listener;

public interface BleConnectStatusListener {
    void onConnectStatusChanged(String mac, int status);
}
