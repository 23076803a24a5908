/*
 * Shows the users stored on a Bluetooth lock and lets each one's account and password be sent by
 * SMS or copied. onCreate reads the lock's address and UUIDs from preferences and calls
 * refreshUsers, which subscribes to notifications and then writes the list request. Each
 * notification is appended as hex to receivedHex. The handler, run after a delay or once the final
 * frame is whole, cuts that text into 48-character records and fills three parallel lists shown by
 * the adapter. A row tap reaches the handler as message 2, which opens a bottom dialog that reads
 * those lists at selectedPosition.
 */
package com.weldera.intelligentlockuser;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldera.intelligentlockuser.adapter.BaseListAdapter;
import com.weldera.intelligentlockuser.adapter.TwoLineAdapter;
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

public class AddUserActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {

    /**
     * Tag for the notification log line.
     */
    private static String TAG = "Main2Activity";
    protected SwipeRecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    protected BaseListAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private PreferenceHelper prefs;
    /**
     * accounts, passwords and userIds are parallel: index i of each comes from the same
     * 48-character record, and the adapter's row position indexes them.
     */
    protected List<String> accounts = new ArrayList<>();
    protected List<String> passwords = new ArrayList<>();
    protected List<String> userIds = new ArrayList<>();
    /**
     * Holds the hex text of every frame received since the last subscribe, with the prefixed
     * frames' first 12 hex characters removed.
     */
    public String receivedHex = "";
    public String lockMac;
    public UUID serviceUuid, notifyUuid, writeUuid;
    protected TextView addUserInterText;
    protected ImageView addUserInterImage;
    /**
     * Written by message 2 and read by the dialog buttons only when they are clicked.
     */
    private int selectedPosition;
    /**
     * Set when a frame starting with f56c10 arrives and cleared once parsing has been requested.
     */
    private boolean lastFrame;
    /**
     * Kept so onDestroy can unsubscribe the same listener object.
     */
    private BleNotifyResponse notifyListener;

    /**
     * Delivers what and text to handler, so the work runs on the handler's thread.
     */
    private void postMessage(final int what, final String text) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = text;
        handler.sendMessage(msg);
    }

    private void showToast(String userText) {
        Toast toast = new Toast(this);
        //设置Toast内容部分的View
        View view = View.inflate(this, R.layout.toast, null);
        TextView textView = view.findViewById(R.id.touch_toast);
        textView.setText(userText);
        toast.setView(view);
        //设置出现位置
        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 400);
        toast.show();
    }


    /**
     * Uses ceiling division for the count: a 100-character string with size 48 gives (100 + 47) /
     * 48 = 2 full chunks plus a 4-character tail, 3 in all; an empty string gives an empty array.
     */
    public static String[] splitIntoChunks(String s, int chunkSize) {

        int chunkNumber = (s.length() + chunkSize - 1) / chunkSize;
        String[] retval = new String[chunkNumber];

        for (int i = 0, start = 0; start < s.length(); i++, start += chunkSize) {
            // Math.min cuts the last chunk at the end of the string, so only the last chunk can be
            // shorter than chunkSize.
            int end = Math.min(s.length(), start + chunkSize);
            retval[i] = s.substring(start, end);
        }
        return retval;
    }

    /**
     * Sends a bare message code with no payload.
     */
    private void sendWhat(final int what) {
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            // Code 1 parses receivedHex into the lists; code 2 carries a row position as decimal
            // text and opens the dialog.
            switch (msg.what) {
                case 1:
                    hideLoading();
                    // parsed again when the whole reply has come, so it starts over
                    accounts.clear();
                    passwords.clear();
                    userIds.clear();
                    String[] tokens = splitIntoChunks(receivedHex, 48);

                    for (int i = 0; i < tokens.length; i++) {
                        // A short tail, such as a record still arriving when the 800 ms parse
                        // runs, is skipped rather than read out of range.
                        if(tokens[i].length() == 48){
                        // Characters 3 to 13 are the account (11 characters). The password is six
                        // ASCII bytes at 14 to 25, whose digits stand at 15, 17, 19, 21, 23 and 25.
                        // Characters 36 to 45 are the user id.
                        accounts.add(tokens[i].substring(3, 14));
                        passwords.add(tokens[i].substring(15, 16) + tokens[i].substring(17, 18) + tokens[i].substring(19, 20) + tokens[i].substring(21, 22) + tokens[i].substring(23, 24) + tokens[i].substring(25, 26));
                            userIds.add(tokens[i].substring(36, 46));}
                    }
                    // Accounts become the rows' first lines and passwords their second.
                    adapter.setItemsWithSubtitles(accounts, passwords);
                    break;
                case 2:

                    String text = (String) msg.obj;
                    // The position comes from onItemClick as text, so parseInt gets a valid
                    // number.
                    AddUserActivity.this.selectedPosition = Integer.parseInt(text);
                    showUserDialog();
                    break;
            }
        }
    };
    /**
     * Pull-to-refresh finishes this screen after 200 ms and starts a new one, whose onCreate loads
     * the list again.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    Intent intent = new Intent(getApplicationContext(), AddUserActivity.class);
                    startActivity(intent);
                }
            }, 200);
        }
    };

    /**
     * Subscribes, then schedules message 1 so the list is shown even if the final frame never
     * arrives.
     */
    private void refreshUsers() {
        subscribeLock();
        // Parsing runs 800 ms after subscribing with whatever has arrived by then, and again
        // once the last frame has come whole.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendWhat(1);
            }
        }, 800);
    }

    private void subscribeLock() {

        // Cleared before subscribing so frames from an earlier load are not mixed into the new
        // list.
        receivedHex = "";

        // subscribed before the request goes out, so no early reply is missed
        BluetoothClientHolder.getClient().notify(lockMac, serviceUuid, notifyUuid, notifyListener = new BleNotifyResponse() {
            @Override
            public void onResponse(int code) {
            }

            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                // the payload carries user passwords, so only the event is logged
                Log.v(TAG, "notification received");
                // A frame starting with f56c24 or f56c10 loses its first 12 hex characters (6
                // bytes) before being appended; any other frame is appended whole as a
                // continuation of the previous one.
                if (HexUtils.bytesToHex(value).startsWith("f56c24")) {
                    receivedHex = receivedHex + HexUtils.bytesToHex(value).substring(12, HexUtils.bytesToHex(value).length());
                } else if (HexUtils.bytesToHex(value).startsWith("f56c10")) {
                    lastFrame = true;
                    receivedHex = receivedHex + HexUtils.bytesToHex(value).substring(12, HexUtils.bytesToHex(value).length());
                } else {
                    receivedHex = receivedHex + HexUtils.bytesToHex(value);
                }
                // the last frame (command 0x10) has come whole, however late: parse the list
                if (lastFrame && receivedHex.length() % 48 == 0) {
                    lastFrame = false;
                    sendWhat(1);
                }
            }
        });
        // The request goes out after the subscription; the loading indicator appears on the
        // write's callback whatever its code, and message 1 hides it.
        BluetoothClientHolder.getClient().write(lockMac, serviceUuid, writeUuid, HexUtils.hexToBytes("f56c00005fc0"), new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                showLoading();
            }
        });

    }

    /**
     * Builds a full-width dialog pinned to the bottom; the buttons look up selectedPosition only
     * when clicked, so they use the last tapped row.
     */
    private void showUserDialog() {
        final Dialog userDialog = new Dialog(this, R.style.MyBottomDialog);
        View view = View.inflate(this, R.layout.dialog_adduser, null);
        userDialog.setContentView(view);
        Window window = userDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.MyBottomDialogAnimStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        userDialog.show();
        userDialog.findViewById(R.id.tv_speak).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The smsto URI with the address extra puts the account in as the recipient; the
                // body holds the account and its password on two lines.
                Uri uri = Uri.parse("smsto:");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra("address", accounts.get(selectedPosition));
                intent.putExtra("sms_body", getBaseContext().getString(R.string.userAccount) + accounts.get(selectedPosition) + "\n" + getBaseContext().getString(R.string.password_is) + passwords.get(selectedPosition));
                intent.setType("vnd.android-dir/mms-sms");
                startActivity(intent);
                userDialog.cancel();
            }
        });
        userDialog.findViewById(R.id.tv_speak2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the same account and password text as the SMS body to the clipboard and
                // confirms with the custom toast.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", getBaseContext().getString(R.string.userAccount) + accounts.get(selectedPosition) + "\n" + getBaseContext().getString(R.string.password_is) + passwords.get(selectedPosition));
                cm.setPrimaryClip(clip);
                showToast(getBaseContext().getString(R.string.copySuccess));
                userDialog.cancel();
            }
        });
        userDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userDialog.cancel();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        postMessage(2, String.valueOf(position));
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // The text and the image both open AddUserInterActivity; any other view id returns without
        // starting anything.
        switch (v.getId()) {
            case R.id.add_user_inter:
                intent = new Intent(this, AddUserInterActivity.class);
                break;
            case R.id.add_user_inter_img:
                intent = new Intent(this, AddUserInterActivity.class);
                break;
            default:
                return;
        }

        startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user);
        addUserInterText = findViewById(R.id.add_user_inter);
        addUserInterImage = findViewById(R.id.add_user_inter_img);
        addUserInterText.setOnClickListener(this);
        addUserInterImage.setOnClickListener(this);
        recyclerView = findViewById(R.id.swipeRecyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setOnItemClickListener(this);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(refreshListener);
        adapter = new TwoLineAdapter(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Lock details live in the preference store named "lock", saved under these keys.
        prefs = new PreferenceHelper(this, "lock");
        lockMac = (String) prefs.get("lock_device_mac", "");
        // The three UUID strings are parsed here once and reused for every notify, write and
        // unnotify call.
        serviceUuid = UUID.fromString((String) prefs.get("lock_device_service", ""));
        notifyUuid = UUID.fromString((String) prefs.get("lock_device_fff1", ""));
        writeUuid = UUID.fromString((String) prefs.get("lock_device_fff2", ""));
        // Runs on every creation, including the new screen started by pull-to-refresh.
        refreshUsers();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes with the same address, UUIDs and listener object passed to notify.
        BluetoothClientHolder.getClient().unnotify(lockMac, serviceUuid, notifyUuid, notifyListener);
        super.onDestroy();
    }

    /**
     * Closes the screen when the view it is bound to is clicked.
     */
    public void onback(View view) {
        finish();
    }


}
