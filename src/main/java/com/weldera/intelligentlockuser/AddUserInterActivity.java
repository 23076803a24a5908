package com.weldera.intelligentlockuser;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.weldera.intelligentlockuser.ble.BleController;
import com.weldera.intelligentlockuser.util.BluetoothClientHolder;
import com.weldera.intelligentlockuser.util.HexUtils;
import com.weldera.intelligentlockuser.util.MyApplication;
import com.weldera.intelligentlockuser.util.PacketBuilder;
import com.weldera.intelligentlockuser.util.PacketParser;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Adds a user to the lock (type 0x6B): phone (6 bytes, 12 digits zero-padded), password (6 ASCII
 * bytes) and validity (5 bytes, the 10 digits YYMMDDhhmm).
 */
public class AddUserInterActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneText, passwordText, validityText;
    private BleNotifyResponse notifyListener;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    MyApplication.showShortToast(getBaseContext().getString(R.string.modificationSuccessful));
                    finish();
                    break;
                case 2:
                    MyApplication.showShortToast(getBaseContext().getString(R.string.modificationFailed));
                    break;
            }
        }
    };

    public void subscribeResponses() {
        BluetoothClientHolder.getClient().notify(BleController.connectedMac, BleController.serviceUuid, BleController.notifyUuid, notifyListener = new BleNotifyResponse() {
            @Override
            public void onResponse(int i) {
            }

            @Override
            public void onNotify(UUID service, UUID character, byte[] values) {
                PacketParser parser = new PacketParser(values);
                if (parser.getType() == 0x6B) {
                    handler.sendEmptyMessage(parser.getCommand() == 0x10 ? 1 : 2);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        String phone = phoneText.getText().toString();
        String password = passwordText.getText().toString();
        String validity = validityText.getText().toString();
        if (!phone.matches("\\d{11}") || !password.matches("\\d{6}") || !validity.matches("\\d{10}")) {
            MyApplication.showShortToast(getBaseContext().getString(R.string.userFormat));
            return;
        }
        byte[] data = ChangePasswordActivity.concatBytes(HexUtils.hexToBytes("0" + phone),
                ChangePasswordActivity.concatBytes(password.getBytes(StandardCharsets.US_ASCII), HexUtils.hexToBytes(validity)));
        BleController.sendData(new PacketBuilder().build(0x6B, 0, data));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user_inter);
        phoneText = findViewById(R.id.editText);
        passwordText = findViewById(R.id.editText2);
        validityText = findViewById(R.id.editText3);
        findViewById(R.id.submit).setOnClickListener(this);
        subscribeResponses();
    }

    @Override
    protected void onDestroy() {
        BluetoothClientHolder.getClient().unnotify(BleController.connectedMac, BleController.serviceUuid, BleController.notifyUuid, notifyListener);
        super.onDestroy();
    }

    public void onback(View view) {
        finish();
    }
}
