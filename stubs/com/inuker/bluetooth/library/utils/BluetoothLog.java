// Stand-in for BluetoothKit's BluetoothLog.
package com.inuker.bluetooth.library.utils;

public class BluetoothLog {
    public static void v(String msg) { android.util.Log.v("BluetoothKit", msg); }
}
