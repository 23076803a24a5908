/*
 * Keeps one BLE link to a lock through the shared client from BluetoothClientHolder, with all
 * state in static fields: the MAC, the lock id that doubles as the advertised name, the callback
 * and the status listener. connectByLockId connects straight to a stored MAC, or else scans and
 * connects to a result named after the lock id. connect drops any earlier link first. On status 0,
 * onConnected saves the link to lockPrefs, calls the callback and registers a listener that
 * reconnects after a disconnect. sendData writes only while connected; otherwise it starts a new
 * connect and the bytes are not sent.
 */
package com.weldera.intelligentlockuser.ble;

import android.util.Log;

import com.weldera.intelligentlockuser.R;
import com.weldera.intelligentlockuser.db.Lock;
import com.weldera.intelligentlockuser.db.LockDao;
import com.weldera.intelligentlockuser.util.BluetoothClientHolder;
import com.weldera.intelligentlockuser.util.HexUtil;
import com.weldera.intelligentlockuser.util.MyApplication;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.BluetoothLog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BleController {
    public static String logTag = "BlEController";
    /**
     * Lock id that a scan result's device name must equal and that sendData reconnects by; set by
     * connectByLockId, nulled by disconnect.
     */
    public static String targetDeviceName = "";
    /**
     * Set at the start of connect, before the result is known, so it names the device being tried
     * and not only a live link.
     */
    public static String connectedMac = "";
    public static ConnectCallback connectCallback;
    /**
     * Kept so connect and disconnect can unregister it from the old MAC.
     */
    private static BleConnectStatusListener connectionStatusListener;
    /**
     * Service and characteristics of the lock link; writes use writeUuid, while in this class
     * notifyUuid is only saved to lockPrefs.
     */
    public static UUID serviceUuid = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static UUID notifyUuid = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static UUID writeUuid = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static List<String> pendingCommands = new ArrayList<>();
    /**
     * One scan round of BLE devices lasting 10000 ms, shared by every search call here.
     */
    public static SearchRequest searchRequest = new SearchRequest.Builder()
            .searchBluetoothLeDevice(10000)
            .build();

    /**
     * Up to 3 connect retries with a 20000 ms timeout, and up to 3 service discovery retries with
     * a 10000 ms timeout.
     */
    public static final BleConnectOptions connectOptions = new BleConnectOptions.Builder()
            .setConnectRetry(3)
            .setConnectTimeout(20000)
            .setServiceDiscoverRetry(3)
            .setServiceDiscoverTimeout(10000)
            .build();

    /**
     * Reuses the last MAC and callback; after disconnect() the MAC passed on is null.
     */
    public static void reconnect() {
        connect(connectedMac, connectCallback);
    }

    public static void connectByLockId(String lockId, ConnectCallback connectCallback) {
        LockDao lockDao = new LockDao();
        Log.v(BleController.logTag, "connectDeviceByLockId:" + lockId);
        // findByLockId returns an empty Lock when no row matches, so getMac() is null and the scan
        // branch runs.
        final Lock lock = lockDao.findByLockId(lockId);
        if (lock.getMac() != null && !lock.getMac().equals("")) {
            targetDeviceName = lockId;
            connect(lock.getMac(), connectCallback);
        } else {
            // Must be stored before searching, because onDeviceFounded passes the static callback
            // to connect.
            BleController.connectCallback = connectCallback;
            targetDeviceName = lockId;
            BluetoothClientHolder.getClient().search(searchRequest, searchResponse);
        }
    }

    public static void sendData(byte[] bytes) {
        Log.v("hex down:", HexUtil.bytesToHex(bytes));
        int status = BluetoothClientHolder.getClient().getConnectStatus(connectedMac);
        // 2: connected
        if (status != 2) {
            if (targetDeviceName != null && targetDeviceName != "") {
                connectByLockId(targetDeviceName, connectCallback);
            }
        } else {
            BluetoothClientHolder.getClient().write(connectedMac, serviceUuid, writeUuid, bytes, new BleWriteResponse() {
                @Override
                public void onResponse(int i) {
                }
            });

        }
    }

    /**
     * One listener shared by all scans, so onSearchStopped can restart a scan with the same
     * listener.
     */
    private static SearchResponse searchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            if (!MyApplication.inBackground)
                MyApplication.showLongToast(MyApplication.appContext.getString(R.string.searching));
            BluetoothLog.v("MainActivity.onSearchStarted");
        }

        @Override
        public void onDeviceFounded(SearchResult result) {
            Log.v(BleController.logTag, "SearchResult:" + result.device.getName());
            // Only a result whose name equals targetDeviceName triggers stopSearch() on the client and then
            // a connect to that result's address. After disconnect() it is null and none does.
            if (targetDeviceName != null && targetDeviceName.equals(result.device.getName())) {
                BluetoothClientHolder.getClient().stopSearch();
                BleController.connect(result.device.getAddress(), connectCallback);
            }
        }

        @Override
        public void onSearchStopped() {
            BluetoothLog.v("MainActivity.onSearchStopped");
            int status = BluetoothClientHolder.getClient().getConnectStatus(connectedMac);
            // With openType 1 the scan restarts after each 10000 ms round while the lock is not
            // connected; with any other value it ends after one round.
            if ((Integer) MyApplication.lockPrefs.get("openType", 0) == 1) {
                // search again until the lock is connected (2)
                if (status != 2) {
                    BluetoothClientHolder.getClient().search(searchRequest, searchResponse);
                }
            }
        }

        @Override
        public void onSearchCanceled() {
            BluetoothLog.v("MainActivity.onSearchCanceled");
        }
    };

    /**
     * Called from connect's response on status 0, after connectedMac already holds the new
     * address.
     */
    public static void onConnected() {
        // AddUserActivity reads the link from these.
        MyApplication.lockPrefs.put("lock_device_mac", connectedMac);
        MyApplication.lockPrefs.put("lock_device_service", serviceUuid.toString());
        MyApplication.lockPrefs.put("lock_device_fff1", notifyUuid.toString());
        MyApplication.lockPrefs.put("lock_device_fff2", writeUuid.toString());
        connectCallback.onSuccess();
        // A fresh listener on each success; connect removes the previous one from the old MAC
        // before it connects again.
        connectionStatusListener = new BleConnectStatusListener() {
            @Override
            public void onConnectStatusChanged(String mac, int status) {
                int openType = (Integer) MyApplication.lockPrefs.get("openType", 0);
                // 32: disconnected
                if (status == 32) {
                    // Reconnects in the background only when openType is not 0; in the foreground
                    // it always reconnects, to whatever connectedMac holds then.
                    if (openType != 0 || !MyApplication.inBackground) {
                        Log.v(logTag, "reConnect");
                        connect(connectedMac, connectCallback);
                    }
                }
            }
        };
        BluetoothClientHolder.getClient().registerConnectStatusListener(connectedMac, connectionStatusListener);
    }

    public static void connect(String mac, ConnectCallback connectCallback) {
        Log.v(logTag, "mac:" + mac);
        MyApplication.showLongToast(MyApplication.appContext.getString(R.string.connecting));

        // Stored first so onConnected and the status listener use the callback of this attempt.
        BleController.connectCallback = connectCallback;
        //清除旧连接
        if (connectedMac != null && connectedMac != "") {
            // Unregistering before disconnect keeps that disconnect from reaching the listener and
            // starting a reconnect.
            if (connectionStatusListener != null) {
                BluetoothClientHolder.getClient().unregisterConnectStatusListener(connectedMac, connectionStatusListener);
            }
            Log.v(logTag, "disconnect:" + connectedMac);
            BluetoothClientHolder.getClient().disconnect(connectedMac);
        }

        connectedMac = mac;
        Log.v(logTag, "connect:" + connectedMac);
        BluetoothClientHolder.getClient().connect(mac, BleController.connectOptions, new BleConnectResponse() {
            @Override
            public void onResponse(int status, BleGattProfile data) {
                Log.v(logTag, "connect result:" + status);
                // Status 0 runs onConnected and -1 calls onFailure; any other code disconnects and
                // shows a toast without calling the callback.
                switch (status) {
                    case 0:
                        onConnected();
                        break;
                    case -1:
                        connectCallback.onFailure();
                        break;
                    default:
                        BluetoothClientHolder.getClient().c(connectedMac);
                        BluetoothClientHolder.getClient().disconnect(connectedMac);
                        MyApplication.showShortToast(MyApplication.appContext.getString(R.string.connectFail));
                        break;
                }
            }
        });
    }

    /**
     * onSuccess comes from onConnected, and onFailure only from a connect result of -1.
     */
    public interface ConnectCallback {
        void onSuccess();

        void onFailure();
    }

    public static void disconnect() {
        if (connectedMac != null) {
            if (connectionStatusListener != null) {
                BluetoothClientHolder.getClient().unregisterConnectStatusListener(connectedMac, connectionStatusListener);
            }
            BluetoothClientHolder.getClient().disconnect(connectedMac);
            // With both fields null, sendData no longer reconnects when the link is down.
            connectedMac = null;
            targetDeviceName = null;
        }
    }
}
