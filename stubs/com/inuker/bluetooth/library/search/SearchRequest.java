// Stand-in for BluetoothKit's SearchRequest and its Builder.
package com.inuker.bluetooth.library.search;

public class SearchRequest {
    public final int duration;

    SearchRequest(int duration) { this.duration = duration; }

    public static class Builder {
        private int ms = 10000;

        /**
         * Each call replaces, not adds, a search.
         */
        public Builder searchBluetoothLeDevice(int ms) { this.ms = ms; return this; }

        public SearchRequest build() { return new SearchRequest(ms); }
    }
}
