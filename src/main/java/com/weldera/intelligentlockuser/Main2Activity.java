/*
 * Connects the phone to one Bluetooth lock picked by its saved serial name and shows the lock's
 * battery level and open or closed state in a two-tab screen. Before that it takes the lock
 * through three steps: a connect-code check, a key-byte exchange, then a phone-and-password login.
 * BleController opens the link and reports back through onSuccess or onFailure.
 * subscribeNotifications parses each incoming packet by type and command, then either sends the
 * next packet or posts a numbered message to handler. The handler updates views, opens dialogs and
 * sends follow-up commands, and the dialogs post further codes back to it. All these paths share
 * lockDevice, ranCode, authenticated and the single dialog field, and the login needs ranCode to
 * have arrived first.
 */
package com.weldera.intelligentlockuser;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.weldera.intelligentlockuser.ble.BleController;
import com.weldera.intelligentlockuser.db.Lock;
import com.weldera.intelligentlockuser.db.LockDao;
import com.weldera.intelligentlockuser.fragment.LockFragment;
import com.weldera.intelligentlockuser.fragment.usFragment;
import com.weldera.intelligentlockuser.util.ByteUtil;
import com.weldera.intelligentlockuser.util.BluetoothClientHolder;
import com.weldera.intelligentlockuser.util.HexUtil;
import com.weldera.intelligentlockuser.util.HexUtils;
import com.weldera.intelligentlockuser.util.MyApplication;
import com.weldera.intelligentlockuser.util.PacketBuilder;
import com.weldera.intelligentlockuser.util.PacketParser;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.next.easynavigation.constant.Anim;
import com.next.easynavigation.view.EasyNavigationBar;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Receives the result of each connect attempt from BleController through onSuccess and onFailure.
 */
public class Main2Activity extends BaseActivity implements BleController.ConnectCallback {

    private EasyNavigationBar navigationBar;
    /**
     * Both tab titles are empty strings; the title, icon and selected-icon arrays line up by index
     * with the two fragments added in onCreate.
     */
    private String[] tabTitles = {"", ""};
    private int[] tabIcons = {R.mipmap.suo, R.mipmap.us};
    private int[] tabIconsSelected = {R.mipmap.suo_1, R.mipmap.us_1};
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Final byte of the lock's type 32 reply as two hex characters; sendAuthentication uses its
     * first byte as the XOR key, and while it is null or empty checkLockStatus sends a ping
     * instead of logging in.
     */
    private String ranCode;
    /**
     * Static, so every instance of this activity shares one lock record; the notify callback, the
     * handler and the dialogs all read and change it, and it is replaced when a different device
     * name is chosen.
     */
    public static Lock lockDevice;
    public String lockName;
    /**
     * Holds the one dialog that each show method dismisses before opening its own; every dialog
     * method except showDeviceNameDialog writes to it.
     */
    private android.support.v7.app.AlertDialog dialog;   //弹窗dialog
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Time of the last back press that showed the exit toast; onKeyDown compares the current time
     * against it.
     */
    private long lastBackPressTime;
    /**
     * Set only by a type 33 reply with command 16, and cleared on a rejected login or when a new
     * device name is entered; checkLockStatus uses it to choose between logging in again and
     * sending its command.
     */
    private Boolean authenticated = false; // 是否已经连接上锁，并且身份验证已经通过
    /**
     * Lets the password-update prompt appear at most once per activity instance; showUpdateDialog
     * clears it on the first call.
     */
    private Boolean showUpdatePrompt = true;
    /**
     * New password kept between sending the type 106 change request and the lock's reply, when it
     * is written into lockDevice and saved.
     */
    private String newPassword = "";


    /**
     * Local store for lock records, looked up by lock id and written after a successful login or
     * password change.
     */
    public LockDao lockDeviceManager = new LockDao();

    /**
     * Builds the tab UI, switches Bluetooth on if it is off, loads the saved lock record and
     * starts connecting at once. ranCode has not been set on a fresh instance, so the log line
     * shows null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_noadd);

        Log.v("Main2Activity", "ran_code:" + ranCode);

        // 绑定Fragment
        navigationBar = findViewById(R.id.navigationBar);
        // Handler code reads the battery, status and lock id views from fragment index 0 and
        // head_title from index 1, so the order of these two adds matters.
        fragments.add(new LockFragment());
        fragments.add(new usFragment());
        navigationBar.titleItems(tabTitles)
                .selectIconItems(tabIconsSelected)
                .normalIconItems(tabIcons)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .a(true)
                .b(true)
                .anim(Anim.ZoomIn)
                .b(32)
                .a(1)
                .build();

        // 初始化蓝牙
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter only a toast is shown; the connect attempt below still runs.
        if (bluetoothAdapter == null) {
            showToast(this.getBaseContext().getString(R.string.bluetoothError));
        }

        // 确保蓝牙功能开启
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            // enable() is called without asking the user, and it returns before the radio has
            // finished turning on.
            bluetoothAdapter.enable();
        }


        // 读取已保存的设备名和对应的锁信息
        String deviceName = (String) MyApplication.lockPrefs.get("lock_device_name", "");

        // The code expects findByLockId to return a Lock even when none is stored, with a null
        // lock id; the id is then filled from preferences so connectToLock has a name to search
        // for.
        lockDevice = lockDeviceManager.findByLockId(deviceName);

        if (lockDevice.getLockId() == null) {
            lockDevice.setLockId((String) MyApplication.lockPrefs.get("lock_device_name", ""));
        }

        // 初始化，需要立即对锁进行连接
        connectToLock();

    }

    /**
     * Sends one fixed packet to the lock before the activity is torn down; the send is
     * unconditional.
     */
    @Override
    protected void onDestroy() {
        BleController.sendData(HexUtils.hexToBytes("f56f00005fc3"));
        super.onDestroy();
    }

    /**
     * Back needs two presses within 2000 ms. The first press shows a toast and records the time;
     * the second calls System.exit(0). Presses at 0 ms and 1500 ms exit, while 0 ms and 2500 ms
     * only show the toast again and record 2500. Other keys fall through to default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按的是back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                MyApplication.showShortToast(getString(R.string.exit));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An empty saved name puts the first tab in the unconnected state, clears the key byte and
     * login flag, and asks for a serial number. A saved name that differs from lockDevice's id
     * reloads the record, resets the labels and reconnects. When onCreate has already loaded the
     * same name, the ids match and no second connect starts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String deviceName = (String) MyApplication.lockPrefs.get("lock_device_name", "");
        // true设备没有绑定
        if (deviceName.equals("")) {
            // 输入设备号 SN号
            ((TextView) Objects.requireNonNull(navigationBar.getFragmentManager().getFragments().get(0).getView())
                    .findViewById(R.id.textView3)).setText(getBaseContext().getString(R.string.UnConnect));
            ranCode = null;
            authenticated = false;
            showDeviceNameDialog();
        } else {
            if (!deviceName.equals(lockDevice.getLockId())) {
                lockDevice = lockDeviceManager.findByLockId(deviceName);
                if (lockDevice.getLockId() == null) {
                    lockDevice.setLockId((String) MyApplication.lockPrefs.get("lock_device_name", ""));
                }

                // Objects.requireNonNull throws NullPointerException if the first fragment has no
                // view yet; the same holds for each such lookup in the handler.
                TextView batteryLevel = Objects.requireNonNull(navigationBar.getFragmentManager().getFragments().get(0).getView())
                        .findViewById(R.id.battery_level);
                TextView lockRunStatus = Objects.requireNonNull(navigationBar.getFragmentManager().getFragments().get(0).getView())
                        .findViewById(R.id.lock_run_status);
                batteryLevel.setText("...");
                lockRunStatus.setText(getBaseContext().getString(R.string.lock_run_status));

                connectToLock();
            }
        }
    }

    /**
     * Sends a fixed packet. It answers a command 23 notification, follows a type 15 reply with
     * command 16 (through handler case 1), and is sent by checkLockStatus while no key byte is
     * known.
     */
    public void sendPing() {
        // Ping 包
        BleController.sendData(HexUtils.hexToBytes("f52000005f74"));
    }


    /**
     * Sends a fixed request; handler case 4 calls it after the post-login notice closes.
     */
    private void sendRequestStatus() {
        // 获取锁状态
        BleController.sendData(HexUtils.hexToBytes("F56000005FB4"));
    }


    /**
     * Shows the loading indicator, which the next notification hides. With no stored MAC it
     * connects by lock id; otherwise it connects by MAC after setting targetDeviceName to the lock
     * id. This class writes the MAC only after a successful login, so the first connection to a
     * new record goes by id.
     */
    public void connectToLock() {
        showLoading();

        Log.v("hex down:", lockDevice.toString());

        if (lockDevice.getMac() == null || lockDevice.getMac().equals("")) {
            BleController.connectByLockId(lockDevice.getLockId(), this);
        } else {
            BleController.targetDeviceName = lockDevice.getLockId();
            BleController.connect(lockDevice.getMac(), this);
        }
    }

    /**
     * Subscribes before any packet is sent, so the lock's replies reach the notify callback.
     * Without a connect code it opens the PIN dialog on the UI thread. Otherwise it sends the
     * code, and the type 15 reply drives the next step.
     */
    @Override
    public void onSuccess() {

        subscribeNotifications();

        if (lockDevice.getConnectCode() == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPinDialog();
                }
            });
        } else {
            System.out.println("hex connectDeviceByMac----------");

            sendQueryCommand();
        }
    }

    /**
     * Offers a reconnect popup; confirming calls BleController.reconnect, and cancelling does
     * nothing further.
     */
    @Override
    public void onFailure() {
        new XPopup.Builder(this)
                .asConfirm(getString(R.string.tipsTitle), getString(R.string.connectFail), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // 重连逻辑
                        BleController.reconnect();
                    }
                })
                .setConfirmText(getString(R.string.reconnect))
                .setCancelText(getString(R.string.cancel))
                .show();
    }

    /**
     * Builds the login packet as 0x02, then the phone left-padded with zeros to 12 digits and read
     * as 6 hex bytes, then the password's ASCII bytes. Every byte is XORed with one key byte and
     * sent as type 33. For phone 12345 and password 123456 the plain data is 02 00 00 00 01 23 45
     * 31 32 33 34 35 36, which is 13 bytes. Credentials that are null or the text "null" open the
     * credentials dialog instead.
     */
    private void sendAuthentication() {
        if (lockDevice.getPassword() == null || lockDevice.getPassword().equals("null")
                || lockDevice.getPhone() == null || lockDevice.getPhone().equals("null")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCredentialsDialog();
                }
            });
        } else {

            // If ASCII encoding fails, the password part stays empty and the packet carries only
            // the flag byte and the phone.
            byte[] passwordBytes = new byte[0];
            try {
                passwordBytes = lockDevice.getPassword().getBytes("US-ASCII");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Phone characters are taken as hex nibbles, two per byte, so the padded 12 digits
            // become 6 bytes.
            String phone = lockDevice.getPhone();
            // 如果字符串长度不足，则在左侧补0，直到长度达到12
            while (phone.length() < 12) {
                phone = "0" + phone;
            }

            byte[] data = HexUtils.hexToBytes("02" + phone + HexUtils.bytesToHex(passwordBytes));

            // hex加密
            byte[] hexRanCode = HexUtils.hexToBytes(ranCode);
            // Needs ranCode from a type 32 reply; only its first byte is used, so every data byte
            // is XORed with the same value.
            int len = data.length;
            for (int i = 0; i < len; i++) {
                data[i] ^= hexRanCode[0]; // 使用异或（XOR）对每个字节进行加密
            }

            // 发送加密包
            BleController.sendData(new PacketBuilder().build(33, 0, data));
        }
    }

    /**
     * Sends the stored connect code as ASCII bytes in a type 15 packet. A type 15 reply with
     * command 16 leads to a ping, and any other type 15 reply reopens the PIN dialog.
     */
    private void sendQueryCommand() {
        try {
            if (lockDevice.getConnectCode() != null) {
                // 连接码转成 ASCII 码
                byte[] connectCodeBytes = lockDevice.getConnectCode().getBytes("US-ASCII");
                BleController.sendData(new PacketBuilder().build(15, 0, connectCodeBytes));
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPinDialog();
                    }
                });
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers one notify callback on the connected MAC and the service and characteristic UUIDs
     * held by BleController. Each notification is parsed into type, command and payload, hides the
     * loading indicator and is dispatched by type. Dialogs go through runOnUiThread and other view
     * work through handler messages.
     */
    public void subscribeNotifications() {
        BluetoothClientHolder.getClient().notify(BleController.connectedMac, BleController.serviceUuid, BleController.notifyUuid, new BleNotifyResponse() {
            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {

                System.out.println("Hex:" + HexUtil.bytesToHex(value));


                PacketParser parser = new PacketParser(value);
                hideLoading();

                // 如果收到心跳包，则对应回传
                if (parser.getType() != 15 && parser.getCommand() == 23) {
                    // Command 23 on any packet type except 15 is answered with a ping, in addition
                    // to the type switch below.
                    sendPing();
                }

                // 检查返回结果，分类处理
                switch (parser.getType()) {

                    // Type 32 with command 16 carries the key byte. It is kept in memory and in
                    // preferences, and login follows at once when phone and password are both
                    // non-null.
                    case 32:
                        if (parser.getCommand() == 16) {
                            // 将收到的字节数组转换为十六进制的 String
                            ranCode = HexUtils.bytesToHex(value).substring(HexUtils.bytesToHex(value).length() - 2);
                            MyApplication.lockPrefs.put("ran_code", ranCode);
                            // 判断是否曾经登录认证过
                            if (lockDevice.getPhone() == null || lockDevice.getPassword() == null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showCredentialsDialog();
                                    }
                                });
                                return;
                            }
                            // Reached only with non-null credentials; sendAuthentication still
                            // opens the dialog when either one is the text "null".
                            sendAuthentication();
                        }
                        break;
                    // Type 15 is the reply to the connect-code query. Command 16 moves on through
                    // handler case 1 to a ping; anything else reopens the PIN dialog.
                    case 15:
                        if (parser.getCommand() == 16) {
                            postWhat(1);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showPinDialog();
                                }
                            });
                        }
                        break;
                    // Type 96 with command 16 forwards its payload as hex to handler case 101 for
                    // display. Any other command drops the stored credentials from memory and
                    // shows the disconnect dialog through case 777.
                    case 96:
                        if (parser.getCommand() == 16) {
                            postMessage(101, HexUtil.bytesToHex(parser.getPayload()));
                        } else {
                            lockDevice.setPhone(null);
                            lockDevice.setPassword(null);
                            postWhat(777);
                        }
                        break;
                    // Type 109 with command 16 stores openType as 1 when the first payload byte is
                    // 0x01 and as 0 otherwise. For both 109 and 128, only command 0 sends the
                    // payload to case 101, so a 109 reply with command 16 updates openType but not
                    // the display.
                    case 109:
                    case 128:
                        // 更新UI，显示电池电量和锁状态
                        if (parser.getType() == 109) {
                            if (parser.getCommand() == 16) {
                                if (parser.getPayload()[0] == 0x01) {
                                    MyApplication.lockPrefs.put("openType", 1);
                                } else {
                                    MyApplication.lockPrefs.put("openType", 0);
                                }
                            }
                        }

                        int stateCode = parser.getCommand();
                        if (stateCode == 0) {
                            postMessage(101, HexUtil.bytesToHex(parser.getPayload()));
                        }
                        break;
                    // Type 106 with command 16 confirms a password change. The success toast is
                    // posted, the pending newPassword becomes the stored password and is saved,
                    // and change_pwd is set to "1", so later logins show the notice instead of the
                    // update prompt.
                    case 106:
                        if (parser.getCommand() == 16) {
                            postWhat(10002);
                            lockDevice.setPassword(newPassword);
                            lockDeviceManager.saveLock(lockDevice);
                            MyApplication.lockPrefs.put("change_pwd", "1");
                        }
                        break;
                    // Type 33 is the login reply. Command 16 stores the connected MAC so later
                    // connects go by MAC, saves the record with its credentials, marks the session
                    // authenticated and posts case 2. Any other command forgets the credentials
                    // and shows the disconnect dialog.
                    case 33:
                        switch (parser.getCommand()) {
                            case 16:
                                lockDevice.setMac(BleController.connectedMac);
                                lockDeviceManager.saveLock(lockDevice);
                                authenticated = true;
                                postWhat(2);

                                // Hex commands queued in BleController.pendingCommands are sent
                                // only now, in list order; the list is then emptied and one more
                                // fixed packet follows.
                                for (int i = 0; i < BleController.pendingCommands.size(); i++) {
                                    // 发送等待中的指令
                                    BleController.sendData(HexUtil.hexToBytes(BleController.pendingCommands.get(i)));
                                }
                                BleController.pendingCommands.clear();
                                BleController.sendData(HexUtil.hexToBytes("F56D00005FC1"));
                                break;
                            default:
                                lockDevice.setPhone(null);
                                lockDevice.setPassword(null);
                                authenticated = false;
                                // 验证失败，弹窗提示用户重新输入
                                postWhat(777);
                                break;

                        }
                        break;
                    default:
                        // 处理未知包类型
                        break;
                }
            }

            @Override
            public void onResponse(int code) {
            }
        });
    }


    public EasyNavigationBar getNavigationBar() {
        return this.navigationBar;


    }

    /**
     * Dispatcher for the message codes posted by the notify callback and the dialogs; it also runs
     * delayed Runnables. Built with the no-argument constructor, so it runs on the looper of the
     * thread that creates the activity.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != msg) {

                switch (msg.what) {
                    case 1:
                        // 收到 pong 包
                        sendPing();
                        break;
                    // After login, a stored change_pwd of "1" shows the short notice; otherwise
                    // the password-update prompt opens, and it only appears once per instance.
                    case 2:
                        String showUpdate = (String) MyApplication.lockPrefs.get("change_pwd", "");
                        if (showUpdate != null && showUpdate.equals("1")) {
                            showTimeoutDialog();
                        } else {
                            showUpdateDialog();
                        }

                        break;
                    // Follows the credentials dialog and logs in only when both values are present
                    // and not the text "null"; blank entries still pass this check.
                    case 3:
                        if (lockDevice.getPhone() != null && !lockDevice.getPhone().equals("null") &&
                                lockDevice.getPassword() != null && !lockDevice.getPassword().equals("null")) {
                            sendAuthentication();
                        }
                        break;
                    // Closes the current dialog and requests the lock status; tapping the notice
                    // and its 3000 ms timeout both lead here.
                    case 4:
                        dialog.dismiss();
                        sendRequestStatus();
                        break;
                    case 5:
                        checkLockStatus();
                        break;
                    // Stores the entered PIN as the connect code in memory only, since the record
                    // is saved after a successful login, and sends the query 600 ms later.
                    case 7:
                        // 保存输入的连接码
                        String connectCode = (String) msg.obj;
                        lockDevice.setConnectCode(connectCode);
                        final Runnable delayedRunnable = new Runnable() {
                            @Override
                            public void run() {
                                sendQueryCommand();
                            }
                        };
                        handler.postDelayed(delayedRunnable, 600);
                        break;
                    case 103:
                        finish();
                        break;
                    // Clears the saved key byte, closes this screen and opens MainActivity.
                    case 666:
                        MyApplication.lockPrefs.put("ran_code", "");
                        finish();
                        startActivity(new Intent(Main2Activity.this, MainActivity.class));
                        break;
                    case 777:
                        showDisconnectDialog();
                        break;
                    case 6:
                        showPinDialog();
                        break;
                    // Follows cancelling the credentials dialog and only shows a toast.
                    case 888:
                        showToast(Main2Activity.this.getBaseContext().getString(R.string.jinjikaisuo));
                        break;
                    // Takes an already padded serial name and ignores an empty one. Otherwise it
                    // saves the name, resets the login flag, and loads the record or seeds one
                    // with the name. It then resets the first tab's labels and starts a new
                    // connection.
                    case 100:
                        // 用户设备信息
                        String newDeviceName = (String) msg.obj;

                        if (!newDeviceName.isEmpty()) {
                            MyApplication.lockPrefs.put("lock_device_name", newDeviceName);
                            authenticated = false;
                            // 读取该设备的本地信息
                            lockDevice = lockDeviceManager.findByLockId(newDeviceName);
                            if (lockDevice.getLockId() == null) {
                                lockDevice.setLockId(newDeviceName);
                            }
                            TextView batteryLevel = Objects.requireNonNull(navigationBar.getFragmentManager()
                                    .getFragments().get(0).getView())
                                    .findViewById(R.id.battery_level);
                            TextView lockIdText = Objects.requireNonNull(navigationBar.getFragmentManager()
                                    .getFragments().get(0).getView())
                                    .findViewById(R.id.textView3);
                            TextView lockRunStatus = Objects.requireNonNull(navigationBar.getFragmentManager()
                                    .getFragments().get(0)
                                    .getView()).findViewById(R.id.lock_run_status);
                            lockIdText.setText(getBaseContext().getString(R.string.lockId) + "：" + newDeviceName);
                            batteryLevel.setText("...");
                            lockRunStatus.setText(getBaseContext().getString(R.string.lock_run_status));
                            connectToLock();
                        }
                        break;
                    // Takes the status payload as hex. Byte 0 selects the open or closed image and
                    // text, and bytes 2 and 3 hold the voltage, so the payload needs at least 4
                    // bytes or arraycopy throws.
                    case 101:
                        // 更新UI，显示电池电量和锁状态
                        byte[] rbyte = HexUtil.hexToBytes((String) msg.obj);
                        TextView batteryLevel = Objects.requireNonNull(navigationBar.getFragmentManager()
                                .getFragments().get(0).getView())
                                .findViewById(R.id.battery_level);
                        TextView lockRunStatus = Objects.requireNonNull(navigationBar.getFragmentManager()
                                .getFragments().get(0)
                                .getView()).findViewById(R.id.lock_run_status);
                        TextView headTitle = Objects.requireNonNull(navigationBar.getFragmentManager()
                                .getFragments().get(1).getView())
                                .findViewById(R.id.head_title);

                        byte[] voltageBytes = new byte[2];
                        System.arraycopy(rbyte, 2, voltageBytes, 0, 2);
                        int voltage = new ByteUtil().bytesToShort(voltageBytes);
                        // 低于4V显示0
                        // 高于6V显示100
                        // 4-6-》线性转
                        String bl;
                        // Voltage maps linearly from 4000 to 6000 onto 0 to 100 percent, 20 units
                        // per percent, with integer division. 5000 gives 50% and 5019 also gives
                        // 50%; values above 6000 show 100% and values below 4000 show 0%.
                        if (voltage > 6000) {
                            bl = "100" + "%";
                        } else if (voltage < 4000) {
                            bl = "0" + "%";
                        } else {
                            bl = (voltage - 4000) / 20 + "%";
                        }


                        batteryLevel.setText(bl);
                        // The second tab's header shows the stored phone value.
                        headTitle.setText(lockDevice.getPhone());
                        lockRunStatus.setText(getBaseContext().getString(R.string.lock_run_connect));

                        ImageView centerImage = Objects.requireNonNull(navigationBar.getFragmentManager()
                                .getFragments().get(0).getView())
                                .findViewById(R.id.lock_status);


                        TextView centerText = Objects.requireNonNull(navigationBar.getFragmentManager()
                                .getFragments().get(0).getView())
                                .findViewById(R.id.centerText);
                        DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(500)
                                .setCrossFadeEnabled(true)
                                .build();

                        // A zero first byte shows the open image with green text; any other value
                        // shows the closed image with white text, both with a 500 ms cross-fade.
                        if (rbyte[0] == 0) {
                            Glide.with(Main2Activity.this)
                                    .load(R.mipmap.lock_1_null)
                                    .transition(DrawableTransitionOptions.withCrossFade(options))
                                    .into(centerImage);
                            centerText.setText(getBaseContext().getString(R.string.open));
                            centerText.setTextColor(Color.rgb(49, 229, 156));
                        } else {
                            Glide.with(Main2Activity.this)
                                    .load(R.mipmap.lock_2_null)
                                    .transition(DrawableTransitionOptions.withCrossFade(options))
                                    .into(centerImage);
                            centerText.setText(getBaseContext().getString(R.string.close));
                            centerText.setTextColor(Color.rgb(255, 255, 255));
                        }
                        break;
                    // Reached from the update prompt's submit button; opens the change-password
                    // dialog.
                    case 10000:
                        showChangePasswordDialog();
                        break;
                    // Receives the confirmed new password. The change packet is the padded phone
                    // as 6 bytes, then the stored password's ASCII bytes, then the new password's
                    // ASCII bytes, sent as type 106. For phone 12345, old password 111111 and new
                    // 222222 that is 18 bytes. The field newPassword keeps the value until the
                    // type 106 reply saves it.
                    case 10001:
                        newPassword = (String) msg.obj;

                        byte[] passwordBeforeReset = new byte[0];
                        byte[] newPassword1 = new byte[0];
                        byte[] oldPassword = new byte[0];
                        try {
                            passwordBeforeReset = lockDevice.getPassword().getBytes("US-ASCII");
                            newPassword1 = ((String) msg.obj).getBytes("US-ASCII");
                            oldPassword = ((String) msg.obj).getBytes("US-ASCII");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (Arrays.equals(newPassword1, oldPassword)) {
                            String phone = lockDevice.getPhone();
                            // 如果字符串长度不足，则在左侧补0，直到长度达到12
                            while (phone.length() < 12) {
                                phone = "0" + phone;
                            }
                            byte[] phoneBytes = HexUtils.hexToBytes(phone);
                            byte[] bothPasswords = ChangePasswordActivity.concatBytes(passwordBeforeReset, newPassword1);
                            byte[] changePasswordData = ChangePasswordActivity.concatBytes(phoneBytes, bothPasswords);
                            BleController.sendData(new PacketBuilder().build(106, 0, changePasswordData));
                        } else {
                            showToast(Main2Activity.this.getBaseContext().getString(R.string.inconsistent));
                        }
                        break;
                    // Shows the success toast, then the notice, which leads on to the status
                    // request through case 4.
                    case 10002:
                        showToast(Main2Activity.this.getBaseContext().getString(R.string.modificationSuccessful));
                        postWhat(9999);
                        break;
                    case 9999:
                        showTimeoutDialog();
                        break;
                    // Opens LanguageActivity with request code 1.
                    case 1024:
                        Main2Activity.this.startActivityForResult(new Intent(Main2Activity.this, LanguageActivity.class), 1);
                        break;
                    default:
                        break;
                }
            }
        }
    };


    /**
     * Asks for a serial number in a plain EditText, prefixes it with "SN:", pads it to 13
     * characters and hands it to handler case 100; cancel only closes the dialog. This dialog is
     * not stored in the dialog field, so the other dialogs never dismiss it.
     */
    public void showDeviceNameDialog() {
        final EditText deviceNameEditText = new EditText(this);
        AlertDialog.Builder dialog2 = new AlertDialog.Builder(this);
        dialog2.setTitle(this.getString(R.string.lockId)).setView(deviceNameEditText);
        dialog2.setNegativeButton(this.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog2.setPositiveButton(this.getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog, int which) {
                        String newDeviceName = "SN:" + deviceNameEditText.getText().toString();
                        // 对新设备名称进行位数补0
                        newDeviceName = padSerialNumber(newDeviceName);
                        Message message = new Message();
                        message.what = 100;
                        message.obj = newDeviceName;
                        Main2Activity.this.handler.sendMessage(message);
                    }
                });
        dialog2.show();
    }

    // 辅助方法：对 SN 号进行位数补0
    private String padSerialNumber(String essn) {
        // Inserts one '0' after the three-character prefix per call and recurses until the length
        // reaches 13. "SN:12345" (8 characters) becomes "SN:0000012345", and longer input is
        // returned unchanged. Its only caller always passes the "SN:" prefix, so substring(0, 3)
        // has enough characters.
        if (essn.length() < 13) {
            String prefix = essn.substring(0, 3);
            String suffix = essn.substring(3);
            essn = prefix + "0" + suffix;
        }
        if (essn.length() >= 13) {
            return essn;
        } else {
            return padSerialNumber(essn);
        }
    }

    /**
     * Queues a message with a string payload on handler, so the work runs later on the handler's
     * thread instead of inside the caller.
     */
    private void postMessage(int what, String datString) {
        Message message = new Message();
        message.what = what;
        message.obj = datString;
        handler.sendMessage(message);
    }

    private void postWhat(int what) {
        Message message = new Message();
        message.what = what;
        handler.sendMessage(message);
    }


    /**
     * Walks the setup steps in order and performs the first one still missing. No lock id asks for
     * the serial, no connect code asks for the PIN, no key byte sends a ping, and not logged in
     * sends the login. Only when all are in place does it send its fixed command.
     */
    private void checkLockStatus() {
        if (lockDevice.getLockId() == null) {
            showDeviceNameDialog();
            return;
        }
        if (lockDevice.getConnectCode() == null || lockDevice.getConnectCode().equals("")) {
            showPinDialog();
            return;
        }
        if (ranCode == null || ranCode.equals("")) {
            sendPing();
        } else {
            if (!authenticated) {
                sendAuthentication();
                return;
            }
            BleController.sendData(HexUtils.hexToBytes("f56100015fea34"));
        }
    }


    /**
     * Replaces whatever dialog the field holds with a non-cancelable PIN entry. Submit hands the
     * text unchecked to case 7, so an empty PIN goes out as an empty connect code.
     */
    public void showPinDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Main2Activity.this, R.style.MyDialog);
        View v = View.inflate(Main2Activity.this, R.layout.dialog_11, null);
        builder.setView(v);//把v放入builder里
        Button cancelButton = v.findViewById(R.id.cancel);
        Button submitButton = v.findViewById(R.id.submit);
        EditText text1 = v.findViewById(R.id.editText);
        dialog = builder.create();//把builder赋给dialog
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();

                String pin = String.valueOf(text1.getText());

                postMessage(7, pin);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Offers the password change only on the first call per instance; later calls skip straight to
     * the notice. Both buttons record showUpdate as "1". Cancel goes to the notice (case 9999) and
     * submit to the change dialog (case 10000).
     */
    private void showUpdateDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (showUpdatePrompt) {
            showUpdatePrompt = false;
            final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Main2Activity.this, R.style.MyDialog);
            View v = View.inflate(Main2Activity.this, R.layout.dialog_3, null);
            builder.setView(v);//把v放入builder里
            Button cancelButton = v.findViewById(R.id.cancel);
            Button submitButton = v.findViewById(R.id.submit);
            dialog = builder.create();//把builder赋给dialog
            cancelButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                    MyApplication.lockPrefs.put("showUpdate", "1");
                    postWhat(9999);
                }
            });
            submitButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.cancel();
                    MyApplication.lockPrefs.put("showUpdate", "1");
                    postWhat(10000);
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            postWhat(9999);
        }
    }


    /**
     * Writes the entered phone and password into lockDevice without saving them; they are saved
     * only when a type 33 reply with command 16 arrives. Submit posts case 3 to log in, and cancel
     * posts case 888.
     */
    private void showCredentialsDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Main2Activity.this, R.style.MyDialog);
        View v = View.inflate(Main2Activity.this, R.layout.dialog_2, null);
        builder.setView(v);//把v放入builder里
        Button cancelButton = v.findViewById(R.id.cancel);
        Button submitButton = v.findViewById(R.id.submit);
        EditText text1 = v.findViewById(R.id.editText);
        EditText text2 = v.findViewById(R.id.editText2);
        dialog = builder.create();//把builder赋给dialog
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                postWhat(888);
            }
        });
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();

                lockDevice.setPhone(String.valueOf(text1.getText()));
                lockDevice.setPassword(String.valueOf(text2.getText()));

                postWhat(3);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 修改密码弹窗
     */
    private void showChangePasswordDialog() {
        // The new password must be exactly 6 characters and match the confirmation, and the old
        // entry must equal the stored password; then case 10001 receives the confirmed value. A
        // mismatch shows a failure toast and then the notice. A wrong length shows only a toast
        // and leaves no dialog open.
        if (dialog != null) {
            dialog.dismiss();
        }
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Main2Activity.this, R.style.MyDialog);
        View v = View.inflate(Main2Activity.this, R.layout.dialog_1, null);
        builder.setView(v);//把v放入builder里
        Button cancelButton = v.findViewById(R.id.cancel);
        Button submitButton = v.findViewById(R.id.submit);
        EditText oldPasswordText = v.findViewById(R.id.editText);
        EditText newPasswordText = v.findViewById(R.id.editText2);
        EditText confirmText = v.findViewById(R.id.editText3);
        dialog = builder.create();//把builder赋给dialog
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                postWhat(9999);
            }
        });
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();

                // This local variable shadows the field of the same name; the field is set only in
                // handler case 10001.
                String newPassword = String.valueOf(newPasswordText.getText());

                String confirm = String.valueOf(confirmText.getText());

                if (newPassword.length() != 6) {
                    showToast(Main2Activity.this.getBaseContext().getString(R.string.digit));
                } else {
                    if (newPassword.equals(confirm) && oldPasswordText.getText().toString().equals(lockDevice.getPassword())) {
                        postMessage(10001, confirm);
                    } else {
                        showToast(Main2Activity.this.getBaseContext().getString(R.string.modificationFailed));
                        postWhat(9999);
                    }
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shown after a rejected login or a failed type 96 reply. Submit reopens the credentials
     * dialog and cancel just closes it. setCancelable is not called, so the user can also dismiss
     * it.
     */
    private void showDisconnectDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // 断开连接弹窗
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Main2Activity.this, R.style.MyDialog);
        View v = View.inflate(Main2Activity.this, R.layout.dialog_4, null);
        builder.setView(v);//把v放入builder里
        Button cancelButton = v.findViewById(R.id.cancel);
        Button submitButton = v.findViewById(R.id.submit);

        dialog = builder.create();//把builder赋给dialog
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
                showCredentialsDialog();
            }
        });
        dialog.show();
    }

    /**
     * 修改密码提示弹窗
     */
    private void showTimeoutDialog() {
        // Shows a non-cancelable notice that leads to case 4 either when its text is tapped or
        // after 3000 ms.
        if (dialog != null) {
            dialog.dismiss();
        }

        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Main2Activity.this, R.style.MyDialog);
        View v = View.inflate(Main2Activity.this, R.layout.dialog_8, null);
        builder.setView(v);//把v放入builder里
        TextView yesText = v.findViewById(R.id.textView14);
        dialog = builder.create();//把builder赋给dialog
        // Keeps a reference to this particular dialog so the delayed task can tell whether it is
        // still the current one.
        final android.support.v7.app.AlertDialog timeoutDialog = dialog;
        yesText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                postWhat(4);
            }
        });

        dialog.setCancelable(false);
        dialog.show();

        // 设置延迟运行的 Runnable
        Runnable delayedRunnable = new Runnable() {
            @Override
            public void run() {
                // only while this notice is still the one showing (not tapped away, not replaced)
                if (dialog != timeoutDialog || !timeoutDialog.isShowing()) {
                    return;
                }
                dialog.dismiss();
                postWhat(4);
            }
        };

        // 延迟执行 Runnable
        handler.postDelayed(delayedRunnable, 3000); // 延迟 3 秒

    }

    /**
     * Shows the text in a custom toast layout, centred vertically, stretched across the width and
     * offset 400 on the y axis, using setView instead of makeText.
     */
    private void showToast(String info) {
        Toast toast = new Toast(this);
        View v = View.inflate(this, R.layout.toast, null);
        TextView textView = v.findViewById(R.id.touch_toast);
        textView.setText(info);
        toast.setView(v);
        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 400);
        toast.show();
    }

}
