/*
 * Runs an emergency unlock over the lock's Bluetooth link. The user types a 10-character code,
 * which is encoded, masked and sent as a packet of type 0x21, and the lock's notification reply
 * decides the outcome. Button clicks and BLE notifications both post numbered messages to one
 * main-thread Handler, which does all the sending, toasts and dialogs. The flags authenticated and
 * unlockSent are shared between the notify callback and back navigation. A successful reply
 * deletes the stored lock, clears the lock preferences, resets Main2Activity.lockDevice and
 * disconnects.
 */
package com.weldera.intelligentlockuser;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.weldera.intelligentlockuser.ble.BleController;
import com.weldera.intelligentlockuser.db.Lock;
import com.weldera.intelligentlockuser.db.LockDao;
import com.weldera.intelligentlockuser.util.BluetoothClientHolder;
import com.weldera.intelligentlockuser.util.HexUtils;
import com.weldera.intelligentlockuser.util.MyApplication;
import com.weldera.intelligentlockuser.util.PacketBuilder;
import com.weldera.intelligentlockuser.util.PacketParser;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class EmergencyUnlockActivity extends BaseActivity implements View.OnClickListener{

    private Button submitButton;

    private EditText passwordInput;

    /**
     * Hex string stored under "ran_code" in lockPrefs, read fresh on each send; only its first
     * byte is used to mask the payload.
     */
    private String randomCode;

    /**
     * Both start false. unlockSent turns true when a code is sent, and authenticated when the lock
     * answers with command 0x10. When both are true, back navigation shows the authInvalid dialog
     * instead of closing at once.
     */
    public Boolean authenticated = false, unlockSent = false;

    /**
     * Held so that onDestroy can pass the same listener object to unnotify.
     */
    private BleNotifyResponse notifyListener;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg!=null) {

                switch (msg.what) {
                    // Message 1 carries the typed code. For "0123456789" the ASCII hex is
                    // "30313233343536373839", so the payload is "04" + that + "00", which is 12
                    // bytes. Each byte is then XORed with the first random-code byte before
                    // framing.
                    case 1: {
                        String encode = (String) msg.obj;
                        byte[] pwd = new byte[0];
                        try {
                            // US-ASCII is a charset every Java platform must support. If the
                            // exception were thrown, pwd would stay the empty array and the
                            // payload would be just "0400".
                            pwd = encode.getBytes("US-ASCII");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String encodeStr = HexUtils.bytesToHex(pwd);
                        String payload = "04" + encodeStr + "00";

                        byte[] payloadBytes = HexUtils.hexToBytes(payload);

                        randomCode = (String) MyApplication.lockPrefs.get("ran_code", "");
                        byte[] code = HexUtils.hexToBytes(randomCode);

                        // mask the payload with the first byte of the lock's random code
                        for (int i = 0; i < payloadBytes.length; i++) {
                            payloadBytes[i] ^= code[0];
                        }

                        PacketBuilder builder = new PacketBuilder();

                        // Frames the masked bytes as type 0x21 with 0 as the second argument;
                        // subscribeResponses matches replies on the same type 0x21.
                        byte[] packet = builder.build(0x21, 0, payloadBytes);

                        showLoading();

                        // Set before sending so that a 0x10 reply is read as the unlock result
                        // (message 3), rather than only marking authenticated.
                        unlockSent = true;
                        BleController.sendData(packet);

                        break;
                    }
                    case 2: {
                        MyApplication.showShortToast(getBaseContext().getString(R.string.OTPLength));
                        break;
                    }
                    case 3: {
                        // The unlock succeeded. The lock's id is read for deleteLock before
                        // Main2Activity.lockDevice is replaced. Phone and password are nulled on
                        // the old Lock object, so any other holder of that reference sees them
                        // cleared.
                        LockDao deviceRepo = new LockDao();
                        deviceRepo.deleteLock(Main2Activity.lockDevice.getLockId());
                        MyApplication.lockPrefs.clear();
                        Main2Activity.lockDevice.setPhone(null);
                        Main2Activity.lockDevice.setPassword(null);
                        Main2Activity.lockDevice = new Lock();
                        // Disconnects only after local state is cleared; the toast and dialog then
                        // report the unlock.
                        BleController.disconnect();
                        MyApplication.showShortToast(getBaseContext().getString(R.string.unlocked));
                        showUnlockedDialog();
                        break;
                    }
                    // Messages 4 (any other command) and 5 (command 0x1A) show the same
                    // invalid-code toast.
                    case 4: {
                        MyApplication.showShortToast(getBaseContext().getString(R.string.invalidOTP));
                        break;
                    }
                    case 5: {
                        MyApplication.showShortToast(getBaseContext().getString(R.string.invalidOTP));
                        break;
                    }
                    // Posted by the OK button of the authInvalid dialog, which closes the screen.
                    case 666: {
                        finish();
                        break;
                    }
                }
            }
        }
    };

    /**
     * Both helpers hand work to the Handler, so handleMessage runs on the main thread whichever
     * thread posted, including the BLE notify callback.
     */
    private void postMessage(int what, String obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }
    private void postCode(int code) {
        Message msg = new Message();
        msg.what = code;
        handler.sendMessage(msg);
    }

    private void showUnlockedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getBaseContext().getString(R.string.tipsTitle));
        builder.setMessage(getResources().getString(R.string.unlocked));
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Shown on back when a code was sent and the lock replied 0x10; its only button posts 666 to
     * finish the activity.
     */
    private void showAuthInvalidDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getBaseContext().getString(R.string.authInvalid));
        builder.setMessage(getResources().getString(R.string.authAgain));
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postCode(666);
            }
        });
        builder.show();
    }

    public void subscribeResponses()
    {
        BluetoothClientHolder.getClient().notify(BleController.connectedMac, BleController.serviceUuid, BleController.notifyUuid, notifyListener = new BleNotifyResponse() {
            @Override
            public void onResponse(int i) {
            }
            @Override
            public void onNotify(UUID service, UUID character, byte[] values) {
                // Loading is hidden on every notification, including packets of other types that
                // are otherwise ignored.
                hideLoading();

                PacketParser parser = new PacketParser(values);
                if (parser.getType() == 0x21) {
                    switch (parser.getCommand()) {
                        // A 0x10 reply always sets authenticated, but it posts the success message
                        // only after a code was sent.
                        case 0x10: {
                            if (unlockSent) {
                                postCode(3);
                            }
                            authenticated = true;
                            break;
                        }
                        case 0x1A: {
                            postCode(5);
                            break;
                        }
                        default: {
                            postCode(4);
                            break;
                        }
                    }
                }
            }
        });
    }

    public void onClick(View v) {
        int id = v.getId();
        switch (id)
        {
            case R.id.submit: {
                // Only exactly 10 characters are sent; any other length posts message 2, the
                // length toast.
                if (passwordInput.getText().length() == 10) {
                    postMessage(1, passwordInput.getText().toString());
                } else {
                    postCode(2);
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_unlock);
        passwordInput = findViewById(R.id.password);
        submitButton = findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        // Subscribing at creation puts the listener in place before any code can be submitted.
        subscribeResponses();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the onCreate listener using the same MAC, service and characteristic.
        BluetoothClientHolder.getClient().unnotify(BleController.connectedMac, BleController.serviceUuid, BleController.notifyUuid, notifyListener);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            // The back key and the onback button share one rule. After a sent code and a 0x10
            // reply, the authInvalid dialog is shown; otherwise the activity finishes. The key
            // event is consumed either way.
            if (authenticated && unlockSent)
                showAuthInvalidDialog();
            else
                finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onback(View view) {
        if (authenticated && unlockSent)
            showAuthInvalidDialog();
        else
            finish();
    }
}
