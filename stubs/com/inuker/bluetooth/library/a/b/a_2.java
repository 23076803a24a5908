// Stand-in for BluetoothKit's connect options (shrunk name a.b.a_2) and their builder a_3.
package com.inuker.bluetooth.library.a.b;

public class a_2 {
    public final int connectRetry, connectTimeout, discoverRetry, discoverTimeout;

    a_2(a_3 o) {
        connectRetry = o.cr; connectTimeout = o.ct; discoverRetry = o.dr; discoverTimeout = o.dt;
    }

    public static class a_3 {
        private int cr, ct = 30000, dr, dt = 30000;

        public a_3 a(int retries) { cr = retries; return this; }

        public a_3 c(int ms) { ct = ms; return this; }

        public a_3 b(int retries) { dr = retries; return this; }

        public a_3 d(int ms) { dt = ms; return this; }

        public a_2 a() { return new a_2(this); }
    }
}
