// Stand-in for BluetoothKit's BleConnectOptions and their Builder.
package com.inuker.bluetooth.library.connect.options;

public class BleConnectOptions {
    /**
     * Only connectRetry acts here; BluetoothKit also applies the timeouts and discover retries.
     */
    public final int connectRetry, connectTimeout, discoverRetry, discoverTimeout;

    BleConnectOptions(Builder o) {
        connectRetry = o.cr; connectTimeout = o.ct; discoverRetry = o.dr; discoverTimeout = o.dt;
    }

    public static class Builder {
        private int cr, ct = 30000, dr, dt = 30000;

        public Builder setConnectRetry(int retries) { cr = retries; return this; }

        public Builder setConnectTimeout(int ms) { ct = ms; return this; }

        public Builder setServiceDiscoverRetry(int retries) { dr = retries; return this; }

        public Builder setServiceDiscoverTimeout(int ms) { dt = ms; return this; }

        public BleConnectOptions build() { return new BleConnectOptions(this); }
    }
}
