// Stand-in for BluetoothKit's BluetoothClient: search, link, write and notify against the stand-in locks.
package com.inuker.bluetooth.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.BluetoothLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import standin.LockDevice;

public class BluetoothClient {
    private final Context context;
    private final Map<String, Link> links = new HashMap<>();
    private final Map<String, List<BleConnectStatusListener>> status = new HashMap<>();
    private Search search;

    public BluetoothClient(Context context) { this.context = context; }

    /** A live link to a lock; it carries the notify listeners, which go with it. */
    private final class Link implements Consumer<byte[]> {
        final String mac;
        final LockDevice lock;
        final Map<String, List<BleNotifyResponse>> subs = new HashMap<>();

        Link(String mac, LockDevice lock) { this.mac = mac; this.lock = lock; }

        @Override
        public void accept(byte[] piece) {
            post(() -> {
                List<BleNotifyResponse> l = subs.get(key(LockDevice.SERVICE, LockDevice.NOTIFY));
                if (l != null) for (BleNotifyResponse r : new ArrayList<>(l)) r.onNotify(LockDevice.SERVICE, LockDevice.NOTIFY, piece.clone());
            });
        }
    }

    private static final class Search {
        final Handler h = new Handler(Looper.getMainLooper());
        final SearchResponse rsp;

        Search(SearchResponse rsp) { this.rsp = rsp; }
    }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    private static String norm(String mac) { return mac == null ? null : mac.toUpperCase(Locale.ROOT); }

    private static String key(UUID service, UUID character) { return service + "/" + character; }

    private Link live(String mac) { return mac == null ? null : links.get(norm(mac)); }

    /** Subscribes to notifications on a live link. */
    public void notify(String mac, UUID service, UUID character, BleNotifyResponse rsp) {
        Link l = live(mac);
        if (l != null) {
            List<BleNotifyResponse> list = l.subs.computeIfAbsent(key(service, character), k -> new ArrayList<>());
            if (!list.contains(rsp)) list.add(rsp);
        }
        int code = l != null ? 0 : -1;
        post(() -> rsp.onResponse(code));
    }

    /** Takes this notify listener off a live link; the others stay. */
    public void unnotify(String mac, UUID service, UUID character, BleNotifyResponse rsp) {
        Link l = live(mac);
        List<BleNotifyResponse> list = l == null ? null : l.subs.get(key(service, character));
        if (list != null) list.remove(rsp);
    }

    /** Writes; only the lock's write characteristic on a live link takes frames. */
    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse rsp) {
        Link l = live(mac);
        boolean ok = l != null && value != null && LockDevice.SERVICE.equals(service) && LockDevice.WRITE.equals(character);
        if (rsp != null) post(() -> rsp.onResponse(ok ? 0 : -1));
        if (ok) l.lock.receive(value.clone());
    }

    /** Link status: 2 connected, 0 otherwise. */
    public int getConnectStatus(String mac) { return live(mac) != null ? 2 : 0; }

    /** Searches for locks in range; a new search replaces (cancels) a running one. */
    public void search(SearchRequest request, SearchResponse rsp) {
        stopSearch();
        Search s = new Search(rsp);
        search = s;
        s.h.post(() -> rsp.onSearchStarted());
        for (LockDevice lock : LockDevice.all()) s.h.post(() -> { if (lock.inRange) rsp.onDeviceFounded(new SearchResult(lock)); });
        s.h.postDelayed(() -> { if (search == s) search = null; rsp.onSearchStopped(); }, request.duration);
    }

    /** Stops a running search; it reports itself cancelled. */
    public void stopSearch() {
        Search s = search;
        if (s == null) return;
        search = null;
        s.h.removeCallbacksAndMessages(null);
        post(() -> s.rsp.onSearchCanceled());
    }

    /** Called before the app opens a remembered lock; here it stops a running search too. */
    public void b() { stopSearch(); }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        if (mac != null && listener != null) status.computeIfAbsent(norm(mac), k -> new ArrayList<>()).add(listener);
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> l = mac == null ? null : status.get(norm(mac));
        if (l != null) l.remove(listener);
    }

    /** Ends the link to mac, if any. */
    public void disconnect(String mac) { if (mac != null) end(links.get(norm(mac))); }

    private void end(Link l) {
        if (l == null || links.get(norm(l.mac)) != l) return;
        links.remove(norm(l.mac));
        l.subs.clear();
        l.lock.unlink(l);
        post(() -> {
            List<BleConnectStatusListener> ls = status.get(norm(l.mac));
            if (ls != null) for (BleConnectStatusListener s : new ArrayList<>(ls)) s.onConnectStatusChanged(l.mac, 32);
        });
    }

    /** Connects to the lock in range with this MAC, trying 1 + the options' retries times. */
    public void connect(String mac, BleConnectOptions options, BleConnectResponse rsp) {
        disconnect(mac);
        int tries = 1 + (options == null ? 0 : Math.max(0, options.connectRetry));
        post(() -> {
            LockDevice lock = null;
            for (int i = 1; i <= tries && lock == null; i++) {
                BluetoothLog.v("connect " + mac + " attempt " + i + "/" + tries);
                lock = LockDevice.byMac(mac);
                if (lock != null && !lock.inRange) lock = null;
            }
            if (lock == null) { rsp.onResponse(-1, null); return; }
            disconnect(mac);
            Link l = new Link(mac, lock);
            links.put(norm(mac), l);
            lock.link(l, () -> end(l));
            rsp.onResponse(0, new BleGattProfile(Map.of(LockDevice.SERVICE, List.of(LockDevice.NOTIFY, LockDevice.WRITE))));
        });
    }

    /** Called after a failed link: drops what the client keeps for mac, its notify and status listeners. */
    public void c(String mac) {
        if (mac == null) return;
        status.remove(norm(mac));
        Link l = links.get(norm(mac));
        if (l != null) l.subs.clear();
    }
}
