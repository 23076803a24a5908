package com.weldera.intelligentlockuser.util;

import com.inuker.bluetooth.library.BluetoothClient;

/**
 * Lazily creates one BluetoothClient on first use; the class lock re-checks null so that
 * concurrent first calls build only one. MyApplication.getInstance() must already be set when this
 * runs.
 */
public class BluetoothClientHolder {
    private static BluetoothClient client;

    public static BluetoothClient getClient() {
        if (client == null) {
            synchronized (BluetoothClientHolder.class) {
                if (client == null) {
                    client = new BluetoothClient(MyApplication.getInstance());
                }
            }
        }
        return client;
    }
}
