// Stand-in for BluetoothKit's search request (shrunk name d.g) and its builder a_2.
package com.inuker.bluetooth.library.d;

public class g {
    public final int duration;

    g(int duration) { this.duration = duration; }

    public static class a_2 {
        private int ms = 10000;

        public a_2 a(int ms) { this.ms = ms; return this; }

        public g a() { return new g(ms); }
    }
}
