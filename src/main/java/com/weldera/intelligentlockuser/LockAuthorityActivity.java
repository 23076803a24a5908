/*
 * Fetches and lists the users authorised on the connected lock. onCreate loads the connected Lock,
 * subscribes to its notify characteristic and writes a fixed request. Incoming packets have their
 * frame header stripped and are appended as hex to receivedData. The Handler cuts that text into
 * 48-character records, takes a user id and a validity string from each, and shows the ids in the
 * swipe list; tapping an item toasts its validity as a date and time. Parsing runs 800 ms after
 * the request and again when the final frame completes the data.
 */
package com.weldera.intelligentlockuser;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.weldera.intelligentlockuser.adapter.BaseListAdapter;
import com.weldera.intelligentlockuser.adapter.SingleLineAdapter;
import com.weldera.intelligentlockuser.ble.BleController;
import com.weldera.intelligentlockuser.db.Lock;
import com.weldera.intelligentlockuser.db.LockDao;
import com.weldera.intelligentlockuser.util.BluetoothClientHolder;
import com.weldera.intelligentlockuser.util.HexUtils;
import com.weldera.intelligentlockuser.util.PreferenceHelper;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class LockAuthorityActivity extends BaseActivity implements OnItemClickListener {

    private static String logTag = "Main2Activity";

    private Lock lockDevice;

    protected SwipeRecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    protected BaseListAdapter adapter;
    private PreferenceHelper storage;
    /**
     * userIds and validities are filled in step from the same records, so index i in each matches
     * list position i passed to onItemClick.
     */
    protected List<String> userIds = new ArrayList<>();
    protected List<String> items = new ArrayList<>();
    protected List<String> validities = new ArrayList<>();

    public UUID serviceUuid = BleController.serviceUuid;
    public UUID notifyCharUuid = BleController.notifyUuid;
    public UUID writeCharUuid = BleController.writeUuid;

    private LockDao deviceRepo = new LockDao();
    /**
     * Hex text of every packet received so far, with headers removed. It is only ever appended to,
     * so each parse reads all data since creation.
     */
    public String receivedData = "";
    /**
     * Set when a frame with the f56c10 prefix arrives, and cleared once the parse message is
     * posted.
     */
    private boolean lastFrame;
    private BleNotifyResponse notifyListener;

    private void showToast(String text) {
        Toast toast = new Toast(this);
        View view = View.inflate(this, R.layout.toast, null);
        TextView textView = view.findViewById(R.id.touch_toast);
        textView.setText(text);
        toast.setView(view);
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 400);
        toast.show();
    }

    /**
     * Cuts str into pieces of splitsize characters, with a shorter last piece. "abcdefg" with 3
     * gives an array of (7+2)/3 = 3 pieces: "abc", "def", "g". An empty string gives an empty
     * array.
     */
    public static String[] splitString(String str, int splitsize)
    {
        int length = str.length();

        String[] array = new String[(length + splitsize - 1) / splitsize];

        int n = 0;
        for (int i = 0; i < length; i += splitsize)
        {
            int partlen = length - i;
            if(partlen > splitsize)
            {
                partlen = splitsize;
            }

            String part = str.substring(i, partlen + i);

            array[n] = part;
            n++;
        }

        return array;
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 1: {
                        hideLoading();
                        // parsed again when the whole reply has come, so it starts over
                        userIds.clear();
                        validities.clear();
                        String[] parts = splitString(receivedData, 48);

                        for (int i = 0; i < parts.length; i++) {
                            // Each full 48-character record yields an 11-character user id from
                            // characters 3 to 13 and a 10-character validity from characters 36 to
                            // 45. A shorter trailing piece is skipped.
                            if (parts[i].length() == 48) {
                                userIds.add(parts[i].substring(3, 14));
                                validities.add(parts[i].substring(36, 46));
                            }
                        }

                        // A new adapter is made on every parse, replacing the list shown before.
                        adapter = new SingleLineAdapter(LockAuthorityActivity.this);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);

                        adapter.setItems(userIds);
                        break;
                    }
                }
            }
        }
    };

    private void postMessage(int code) {
        Message msg = new Message();
        msg.what = code;
        handler.sendMessage(msg);
    }

    /**
     * The 800 ms post parses whatever has arrived by then, even if the last frame has not. The
     * listener posts the parse again once the data is complete.
     */
    private void requestAuthorities() {
        subscribeAuthorityData();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                postMessage(1);
            }
        }, 800);
    }

    private void subscribeAuthorityData() {
        // subscribed before the request goes out, so no early reply is missed
        BluetoothClientHolder.getClient().notify(lockDevice.getMac(), serviceUuid, notifyCharUuid, notifyListener = new BleNotifyResponse() {

            @Override
            public void onResponse(int i) {
            }

            @Override
            public void onNotify(UUID service, UUID character, byte[] values) {
                Log.v(logTag, HexUtils.bytesToHex(values));
                // the first packet of a response carries a 6-byte header that is dropped
                if (HexUtils.bytesToHex(values).startsWith("f56c24")) {
                    // substring(12) drops 12 hex characters, the 6 header bytes; both prefixed
                    // frame kinds are trimmed the same way.
                    receivedData = "" + receivedData + HexUtils.bytesToHex(values).substring(12, HexUtils.bytesToHex(values).length());
                } else if (HexUtils.bytesToHex(values).startsWith("f56c10")) {
                    lastFrame = true;
                    receivedData = "" + receivedData + HexUtils.bytesToHex(values).substring(12, HexUtils.bytesToHex(values).length());
                } else {
                    // Packets without either prefix are treated as continuation data and appended
                    // whole.
                    receivedData = receivedData + HexUtils.bytesToHex(values);
                }
                // the last frame (command 0x10) has come whole, however late: parse the list
                if (lastFrame && receivedData.length() % 48 == 0) {
                    lastFrame = false;
                    postMessage(1);
                }
            }
        });
        // The request is written only after the listener is registered. showLoading runs in the
        // write callback, and hideLoading runs in the Handler when the list is parsed.
        BluetoothClientHolder.getClient().write(lockDevice.getMac(), serviceUuid, writeCharUuid, HexUtils.hexToBytes("f56c00005fc0"), new BleWriteResponse() {
            @Override
            public void onResponse(int i) {
                showLoading();
            }
        });
    }

    @Override
    public void onItemClick(View view, int i) {
        // The validity is 10 characters split into pairs, so "2412311830" shows as 24-12-31  18:30
        // under the TermOfValidity label. If it is shorter, an "error!" toast shows and the loop
        // stops, and the validity toast still follows.
        String validity = validities.get(i);
        String[] parts = new String[5];
        for (int n = 0; n < 5; n++) {
            try {
                parts[n] = validity.substring(n * 2, n * 2 + 2);

            } catch (StringIndexOutOfBoundsException e) {
                showToast("error!");
                break;
            }
        }
        showToast(getBaseContext().getString(R.string.TermOfValidity) + "\n" + parts[0] + "-" + parts[1] + "-" + parts[2] + "  " + parts[3]+ ":" + parts[4]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_authority);
        recyclerView = findViewById(R.id.swipeRecyclerView);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setOnItemClickListener(this);
        storage = new PreferenceHelper(this, "lock");

        // lockDevice must be set before requestAuthorities and onDestroy, both of which use its
        // MAC.
        lockDevice = deviceRepo.getConnectedLock();

        requestAuthorities();
    }

    @Override
    protected void onDestroy() {
        // Removes the listener registered in subscribeAuthorityData, passed as the same object.
        BluetoothClientHolder.getClient().unnotify(lockDevice.getMac(), serviceUuid, notifyCharUuid, notifyListener);
        super.onDestroy();
    }

    public void onback(View view) {
        finish();
    }
}
