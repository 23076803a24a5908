// Stand-in for BluetoothKit's log helper (shrunk name e.a_2).
package com.inuker.bluetooth.library.e;

public class a_2 {
    public static void c(String msg) { android.util.Log.v("BluetoothKit", msg); }
}
