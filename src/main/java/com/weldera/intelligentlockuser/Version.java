/*
 * Shows the lock's software and hardware version numbers. On creation it subscribes to
 * notifications from the connected lock and sends a fixed query packet. Each notification is
 * parsed by PacketParser. A type 110, command 16 reply has its first two payload bytes formatted
 * as "x.y" strings and posted through the handler to the two TextViews. Any other command under
 * type 110 shows a failure text in both views and a toast. The subscription is removed in
 * onDestroy.
 */
package com.weldera.intelligentlockuser;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.weldera.intelligentlockuser.ble.BleController;
import com.weldera.intelligentlockuser.util.BluetoothClientHolder;
import com.weldera.intelligentlockuser.util.HexUtil;
import com.weldera.intelligentlockuser.util.PacketParser;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;

import java.util.UUID;

public class Version extends BaseActivity {
    TextView hardwareText;
    TextView softwareText;

    /**
     * Text updates go through the handler, which was created during activity construction on the
     * main thread, so views are only touched from that thread.
     */
    private void sendUiMessage(int what, String obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    /**
     * Inflates a custom toast layout, centred and stretched horizontally, with a 400 px vertical
     * offset.
     */
    private void showToast(String str) {
        Toast toast = new Toast(this);
        View toastView = View.inflate(this, R.layout.toast, null);
        TextView toastText = toastView.findViewById(R.id.touch_toast);
        toastText.setText(str);
        // 吐司上的文字
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER | Gravity.FILL_HORIZONTAL, 0, 400);
        toast.show();
    }

    private BleNotifyResponse mNotifyRsp = new BleNotifyResponse() {
        @Override
        public void onResponse(int i) {
        }

        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            PacketParser packet = new PacketParser(value);
            // Notifications of any other type are ignored, so the views keep their previous text.
            if (packet.getType() == 110) {
                if (packet.getCommand() == 16) {
                    // 版本号字节如 12 显示为 1.2，小于 10 显示为 0.x
                    byte softwareVersion = packet.getPayload()[0];
                    String software;
                    // Worked examples: byte 7 gives "0.7", 12 gives "1.2" (12 / 10 = 1, 12 % 10 =
                    // 2), and 10 gives "1.0".
                    if (softwareVersion < 10) {
                        software = "0" + "." + softwareVersion;
                    } else {
                        int second = softwareVersion % 10;
                        int first = softwareVersion / 10;
                        software = first + "." + second;
                    }

                    // The second payload byte is formatted the same way, so the payload must hold
                    // at least two bytes.
                    byte hardwareVersion = packet.getPayload()[1];
                    String hardware;
                    if (hardwareVersion < 10) {
                        hardware = "0" + "." + hardwareVersion;
                    } else {
                        int second = hardwareVersion % 10;
                        int first = hardwareVersion / 10;
                        hardware = first + "." + second;
                    }

                    // Message code 1 goes to the software view and 2 to the hardware view,
                    // matching the handler's switch.
                    sendUiMessage(1, software);
                    sendUiMessage(2, hardware);
                } else {
                    // The reply had type 110 but a command other than 16, so both fields get the
                    // failure text and a toast is shown.
                    sendUiMessage(1, getBaseContext().getString(R.string.queryFail));
                    sendUiMessage(2, getBaseContext().getString(R.string.queryFail));
                    showToast(getBaseContext().getString(R.string.queryFail));
                }
            }
        }
    };

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes other than 1 and 2 fall through the switch and change nothing.
            if (msg != null) {
                switch (msg.what) {
                    case 1:
                        softwareText.setText((String) msg.obj);
                        break;
                    case 2:
                        hardwareText.setText((String) msg.obj);
                        break;
                }
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        hardwareText = findViewById(R.id.hardware);
        softwareText = findViewById(R.id.software);

        // The listener is registered before the query is sent, so the reply notification has
        // somewhere to arrive.
        BluetoothClientHolder.getClient().notify(BleController.connectedMac, BleController.serviceUuid,
                BleController.notifyUuid, mNotifyRsp);
        // A fixed query packet is sent to the connected lock. Its answer arrives in mNotifyRsp.
        BleController.sendData(HexUtil.hexToBytes("F56E00005FC2"));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes with the same MAC, service, characteristic and listener used to subscribe,
        // so this listener stops receiving notifications.
        BluetoothClientHolder.getClient().unnotify(BleController.connectedMac, BleController.serviceUuid,
                BleController.notifyUuid, mNotifyRsp);
        super.onDestroy();
    }

    public void onback(View view) {
        finish();
    }
}
