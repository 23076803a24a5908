/*
 * Settings screen for the connected lock. It links to the password, emergency unlock, users and
 * authority screens, and keeps an alarm switch in step with the lock. On creation it subscribes to
 * notifications and sends a fixed query. Replies of type 0x74 either report the alarm state, which
 * the Handler applies to the switch, or confirm a change, after which the query is sent again.
 * Turning the switch by hand writes a command carrying the new state.
 */
package com.weldera.intelligentlockuser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.weldera.intelligentlockuser.ble.BleController;
import com.weldera.intelligentlockuser.util.BluetoothClientHolder;
import com.weldera.intelligentlockuser.util.HexUtil;
import com.weldera.intelligentlockuser.util.HexUtils;
import com.weldera.intelligentlockuser.util.MyApplication;
import com.weldera.intelligentlockuser.util.PacketParser;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;

import java.util.UUID;

public class MoreActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private ConstraintLayout changePasswordButton, emergencyUnlockButton, lockUsersButton, lockAuthorityButton;
    private Switch alarmSwitch;
    private BleNotifyResponse notifyListener;

    /**
     * Message 2 carries the one-byte alarm state as hex; "01" checks the switch and any other
     * value unchecks it.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg!=null) {

                switch (msg.what) {
                    case 2: {
                        String response = (String) msg.obj;
                        if (response.equals("01"))
                            alarmSwitch.setChecked(true);
                        else
                            alarmSwitch.setChecked(false);
                        break;
                    }
                }
            }
        }
    };

    private void postMessage(int what, String obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Appends state to a fixed prefix: "a01" gives "f57400015fca01" and "900" gives
     * "f57400015fc900", both 14 hex characters, or 7 bytes.
     */
    private void sendCommand(String state) {
        byte[] command = HexUtils.hexToBytes("f57400015fc" + state);
        writeBytes(command);
    }

    public void writeBytes(byte[] gatt) {
        BleController.sendData(gatt);
    }

    public void subscribeResponses() {
        BluetoothClientHolder.getClient().notify(BleController.connectedMac, BleController.serviceUuid, BleController.notifyUuid, notifyListener = new BleNotifyResponse() {
            @Override
            public void onResponse(int i) {
            }
            @Override
            public void onNotify(UUID service, UUID character, byte[] values) {
                PacketParser parser = new PacketParser(values);
                // Only type 0x74 packets are handled; every other type is ignored.
                if (parser.getType() == 0x74) {
                    switch(parser.getCommand()) {
                        case 0x10: {
                            // A 0x10 reply with a one-byte payload is the alarm state. Any other
                            // length is treated as a confirmed change, and the state query is
                            // resent so the switch then shows the lock's new value.
                            if (parser.getLength() == 1) {
                                postMessage(2, HexUtil.bytesToHex(parser.getPayload()));
                                break;
                            }
                            else {
                                MyApplication.showShortToast(getBaseContext().getString(R.string.modificationSuccessful));
                                writeBytes(HexUtil.hexToBytes("F57400005FC8"));
                                break;
                            }
                        }
                        // 0x17 asks the user to restart the app; any other command reports
                        // failure.
                        case 0x17: {
                            MyApplication.showShortToast(getBaseContext().getString(R.string.restartApp));
                            break;
                        }
                        default: {
                            MyApplication.showShortToast(getBaseContext().getString(R.string.modificationFailed));
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A setChecked call from the Handler happens while the switch is not pressed, so it sends
        // nothing back; only a touch sends a command.
        if (buttonView.isPressed())
        {
            if(isChecked)
            {
                sendCommand("a01");
            }
            else
            {
                sendCommand("900");
            }
        }

    }

    public void onClick(View v) {
        int id = v.getId();
        switch (id)
        {
            case R.id.change_password: {
                startActivity(new Intent(MoreActivity.this, ChangePasswordActivity.class));
                break;
            }
            case R.id.emergency_unlock: {
                startActivity(new Intent(MoreActivity.this, EmergencyUnlockActivity.class));
                break;
            }
            case R.id.lock_users: {
                startActivity(new Intent(MoreActivity.this, AddUserActivity.class));
                break;
            }
            case R.id.lock_authority: {
                startActivity(new Intent(MoreActivity.this, LockAuthorityActivity.class));
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        alarmSwitch = findViewById(R.id.remove_alarm);
        alarmSwitch.setOnCheckedChangeListener(this);

        emergencyUnlockButton = findViewById(R.id.emergency_unlock);
        changePasswordButton = findViewById(R.id.change_password);
        changePasswordButton.setOnClickListener(this);
        emergencyUnlockButton.setOnClickListener(this);
        lockUsersButton = findViewById(R.id.lock_users);
        lockAuthorityButton = findViewById(R.id.lock_authority);
        lockUsersButton.setOnClickListener(this);
        lockAuthorityButton.setOnClickListener(this);

        // Subscribing before the query puts the listener in place before its reply can arrive.
        subscribeResponses();
        BleController.sendData(HexUtils.hexToBytes("F57400005FC8"));
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener from subscribeResponses, passed as the same object.
        BluetoothClientHolder.getClient().unnotify(BleController.connectedMac, BleController.serviceUuid, BleController.notifyUuid, notifyListener);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public void onback(View view) {

        finish();
    }
}
